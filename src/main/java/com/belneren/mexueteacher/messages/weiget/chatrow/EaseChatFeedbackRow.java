/*
 * Chat row for a feedback (evaluation) message: the text body plus a title line and a quoted
 * comment, both built from a JSON attribute on the message. The base constructor calls
 * inflateLayout and then bindViews, so ButterKnife fills the ViewHolder before any content is set;
 * setUpView later calls updateContent to fill it. updateStatus switches the progress bar and
 * status icon by send status. On success the row also shows a group read count and registers
 * readListener, so later read receipts reach ackView through showReadCount.
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.bean.FeedbackInfo;
import com.belneren.mexueteacher.messages.manager.ChatMessageManager;
import com.belneren.mexueteacher.messages.utils.EmojiParser;
import com.belneren.mexueteacher.messages.weiget.EaseImageView;
import com.belneren.mexueteacher.util.ImageLoader;

import java.util.List;

/**
 * 评价 选项
 */
public class EaseChatFeedbackRow extends EaseChatRow {


    /**
     * Name view looked up directly in bindViews; it stays null when the inflated layout has no
     * tv_userid, hence the check in updateContent.
     */
    TextView userIdView2;
    /**
     * Created in inflateLayout during the base constructor; it is declared without an initializer,
     * so that assignment is not overwritten when this class's field initializers run.
     */
    ViewHolder holder;

    public EaseChatFeedbackRow(Context context, EMMessage message, int position,
            BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // Received messages use the received layout and every other direction uses the sent one;
        // both must contain all ViewHolder ids.
        View layout =
                inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.received_feedback_terchers
                        : R.layout.send_feedback_teachers, this);
       holder = new ViewHolder(layout);
    }

    @Override
    protected void bindViews() {
        userIdView2 = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    protected void updateStatus(EMMessage message) {
        // CREATE, SUCCESS, FAIL and INPROGRESS each set the progress and status views; any other
        // status leaves them as they are.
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

    @Override
    protected void updateContent() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EmojiParser.getSpannable(context, txtBody.getMessage());
        String headImge = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        // Avatar fallback: the sender "support_kefu" gets the service icon, otherwise userType
        // "teacher" gets the teacher default and any other value, including the empty default,
        // gets the student default.
        if(message.getFrom().equals("support_kefu")){
            ImageLoader.loadBitmapCircle(headImge, holder.ivUserhead, R.drawable.news_icon_service);
        }else {
            if (userType.equals("teacher")) {
                ImageLoader.loadBitmapCircle(headImge, holder.ivUserhead, R.drawable.teacher_avatar_default);
            } else {
                ImageLoader.loadBitmapCircle(headImge, holder.ivUserhead, R.drawable.student_avatar_default);
            }
        }

        String feedInfo = message.getStringAttribute("feedbackInfoKey", "");
        // The feedback fields come from the JSON string stored under feedbackInfoKey and are
        // mapped onto FeedbackInfo by Gson.
        FeedbackInfo infoBean = new Gson().fromJson(feedInfo, FeedbackInfo.class);
        StringBuffer buffer = new StringBuffer();
        // Builds the time line; for example, title A and time B give "A于B对您做了评价".
        buffer.append(infoBean.getFeedbackTitleKey());
        buffer.append("于");
        buffer.append(infoBean.getFeedbackTimeKey());
        buffer.append("对您做了评价");
        holder.tvChatcontent.setText(span, TextView.BufferType.SPANNABLE);
        holder.time.setText(buffer.toString());
        StringBuffer buffer1 = new StringBuffer();
        // The feedback content is wrapped in Chinese curly quotes, so content X shows as “X”.
        buffer1.append("“");
        buffer1.append(infoBean.getFeedbackContentKey());
        buffer1.append("”");
        holder.teacherComment.setText(buffer1.toString());
        if (userIdView2 != null) {
            userIdView2.setText(message.getStringAttribute("userName", ""));
        }

    }

    /**
     * Receives the current list of reader ids, and the count shown is the list's size, so five ids
     * display 5 in the read-count text.
     */
    private ChatMessageManager.ReadReceiptListener readListener = new ChatMessageManager.ReadReceiptListener() {

        @Override
        public void onReadUsersChanged(List<String> userIds) {
            showReadCount(userIds.size());
        }
    };

    /**
     * The update is posted to ackView so it runs on the UI thread whichever thread delivered the
     * receipt; nothing happens when the layout has no tv_ack.
     */
    public void showReadCount(final int count) {
        if (ackView != null) {
            ackView.post(new Runnable() {

                @Override
                public void run() {
                    ackView.setVisibility(VISIBLE);
                    ackView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }

    }

    private void onMessageCreate() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    private void onMessageSuccess() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);

        // Only messages the manager marks as group acknowledgement messages show the read count
        // here.
        if (ChatMessageManager.getInstance().isGroupAckMessage(message)) {
            if (ackView != null) {
                ackView.setVisibility(View.VISIBLE);

                List<String> groupAckList = ChatMessageManager.getInstance().getAckUsers(message);
                // A null ack list is shown as 0 readers.
                int count = (groupAckList == null ? 0 : groupAckList.size());
                ackView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // The listener is registered on every successful status update, whether or not the message
        // is a group ack message.
        ChatMessageManager.getInstance().setReadListener(message, readListener);
    }

    private void onMessageError() {
        progressBar.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
    }

    private void onMessageInProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
    }

    /**
     * Its fields are filled by the generated EaseChatFeedbackRow$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {

        @BindView(R.id.timestamp)
        TextView timestamp;
        @BindView(R.id.iv_userhead)
        EaseImageView ivUserhead;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.teacher_comment)
        TextView teacherComment;
        @BindView(R.id.tv_chatcontent)
        TextView tvChatcontent;
        @BindView(R.id.bubble)
        LinearLayout bubble;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

    }
}
