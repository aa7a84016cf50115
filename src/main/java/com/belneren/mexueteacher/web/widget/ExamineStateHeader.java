/*
 * Header view for a contest entry's review state. It inflates header_examine_state into itself.
 * setData keeps the work info and shows the action button, and setStatus restyles the message area
 * and button for review status 0 to 3. Button clicks reach ExamineStateListener.onSave only once
 * both a listener and non-null work info are set, so setData must come first.
 */
package com.belneren.mexueteacher.web.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.web.bean.UserWorkInfo;

public class ExamineStateHeader extends LinearLayout {
    private View rootView;
    /**
     * Context from the constructor, used for inflation and color resources.
     */
    private Context context;

    private LinearLayout contentContainer;
    private TextView contentView;
    private TextView descView;
    private UserWorkInfo workInfo;

    private Button saveButton;

    private ExamineStateListener listener;

    public ExamineStateHeader(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.header_examine_state, this);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.content_container);
        contentView = (TextView) rootView.findViewById(R.id.content_view);
        descView = (TextView) rootView.findViewById(R.id.desc_view);

        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || workInfo == null) return;
                listener.onSave();
            }
        });
    }

    public void setData(UserWorkInfo workInfo, boolean canEdit) {
        if (workInfo == null) {
            return;
        }
        this.workInfo = workInfo;

        // setData always relabels the button, so calling it after setStatus replaces the label
        // setStatus chose.
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("投一票");

    }

    public void setStatus(int status) {

        // Each case touches only some views and nothing is reset first. After status 2 hides the
        // button, a later 1 re-enables it but leaves it hidden, and status 3 keeps whatever button
        // state came before.
        switch (status) {
            case 0:
                saveButton.setEnabled(false);
                saveButton.setText("提交参赛作品");
                break;
            case 1:
                contentContainer.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgb4a90e2));
                contentView.setText("作品正在审核，请耐心等待\n审核通过后即可参与投票活动");

                saveButton.setEnabled(true);
                saveButton.setText("编辑");
                break;
            case 2:
                saveButton.setVisibility(View.GONE);
                contentContainer.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgb58b70e));
                contentView.setText("审核已通过\n祝您的作品脱颖而出");
                break;
            case 3:
                contentContainer.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgbff3e5f));
                contentView.setText("很抱歉，您的作品未通过审核\n请重新录制并上传");
                break;
            // Any value outside 0 to 3 only hides the message container.
            default:
                contentContainer.setVisibility(View.GONE);
        }
    }

    public void setOnExamineStateListener(ExamineStateListener listener) {
        this.listener = listener;
    }

    /**
     * Callback fired from the save button.
     */
    public interface ExamineStateListener {
        void onSave();
    }

}
