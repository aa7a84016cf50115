/*
 * Chat row for a file message, showing the file name, the formatted size and, for received files,
 * whether a local copy exists. The layout is chosen by direction, and bindViews looks up the file
 * views plus a second avatar and name view. updateStatus maps the send status onto the progress
 * bar, the percentage text and the status icon, taking the percentage from message.progress().
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.util.TextFormater;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.weiget.EaseImageView;
import com.belneren.mexueteacher.util.ImageLoader;

import java.io.File;

/**
 * 文件
 */
public class EaseChatRowFile extends EaseChatRow {

    /**
     * Re-read from the message on every updateContent, so a reused row always reflects its current
     * message.
     */
    private EMNormalFileMessageBody fileBody;

    protected TextView fileNameView;
    protected TextView fileSizeView;
    protected TextView fileStateView;

    private static final String LOG_TAG = "EaseChatRowFile";
    /**
     * Second avatar and name lookups; updateContent fills them only for sent rows.
     */
    EaseImageView avatarView2;
    TextView userIdView3;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_file : R.layout.ease_row_sent_file, this);
    }

    @Override
    protected void bindViews() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
        fileStateView = (TextView) findViewById(R.id.tv_file_state);
        percentageView = (TextView) findViewById(R.id.percentage);
        avatarView2 = (EaseImageView) findViewById(R.id.iv_userhead);
        userIdView3 = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    protected void updateContent() {

        fileBody = (EMNormalFileMessageBody) message.getBody();
        String filePath = fileBody.getLocalUrl();

        fileNameView.setText(fileBody.getFileName());
        fileSizeView.setText(TextFormater.getDataSize(fileBody.getFileSize()));
        // Received rows return after setting the download state, so their avatar and name keep
        // what the base class set in updateMetadata.
        if (message.direct() == EMMessage.Direct.RECEIVE) {

            // Downloaded is judged only by whether a file exists at the body's local path.
            File file = new File(filePath);
            if (file.exists()) {
                fileStateView.setText(R.string.Have_downloaded);
            } else {
                fileStateView.setText(R.string.Did_not_download);
            }

            return;
        }
        // 处理头像和昵称
        String headImge = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        if(message.getFrom().equals("support_kefu")){
            ImageLoader.loadBitmapCircle(headImge, avatarView2, R.drawable.news_icon_service);
        }else {
            if (userType.equals("teacher")) {
                ImageLoader.loadBitmapCircle(headImge, avatarView2, R.drawable.teacher_avatar_default);
            } else {
                ImageLoader.loadBitmapCircle(headImge, avatarView2, R.drawable.student_avatar_default);
            }
        }
        if (userIdView3 != null) {
            userIdView3.setText(message.getStringAttribute("userName", ""));
        }

    }

    @Override
    protected void updateStatus(EMMessage message) {
        // Each known status sets all three indicators; an unknown status changes nothing.
        switch (message.status()) {
            case CREATE:
                onMessageCreate();
                break;
            case SUCCESS:
                onMessageSuccess();
                break;
            case FAIL:
                onMessageError();
                break;
            case INPROGRESS:
                onMessageInProgress();
                break;
            default:
                break;
        }

    }

    /**
     * A new message shows the spinner only; INVISIBLE hides the other indicators while keeping
     * their layout space.
     */
    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.INVISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A failure shows the status icon, and the spinner and percentage are hidden.
     */
    private void onMessageError() {
        progressBar.setVisibility(View.INVISIBLE);
        if (percentageView != null) {
            percentageView.setVisibility(View.INVISIBLE);
        }
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);

        if (percentageView != null) {
            percentageView.setVisibility(View.VISIBLE);
            // Shows the raw progress value with a percent sign, so progress 42 is displayed as
            // "42%".
            percentageView.setText(message.progress() + "%");
        }

        if (statusView != null) {
            statusView.setVisibility(View.INVISIBLE);
        }
    }

}
