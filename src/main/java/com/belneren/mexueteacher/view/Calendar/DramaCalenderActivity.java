/*
 * Shows a month calendar picker for a trial lesson and marks the days that the server reports as
 * having syllabus entries. When the user taps a weekday, it turns that day into a zero-padded
 * year-month-day string and opens the course-change screen, returns the string to the caller, or
 * does both. onCreate reads the launch extras, sets this activity as the picker's controller,
 * shows a loading dialog and then calls downLoadCalender. The response comes back through
 * requestListener, which sends it to a handler by action id. Success, empty and error paths
 * dismiss the dialog.
 */
package com.belneren.mexueteacher.view.Calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.activity.BaseActivity;
import com.belneren.mexueteacher.activity.schedule.ChangeCourseActivity;
import com.belneren.mexueteacher.model.DateBean;
import com.belneren.mexueteacher.model.DateResponse;
import com.belneren.mexueteacher.model.user.UserInfoItem;
import com.belneren.mexueteacher.model.user.UserInformation;
import com.belneren.mexueteacher.util.ConstulInfo;
import com.belneren.mexueteacher.util.JsonValidator;
import com.belneren.mexueteacher.util.ShowDialog;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.vollbean.RequestMapChild;
import com.belneren.mexueteacher.vollbean.TokUseriChSingle;
import com.belneren.sdk.model.SubjectItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 试讲课程日历
 */
public class DramaCalenderActivity extends BaseActivity implements DatePickerController {

    public static final int CALENDER = 28675;

    /**
     * Action id passed with the request and matched in onSuccess's switch, so the response is
     * parsed as a DateResponse.
     */
    private static final int DOWNCALENDER = 1;
    /**
     * 跳转到调课时需要的课表时间
     */
    public static final String TIME = "time";

    private String time;

    private DayPickerView pickerView;

    /**
     * 试讲班级信息
     */
    private UserInfoItem userInfoItem;

    /**
     * When true, a tapped weekday is handed back to the caller under the "time" extra and the
     * activity finishes.
     */
    private boolean isCallBack;

    /**
     * Its class id is sent as kClassId, and when it is non-null a tapped weekday also opens
     * ChangeCourseActivity.
     */
    private SubjectItem subjectItem;

    /**
     * Source of userId, termId and schoolId for the request; if it is null those parameters are
     * left out.
     */
    private UserInformation userInformation;

