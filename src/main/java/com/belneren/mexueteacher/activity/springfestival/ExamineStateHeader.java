/*
 * A list header that shows a submitted work's review state and a vote button, and passes button
 * clicks to a listener. setData stores the work and turns the button into a "cast a vote" button,
 * and setStatus shows the text and button state for one review status. The click handler calls
 * onVote only when a listener is registered and setData has received a non-null work. Because
 * status 2 hides the button and setData shows it again, the order of these two calls decides
 * whether the button is visible.
 */
package com.belneren.mexueteacher.activity.springfestival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.model.UserWorkInfo;

public class ExamineStateHeader extends LinearLayout {

    private View view;
    private Context context;
    private Button saveBtn;

    /**
     * Null until setData gets a non-null work. The click handler checks it so that no vote is sent
     * before the work has loaded.
     */
    private UserWorkInfo userInfo;
    private LinearLayout contentContainer;
    private TextView contentView;
    private TextView descView;
    private OnExamineStateListener listener;

    public ExamineStateHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.header_examine_state, this);
        contentContainer = (LinearLayout)view.findViewById(R.id.content_container);
        contentView =  (TextView)view.findViewById(R.id.content_view);
        descView =  (TextView)view.findViewById(R.id.desc_view);
        saveBtn = (Button) findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed. If either is missing, a tap is ignored and no request is
                // sent.
                if (listener != null && userInfo != null) {
                    listener.onVote();
                }
            }
        });
    }

    /**
     * A null argument changes nothing, so an earlier work and the button's state stay as they
     * were.
     */
    public void setData(UserWorkInfo userInfo, boolean isMySelf) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            saveBtn.setVisibility(VISIBLE);
            saveBtn.setText("投一票");
        }
    }


    /**
     * 设置文字颜色及显示状态
     * @param status
     */
    public void setStatus(int status) {
        // Maps the review status to the view state. 0 disables the button and labels it "submit
        // entry" without touching the message area. 1 shows "under review" and makes the button an
        // enabled "edit". 2 hides the button and shows "passed". 3 shows "not passed, re-record
        // and upload" with the description line visible. Any other value hides the message area.
        switch (status) {
            case 0:
                saveBtn.setEnabled(false);
                saveBtn.setText("提交参赛作品");
                break;
            case 1:
                contentContainer.setVisibility(VISIBLE);
                descView.setVisibility(GONE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgb2bc2f4));
                contentView.setText("作品正在审核，请耐心等待\n审核通过后即可参与投票活动");
                saveBtn.setEnabled(true);
                saveBtn.setText("编辑");
                break;
            case 2:
                saveBtn.setVisibility(GONE);
                contentContainer.setVisibility(VISIBLE);
                descView.setVisibility(GONE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgb58b70e));
                contentView.setText("审核已通过\n祝您的作品脱颖而出");
                break;
            case 3:
                contentContainer.setVisibility(VISIBLE);
                descView.setVisibility(VISIBLE);
                contentView.setTextColor(context.getResources().getColor(R.color.rgbFF3E5F));
                contentView.setText("很抱歉，您的作品未通过审核\n请重新录制并上传");
                break;
            default:
                contentContainer.setVisibility(GONE);
                break;
        }
    }

    public void setOnExamineStateListener(OnExamineStateListener listener) {
        this.listener = listener;
    }

    public interface OnExamineStateListener {
        void onVote();
    }
}
