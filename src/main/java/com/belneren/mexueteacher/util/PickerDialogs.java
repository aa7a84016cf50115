/*
 * Shows bottom pickers from the pickerview library: four date pickers and two option pickers. The
 * date pickers differ in their columns, the parser used for the start string, the selectable range
 * and the default selection. Each one seeds a Calendar from the optional string, falls back to the
 * TimeUtils day when the string is empty, bounds the picker with a start and an end Calendar, and
 * shows it. A confirmed Date goes through a private notify method that skips a null listener. The
 * option pickers report indexes instead, the one-column picker on confirm and the three-column
 * picker on every scroll.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.belneren.mexueteacher.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 统一处理时间及选项选择器弹窗
 */
public class PickerDialogs {

    /**
     * Receives the Date confirmed in any of the four date pickers.
     */
    public interface OnDateSelectListener {
        void onSelectClick(Date date);
    }

    public interface OnIndexSelectListener {
        void onIndexSelected(int position);
    }

    /**
     * Receives the current index of each of the three columns of showMultiOptionPicker, not a
     * date.
     */
    public interface OnDateSetListener {
        void onDateSet(int index1, int index2, int index3);
    }

    /**
     * 日期选择器（年月日时，今年1月1日 ~ 明年12月31日）
     */
    public static void showDatePicker(Context context, String dateString, OnDateSelectListener listener) {
        // Starts at the current moment. When dateString is non-empty but fails to parse, the error
        // is only logged and this moment stays as the initial selection.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                calendar.setTime(TimeUtils.parseDate(dateString));
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        // The TimeUtils fields go straight into Calendar.set, so month is read as zero-based like
        // Calendar.MONTH.
        int year = TimeUtils.year;
        int month = TimeUtils.month;
        int day = TimeUtils.day;
        // Calendar.set(year, month, day) leaves the time fields alone, so the default hour is the
        // current hour.
        if (TextUtils.isEmpty(dateString)) {
            calendar.set(year, month, day);
        }
        // With TimeUtils.year Y the range is Y-01-01 through (Y+1)-12-31, two full years.
        startCal.set(year, 0, 1);
        endCal.set(year + 1, 11, 31);
        // The booleans enable the year, month, day, hour, minute and second columns in that order,
        // so this picker shows year through hour. isCyclic lets columns wrap. Of the labels, only
        // the hour suffix is visible because the minute and second columns are hidden.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> notifyDateSelected(listener, date, v))
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel))
                .setSubmitText(context.getResources().getString(R.string.determine))
                .setSubCalSize(13).setTitleSize(15).setContentTextSize(20)
                .setTitleText("").isCyclic(true).setOutSideCancelable(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build().show();
    }

    /**
     * Drops the view and forwards only the Date. With a null listener the picker closes with no
     * callback.
     */
    private static void notifyDateSelected(OnDateSelectListener listener, Date date, View v) {
        if (listener != null) {
            listener.onSelectClick(date);
        }
    }

    /**
     * 年月选择器（起始年1月1日 ~ 今天，未传日期时默认选中十年前1月1日）
     */
    public static void showDatePickerWithMinYear(Context context, String dateString, int minYear, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                // Uses parseDateAlt for the start string. A failure is logged, and the current
                // moment stays selected.
                calendar.setTime(TimeUtils.parseDateAlt(dateString));
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        int year = TimeUtils.year;
        int month = TimeUtils.month;
        int day = TimeUtils.day;
        if (TextUtils.isEmpty(dateString)) {
            // With no string the default is January 1 ten years back: for year Y it selects
            // (Y-10)-01-01.
            calendar.set(year - 10, 0, 1);
        }
        // The range runs from January 1 of minYear up to the TimeUtils day. For example, minYear
        // Y-20 allows twenty earlier years plus this year up to today's month.
        startCal.set(minYear, 0, 1);
        endCal.set(year, month, day);
        // Only the year and month columns are enabled here.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> notifyDateRangeSelected(listener, date, v))
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel))
                .setSubmitText(context.getResources().getString(R.string.determine))
                .setSubCalSize(13).setTitleSize(17).setContentTextSize(20)
                .setTitleText("").isCyclic(true).setOutSideCancelable(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build().show();
    }

    /**
     * Forwards the Date the same way notifyDateSelected does, skipping a null listener.
     */
    private static void notifyDateRangeSelected(OnDateSelectListener listener, Date date, View v) {
        if (listener != null) {
            listener.onSelectClick(date);
        }
    }

    /**
     * 年月日选择器（19年前1月1日 ~ 今天）
     */
    public static void showBirthdayPicker(Context context, String dateString, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                // Uses parseDateShort, the same parser that showDatePickerWithYearRange uses.
                calendar.setTime(TimeUtils.parseDateShort(dateString));
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        int year = TimeUtils.year;
        int month = TimeUtils.month;
        int day = TimeUtils.day;
        if (TextUtils.isEmpty(dateString)) {
            calendar.set(year, month, day);
        }
        // The range runs from January 1 nineteen years back to the TimeUtils day: year Y gives
        // (Y-19)-01-01 through today. With no string the default is today, the last allowed day.
        startCal.set(year - 19, 0, 1);
        endCal.set(year, month, day);
        // Only the year, month and day columns are enabled. The hour label is set, but its column
        // is hidden.
        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> notifyBirthdaySelected(listener, date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel))
                .setSubmitText(context.getResources().getString(R.string.determine))
                .setSubCalSize(13).setTitleSize(15).setContentTextSize(20)
                .setTitleText("").isCyclic(true).setOutSideCancelable(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build().show();
    }

    private static void notifyBirthdaySelected(OnDateSelectListener listener, Date date, View v) {
        if (listener != null) {
            listener.onSelectClick(date);
        }
    }

    /**
     * 年月日选择器（自定义往前、往后的年数范围）
     */
    public static void showDatePickerWithYearRange(Context context, int yearRange, int futureYears, String dateString, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(dateString)) {
            try {
                calendar.setTime(TimeUtils.parseDateShort(dateString));
            } catch (Exception e) {
                Log.e("showDialogDatePicker", "日期格式错误");
                e.printStackTrace();
            }
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        int year = TimeUtils.year;
        int month = TimeUtils.month;
        int day = TimeUtils.day;
        if (TextUtils.isEmpty(dateString)) {
            calendar.set(year, month, day);
        }
        // The start is always January 1 and the end keeps the TimeUtils month and day. For
        // example, yearRange 5 and futureYears 2 with year Y give (Y-5)-01-01 through the same day
        // in Y+2. Passing 0 and 0 limits the picker to January 1 of this year through today.
        startCal.set(year - yearRange, 0, 1);
        endCal.set(year + futureYears, month, day);
        new com.bigkoo.pickerview.builder.TimePickerBuilder(context, (date, v) -> notifyYearRangeDateSelected(listener, date, v))
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(context.getResources().getString(R.string.cancel))
                .setSubmitText(context.getResources().getString(R.string.determine))
                .setSubCalSize(13).setTitleSize(15).setContentTextSize(20)
                .setTitleText("").isCyclic(true).setOutSideCancelable(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setDate(calendar)
                .setRangDate(startCal, endCal)
                .setLabel("", "", "", "时", "分", "秒")
                .isCenterLabel(false).isDialog(false).build().show();
    }

    private static void notifyYearRangeDateSelected(OnDateSelectListener listener, Date date, View v) {
        if (listener != null) {
            listener.onSelectClick(date);
        }
    }

    /**
     * 单级选项选择器
     */
    public static void showOptionPicker(Context context, List<String> options, int initialIndex, OnIndexSelectListener listener) {
        // The confirm callback gets three indexes, but only the first is forwarded because
        // setPicker loads a single list. Only the first column wraps, and initialIndex preselects
        // its row.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, (option1, option2, option3, v) -> {
            notifyOptionSelected(listener, option1, option2, option3, v);
        })
                .setSubmitText("确定").setCancelText("取消").setTitleText("")
                .setSubCalSize(13).setContentTextSize(20).setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.white))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setTitleSize(15).setLabels("", "", "").isCenterLabel(false)
                .setCyclic(true, false, false)
                .setSelectOptions(initialIndex, 0, 0)
                .setOutSideCancelable(true).isDialog(false).isRestoreItem(true).build();
        // The options are loaded on the built view before show, since the builder only configures
        // the picker.
        pickerView.setPicker(options);
        pickerView.show();
    }

    private static void notifyOptionSelected(OnIndexSelectListener listener, int option1, int option2, int option3, View v) {
        if (listener != null) {
            listener.onIndexSelected(option1);
        }
    }

    /**
     * 三级选项选择器，选项变化时回调
     */
    public static void showMultiOptionPicker(Context context, int[] initialIndex, List<String> options1, List<String> options2, List<String> options3, OnDateSetListener listener) {
        // Each column defaults to its first row. initialIndex is used only when it holds at least
        // three entries, and entries past the third are ignored, so {2, 1} falls back to {0, 0,
        // 0}.
        int idx1 = 0;
        int idx2 = 0;
        int idx3 = 0;
        if (initialIndex != null && initialIndex.length >= 3) {
            idx1 = initialIndex[0];
            idx2 = initialIndex[1];
            idx3 = initialIndex[2];
        }
        // The confirm callback is null, so the listener hears only scroll changes through
        // setOptionsSelectChangeListener and the submit button reports nothing. Tapping outside
        // does not close this picker.
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, null)
                .setOptionsSelectChangeListener((option1, option2, option3) -> {
                    notifyMultiOptionSelected(listener, option1, option2, option3);
                })
                .setSubmitText("确定").setCancelText("取消").setTitleText("")
                .setSubCalSize(13).setContentTextSize(20).setTitleColor(Color.BLACK)
                .setSubmitColor(context.getResources().getColor(R.color.rgb4a90e2))
                .setCancelColor(context.getResources().getColor(R.color.rgb999999))
                .setTitleBgColor(context.getResources().getColor(R.color.rgbeeeeee))
                .setBgColor(context.getResources().getColor(R.color.white))
                .setTitleSize(15).setLabels("", "", "").isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(idx1, idx2, idx3)
                .setOutSideCancelable(false).isDialog(false).isRestoreItem(true).build();
        // setNPicker loads three separate lists, so scrolling one column does not change the
        // contents of the others.
        pickerView.setNPicker(options1, options2, options3);
        pickerView.show();
    }

    /**
     * Forwards all three column indexes on each change. A null listener makes scrolling silent.
     */
    private static void notifyMultiOptionSelected(OnDateSetListener listener, int option1, int option2, int option3) {
        if (listener != null) {
            listener.onDateSet(option1, option2, option3);
        }
    }
}
