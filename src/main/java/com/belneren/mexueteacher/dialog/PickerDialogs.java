/*
 * Shows three linked wheels for choosing a province, a city and a district from a nested list of
 * beans, as a bottom dialog through DialogBuilder. Choosing a province rebuilds the city and
 * district wheels at their first entries. Choosing a city rebuilds the district wheel. The confirm
 * button reports the three current indexes to the listener. The selected fields carry this state
 * between the wheel callbacks and the confirm click. All setters must be called before create,
 * which applies them once.
 */
package com.belneren.mexueteacher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.login.bean.CityBean;
import com.belneren.mexueteacher.login.bean.DistrictBean;
import com.belneren.mexueteacher.login.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class PickerDialogs {
    /**
     * left indexes provinces, center indexes the chosen province's cities, and right indexes that
     * city's districts. center and right are -1 when that level has no entries.
     */
    public interface OnConfirmClickListener{
        void confirmClick(int left, int center, int right);
    }

    public static class PickerDialogBuilder extends DialogBuilder {
        TextView cancelBtn, confirmBtn;
        LinearLayout wheelLayout;
        WheelView leftWheel, centerWheel, rightWheel;
        /**
         * The current position of each wheel, kept in step by the wheel listeners and the refresh
         * methods; -1 marks a level with no entries.
         */
        int selectedProvince, selectedCity, selectedDistrict;
        OnConfirmClickListener listener;
        List<ProvinceBean> provinces;
        /**
         * The positions shown first. They are read only in setupActions, so changing them after
         * create has no effect.
         */
        int initProvinceIndex, initCityIndex, initDistrictIndex;
        boolean cyclic = false;
        /**
         * textSize defaults to 16. textColor holds a resolved color value, not a resource id, and
         * stays 0 until setTextColor is called.
         */
        int textSize = 16, textColor;

        public PickerDialogBuilder(Context context) {
            super(context);
        }

        public PickerDialogBuilder setProvinces(List<ProvinceBean> provinces) {
            this.provinces = provinces;
            return this;
        }

        public PickerDialogBuilder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PickerDialogBuilder setInitialSelection(int province, int city, int district) {
            this.initProvinceIndex = province;
            this.initCityIndex = city;
            this.initDistrictIndex = district;
            return this;
        }

        public PickerDialogBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public PickerDialogBuilder setTextColor(@ColorRes int colorRes) {
            // Resolves the color resource right away, so the builder's context must already be
            // usable here.
            this.textColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public PickerDialogBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * 获取布局id
         */
        @Override
        int getLayoutId() {
            return R.layout.custom_picker_dialog_layout;
        }

        /**
         * 设置dialog对应的布局位置
         */
        @Override
        int getGravity() {
            return Gravity.BOTTOM;
        }


        /**
         * dialog背景透明度
         */
        @Override
        float getDimAmount() {
            return 0.5f;
        }


        /**
         * dialog边界外是否可点击
         */
        @Override
        boolean isCanceledOnTouchOutside() {
            return false;
        }


        /**
         * 操作视图布局
         *
         * @param dialogLayout View dialogLayout一般用这个
         */
        @Override
        void bindViews(View dialogLayout) {
            cancelBtn = dialogLayout.findViewById(R.id.cpdl_cancel_btn);
            confirmBtn = dialogLayout.findViewById(R.id.cpdl_confirm_btn);
            wheelLayout = dialogLayout.findViewById(R.id.cpdl_wheelview_layout);
            leftWheel = dialogLayout.findViewById(R.id.cpdl_left_wheelview);
            centerWheel = dialogLayout.findViewById(R.id.cpdl_center_wheelview);
            rightWheel = dialogLayout.findViewById(R.id.cpdl_right_wheelview);
        }

        /**
         * 业务逻辑、点击事件所在,dialog构造时调用
         *
         * @param dialog 构造当前dialog
         */
        @Override
        void setupActions(final Dialog dialog) {
            wheelLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            leftWheel.setVisibility(View.VISIBLE);
            centerWheel.setVisibility(View.VISIBLE);
            rightWheel.setVisibility(View.VISIBLE);

            leftWheel.setTextSize(textSize);
            centerWheel.setTextSize(textSize);
            rightWheel.setTextSize(textSize);

            // Each wheel gets textColor for both its centre row and its outer rows, so selected
            // and unselected items share one colour.
            leftWheel.setTextColorOut(textColor);
            centerWheel.setTextColorCenter(textColor);
            rightWheel.setTextColorOut(textColor);

            leftWheel.setTextColorCenter(textColor);
            centerWheel.setTextColorOut(textColor);
            rightWheel.setTextColorCenter(textColor);

            leftWheel.setCyclic(cyclic);
            centerWheel.setCyclic(cyclic);
            rightWheel.setCyclic(cyclic);

            // Fills the wheels from provinces and the initial indexes. It hides every wheel first,
            // so the VISIBLE calls above stay in effect only for wheels that have entries.
            setupWheels(initProvinceIndex, initCityIndex, initDistrictIndex);

            leftWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedProvince = index;
                    // Reset before refreshing, so the district list is built from the new
                    // province's first city.
                    selectedCity = 0;
                    selectedDistrict = 0;
                    refreshCityWheels();
                }
            });

            centerWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedCity = index;
                    // Reset before refreshing, so the district wheel starts at its first entry.
                    selectedDistrict = 0;
                    refreshDistrictWheel();
                }
            });

            rightWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selectedDistrict = index;
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // city or district may be -1 here when the chosen province or city has no
                        // entries, and the listener receives them as they are.
                        listener.confirmClick(selectedProvince, selectedCity, selectedDistrict);
                    }
                    dialog.dismiss();
                }
            });
        }

        /**
         * p must be -1 or a valid province index, and c must be -1 or a valid city index of that
         * province, because the name helpers index the beans directly. Example: provinces [A],
         * where A has cities [A1 with districts x and y, A2 with no district list], and initial
         * (0, 1, 0). The city wheel shows A1 and A2 at A2. The district list is empty, so the
         * right wheel stays hidden and selectedDistrict becomes -1. Confirming without moving
         * reports (0, 1, -1).
         */
        private void setupWheels(int p, int c, int d) {
            leftWheel.setAdapter(null);
            centerWheel.setAdapter(null);
            rightWheel.setAdapter(null);
            leftWheel.setVisibility(View.GONE);
            centerWheel.setVisibility(View.GONE);
            rightWheel.setVisibility(View.GONE);

            // With no data, all three wheels stay hidden and the selected fields keep their
            // earlier values.
            if (provinces == null || provinces.size() == 0) {
                return;
            }

            List<String> provinceStr = getProvinceNames(provinces);
            List<String> cityStr = getCityNames(provinces, p);
            List<String> districtStr = getDistrictNames(provinces, p, c);

            if (provinceStr != null && provinceStr.size() > 0) {
                leftWheel.setVisibility(View.VISIBLE);
                leftWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(provinceStr));
                if (p < provinceStr.size() && p != -1) {
                    leftWheel.setCurrentItem(p);
                    selectedProvince = p;
                }
            }
            if (cityStr != null && cityStr.size() > 0) {
                centerWheel.setVisibility(View.VISIBLE);
                centerWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(cityStr));
                if (c < cityStr.size() && c != -1) {
                    centerWheel.setCurrentItem(c);
                    selectedCity = c;
                }
            } else {
                // -1 lets the confirm callback tell an empty city level apart from the first city.
                selectedCity = -1;
            }
            if (districtStr != null && districtStr.size() > 0) {
                rightWheel.setVisibility(View.VISIBLE);
                rightWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(districtStr));
                // A district index beyond the list leaves the wheel at its default position and
                // selectedDistrict unchanged.
                if (d < districtStr.size() && d != -1) {
                    rightWheel.setCurrentItem(d);
                    selectedDistrict = d;
                }
            } else {
                selectedDistrict = -1;
            }
        }

        /**
         * Rebuilds the centre and right wheels for selectedProvince, each starting at its first
         * entry. selectedCity must already be 0 when this runs, because the district list is built
         * from it.
         */
        private void refreshCityWheels() {
            centerWheel.setAdapter(null);
            rightWheel.setAdapter(null);
            centerWheel.setVisibility(View.GONE);
            rightWheel.setVisibility(View.GONE);

            if (provinces == null || provinces.size() == 0) {
                return;
            }

            List<String> cityStr = getCityNames(provinces, selectedProvince);
            // Uses selectedCity as it was on entry, which the left-wheel listener has set to 0.
            List<String> districtStr = getDistrictNames(provinces, selectedProvince, selectedCity);

            if (cityStr != null && cityStr.size() > 0) {
                centerWheel.setVisibility(View.VISIBLE);
                centerWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(cityStr));
                centerWheel.setCurrentItem(0);
                selectedCity = 0;
            } else {
                selectedCity = -1;
            }
            if (districtStr != null && districtStr.size() > 0) {
                rightWheel.setVisibility(View.VISIBLE);
                rightWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(districtStr));
                rightWheel.setCurrentItem(0);
                selectedDistrict = 0;
            } else {
                selectedDistrict = -1;
            }
        }

        /**
         * Rebuilds only the right wheel for the current province and city, starting at its first
         * district, or sets -1 when the city has none.
         */
        private void refreshDistrictWheel() {
            rightWheel.setAdapter(null);
            rightWheel.setVisibility(View.GONE);

            if (provinces == null || provinces.size() == 0) {
                return;
            }

            List<String> districtStr = getDistrictNames(provinces, selectedProvince, selectedCity);

            if (districtStr != null && districtStr.size() > 0) {
                rightWheel.setVisibility(View.VISIBLE);
                rightWheel.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(districtStr));
                rightWheel.setCurrentItem(0);
                selectedDistrict = 0;
            } else {
                selectedDistrict = -1;
            }
        }

        /**
         * Never returns null; null or empty input gives an empty list.
         */
        private List<String> getProvinceNames(List<ProvinceBean> beans) {
            List<String> names = new ArrayList<>();
            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {
                    names.add(beans.get(i).getName());
                }
            }
            return names;
        }

        /**
         * Returns an empty list for index -1 or a province without cities. Any other index must
         * lie within beans.
         */
        private List<String> getCityNames(List<ProvinceBean> beans, int index) {
            List<String> names = new ArrayList<>();
            if (index != -1 && beans != null && beans.size() > 0
                    && beans.get(index).getChildList() != null && beans.get(index).getChildList().size() > 0) {
                for (CityBean bean : beans.get(index).getChildList()) {
                    names.add(bean.getName());
                }
            }
            return names;
        }

        /**
         * Returns an empty list when either index is -1 or the province or city has no children.
         * Otherwise cIndex must lie within the province's city list.
         */
        private List<String> getDistrictNames(List<ProvinceBean> beans, int pIndex, int cIndex) {
            List<String> names = new ArrayList<>();
            if (pIndex != -1 && cIndex != -1 && beans != null && beans.size() > 0
                    && beans.get(pIndex).getChildList() != null && beans.get(pIndex).getChildList().size() > 0
                    && beans.get(pIndex).getChildList().get(cIndex).getChildList() != null
                    && beans.get(pIndex).getChildList().get(cIndex).getChildList().size() > 0) {
                for (DistrictBean bean : beans.get(pIndex).getChildList().get(cIndex).getChildList()) {
                    names.add(bean.getName());
                }
            }
            return names;
        }
    }
}