    /**
     * The extra keys written here must match the ones read in onCreate; subjectItem travels as a
     * Serializable extra.
     */
    public static Intent getIntent(Context context,String time,SubjectItem subjectItem,boolean isCallBack) {
        Intent intent = new Intent(context, DramaCalenderActivity.class);
        intent.putExtra(TIME,time);
        intent.putExtra("isCallBack",isCallBack);
        intent.putExtra("subjectItem", subjectItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_module_list_date);
        time = getIntent().getStringExtra(TIME);
        isCallBack = getIntent().getBooleanExtra("isCallBack", false);
        subjectItem = (SubjectItem) getIntent().getSerializableExtra("subjectItem");
        pickerView = (DayPickerView) findViewById(R.id.date_pick);
        pickerView.setController(this);
        userInformation = TokUseriChSingle.getUserUtils(this);
        // Only the first class in the user's list is kept; with a null or empty list userInfoItem
        // stays null.
        if (userInformation != null && userInformation.getClassList() != null && userInformation.getClassList().size() > 0) {
            userInfoItem = userInformation.getClassList().get(0);
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        // The dialog must be up before the request, because the listener dismisses it on every
        // handled outcome.
        ShowDialog.showDialog(this, "正在加载...");
        downLoadCalender();
    }

    @Override
    public int getMaxYear() {
        return 0;
    }

    /**
     * month is zero-based as in Calendar; for example month 2 and day 5 give "-03-05" after the
     * year.
     */
    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // getInstance starts from the current moment, and only the weekday is read back after
        // setting year, month and day.
        Calendar calendar =Calendar.getInstance();
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.DAY_OF_MONTH,day);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday taps are ignored, so nothing is opened or returned.
        if(week==Calendar.SUNDAY||week==Calendar.SATURDAY)return;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("-");
        // 日期从0开始所以加1
        if (month + 1 < 10) {
            buffer.append("0").append(month + 1);
        } else {
            buffer.append(month + 1);
        }
        buffer.append("-");
        // 如果小于10在日前加上“0”
        if (day < 10) {
            buffer.append("0");
        }
        buffer.append(day).toString();
        if (subjectItem != null) {
            startActivity(ChangeCourseActivity.getIntent(this, buffer.toString(), subjectItem));
        }
        // This runs independently of the subjectItem branch, so with both set the course screen
        // starts and this activity still finishes with the result.
        if (isCallBack) {
            Intent intent = new Intent();
            intent.putExtra("time", buffer.toString());
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onDateSelected(SimpleMonthAdapter.CalendarDay day) {

    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {

    }

    @Override
    public boolean getRadio() {
        return true;
    }

    /**
     * Posts method getAllSyllabusDate to the syllabus endpoint with the configured timeout and
     * retry counts; DOWNCALENDER tags the call so onSuccess can route it.
     */
    protected void downLoadCalender() {
        RequestMap params = new RequestMapChild(this);
        params.put("m", "getAllSyllabusDate");
        if (userInformation != null) {
            params.put("userId", userInformation.getUserId());
            params.put("termId", userInformation.getTermId());
            params.put("schoolId", userInformation.getSchoolId());
        }
        if (subjectItem != null) {
            params.put("kClassId", subjectItem.getClassId());
        }
        RequestManager.getInstance().post(ConstulInfo.URL_API + "syllabus", params, requestListener, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, DOWNCALENDER);
    }

    protected RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

        // One Gson instance, reused for every response this listener parses.
        Gson gson = new Gson();

        @Override
        public void onRequest() {

        }

        @Override
        public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
            try {
                if (response != null) {
                    JsonValidator jsonValidator = new JsonValidator();
                    // Text that fails JSON validation gets the same network-error toast as a null
                    // response.
                    boolean isJson = jsonValidator.validate(response);
                    if (isJson) {
                        JsonReader reader = new JsonReader(new StringReader(response));
                        switch (actionId) {

                            case DOWNCALENDER:
                                DateResponse result = gson.fromJson(reader, DateResponse.class);
                                // A missing or empty data list only closes the dialog and leaves
                                // the calendar unmarked.
                                if (result == null || result.getData() == null || result.getData().size() == 0) {
                                    ShowDialog.dismissDialog();
                                    return;
                                }
                                List<DateBean> list = new ArrayList<DateBean>();
                                for (int i = 0; i < result.getData().size(); i++) {
                                    // Each entry is split on '-' into year, month and day. The
                                    // month is stored zero-based to match the picker: a segment
                                    // "03" drops its zero, parses to 3 and is stored as 2, while a
                                    // day "05" is stored as 5.
                                    String[] time = result.getData().get(i).split("-");
                                    DateBean bean = new DateBean();
                                    bean.setYear(Integer.parseInt(time[0]));
                                    if ("0".equals(time[1].substring(0, 1))) {
                                        bean.setMonth(Integer.parseInt(time[1].substring(1, time[1].length())) - 1);
                                    } else {
                                        bean.setMonth(Integer.parseInt(time[1]) - 1);
                                    }
                                    if ("0".equals(time[2].substring(0, 1))) {
                                        bean.setDay(Integer.parseInt(time[2].substring(1, time[2].length())));
                                    } else {
                                        bean.setDay(Integer.parseInt(time[2]));
                                    }
                                    list.add(bean);
                                }
                                // Parsed days are appended to the picker's selected set, then the
                                // view is refreshed so they show as marked.
                                pickerView.getSelectDays().addAll(list);
                                pickerView.notifyDataSetChanged();
                                ShowDialog.dismissDialog();
                                break;
                        }
                    } else {
                        ShowDialog.dismissDialog();
                        StaticClass.showToast2(DramaCalenderActivity.this, "网络连接异常，请稍后重试");
                    }
                } else {
                    ShowDialog.dismissDialog();
                    StaticClass.showToast2(DramaCalenderActivity.this, "网络连接异常，请稍后重试");
                }
            } catch (JsonIOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String errorMsg, String url, int actionId) {
            // Network failures close the dialog, show the error toast and set this activity as the
            // picker's controller again.
            ShowDialog.dismissDialog(DramaCalenderActivity.this);
            StaticClass.showToast2(DramaCalenderActivity.this, "网络连接异常，请稍后重试");
            pickerView.setController(DramaCalenderActivity.this);
        }
    };

}
