/*
 * Builds a row of selectable type labels from a list of PublishGrowthTypeBean and remembers which
 * type is chosen. setDate inflates one TextView per bean into typeContainer, with weighted empty
 * Views between them, tags each label with its bean and colours it by sectionTagId. With an empty
 * sectionId the first label starts selected, and clicks move the selection and update sectionTagId
 * and sectionTagName. With a given sectionId the matching label is selected and no click handler
 * is set. Callers read the choice back through getSectionTagId and getSectionTagName.
 */
package com.belneren.mexueteacher.growth.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseView;
import com.belneren.mexueteacher.growth.bean.PublishGrowthTypeBean;

import java.util.List;

/**
 * 发布成长时选择成长类型的控件
 */
public class PublishGrowthTypeWidget extends BaseView {

    @BindView(R.id.type_container)
    LinearLayout typeContainer;

    /**
     * The chosen tag id: the given sectionId, or else the first bean's id until a click replaces
     * it with the clicked bean's id.
     */
    private String sectionTagId;
    /**
     * Only set in the selectable mode; it stays null on a fresh widget when a sectionId is passed.
     */
    private String sectionTagName;

    public PublishGrowthTypeWidget(Context context) {
        super(context);
    }

    public PublishGrowthTypeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishGrowthTypeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * typeContainer must already be bound. Labels are appended without clearing the container, so
     * a second call adds another set; an empty list adds nothing and leaves sectionTagId equal to
     * sectionId.
     */
    public void setDate(List<PublishGrowthTypeBean> list, String sectionId) {
        this.sectionTagId = sectionId;
        for (int i = 0; i < list.size(); i++) {
            // Inflating with no parent drops the item root's layout params, so addView gives it
            // default LinearLayout wrap-content params.
            TextView textView = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.publish_growth_type_tiew_item, null);
            typeContainer.addView(textView);
            // A spacer goes between labels but not after the last; e.g. three beans give label,
            // spacer, label, spacer, label.
            if (i != list.size() - 1) {
                View view = new View(mContext);
                typeContainer.addView(view);
                // The params exist only after addView, which supplies LinearLayout params; weight
                // 1 makes the spacers share the leftover width equally.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.weight = 1;
                view.setLayoutParams(params);
            }

            PublishGrowthTypeBean typeBean = list.get(i);
            textView.setTag(typeBean);

            if (TextUtils.isEmpty(sectionId)) {
                if (i == 0) {
                    textView.setSelected(true);
                    this.sectionTagId = typeBean.getSectionTagId();
                    this.sectionTagName = typeBean.getSectionTagName();
                } else {
                    textView.setSelected(false);
                }
                // Only this mode gets click handling, so with a given sectionId the selection
                // cannot change.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView tView = (TextView) view;
                        PublishGrowthTypeBean typeBean = (PublishGrowthTypeBean) tView.getTag();
                        // sectionTagId and sectionTagName both follow clicks.
                        sectionTagId = typeBean.getSectionTagId();//设置sectionTagId
                        sectionTagName = typeBean.getSectionTagName();
                        // Clicking the already selected label returns after reassigning the same
                        // id and name.
                        if (tView.isSelected()) {
                            return;
                        }
                        tView.setSelected(true);
                        // Every other child, spacers included, is deselected, so only one label
                        // stays selected.
                        for (int k = 0; k < typeContainer.getChildCount(); k++) {
                            if (tView != typeContainer.getChildAt(k))
                                typeContainer.getChildAt(k).setSelected(false);
                        }
                    }
                });
            } else {
                if (sectionId.equals(typeBean.getSectionTagId())) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
            }

            textView.setText(getDisplayName(typeBean.getSectionTagName()));

            setBackground(textView, typeBean.getSectionTagId());
            setTextColor(textView, typeBean.getSectionTagId());
        }
    }

    /**
     * Returns the part before the first '-', e.g. "A-B" gives "A"; a name without '-' comes back
     * whole, and null or empty gives "".
     */
    public String getDisplayName(String displayName) {
        String[] strings = null;
        if (TextUtils.isEmpty(displayName)) {
            return "";
        } else {
            strings = displayName.split("-");
            if (displayName.length() > 0) {
                return strings[0];
            } else {
                return "";
            }

        }
    }

    public void setBackground(TextView textView, String sectionId) {
        // Switching on a null id throws NullPointerException; ids outside 1000 to 1005 keep the
        // background from the item layout.
        switch (sectionId) {
            case "1000":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_de);
                break;
            case "1001":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_zhi);
                break;
            case "1002":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_ti);
                break;
            case "1003":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_mei);
                break;
            case "1004":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_lao);
                break;
            case "1005":
                textView.setBackgroundResource(R.drawable.publish_growth_type_bg_zonghe);
                break;
        }
    }

    public void setTextColor(TextView textView, String sectionId) {
        ColorStateList tiew = null;
        // Unlike setBackground, the default branch covers "1005" and every other id, so each label
        // gets a colour list; a null id still throws.
        switch (sectionId) {
            case "1000":
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_de);
                break;
            case "1001":
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_zhi);
                break;
            case "1002":
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_ti);
                break;
            case "1003":
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_mei);
                break;
            case "1004":
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_lao);
                break;
            default:
                tiew = mContext.getResources().getColorStateList(R.color.publish_growth_type_color_zonghe);
                break;
        }
        textView.setTextColor(tiew);
    }

    public String getSectionTagId() {
        return sectionTagId;
    }

    public String getSectionTagName() {
        return sectionTagName;
    }

    /**
     * Layout id handed to BaseView for the widget's content.
     */
    @Override
    protected int getContentView() {
        return R.layout.publish_growth_type_tiew;
    }
}
