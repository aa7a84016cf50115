/*
 * Fills a chat row for one message. The layout depends on the message's direction. The bubble
 * shows the text body with emoji turned into spans, a fixed bracket label for image and voice
 * messages, or nothing. Avatar, default avatar and name come from string attributes of the
 * message, and each is empty when missing. The base class calls inflateLayout, bindViews and
 * updateContent, and updateStatus shows a progress bar while sending and a status view on failure.
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.utils.EmojiParser;
import com.belneren.mexueteacher.util.ImageLoader;

/**
 * A text message: the text in the bubble, the sender's avatar and name from the message's
 * attributes, and the send state. Messages without a text body show their kind.
 */
public class EaseChatRowText extends EaseChatRow {

    protected TextView contentView;
    protected TextView userNameView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // Received and sent messages use different layouts, so both need tv_chatcontent, because
        // contentView is used without a null check.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void bindViews() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        userNameView = (TextView) findViewById(R.id.tv_userid);
        percentageView = (TextView) findViewById(R.id.percentage);
    }

    @Override
    protected void updateContent() {
        if (message.getBody() instanceof EMTextMessageBody) {
            contentView.setText(EmojiParser.getSpannable(context, ((EMTextMessageBody) message.getBody()).getMessage()),
                    TextView.BufferType.SPANNABLE);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            contentView.setText("[图片]");
        } else if (message.getType() == EMMessage.Type.VOICE) {
            contentView.setText("[语音]");
        } else {
            // Any other body kind sets an empty text rather than leaving earlier text in the
            // bubble.
            contentView.setText("");
        }
        String headImage = message.getStringAttribute("headImage", "");
        String userType = message.getStringAttribute("userType", "");
        if (avatarView != null) {
            // Only a userType of exactly teacher picks the teacher default avatar. Any other
            // value, including a missing attribute, gets the student one.
            ImageLoader.loadBitmapCircle(headImage, avatarView,
                    "teacher".equals(userType) ? R.drawable.teacher_avatar_default : R.drawable.student_avatar_default);
        }
        if (userNameView != null) {
            userNameView.setText(message.getStringAttribute("userName", ""));
        }
        // The status is refreshed along with the content, so a row that is bound again shows the
        // current send state.
        updateStatus(message);
    }

    @Override
    protected void updateStatus(EMMessage message) {
        // Only INPROGRESS shows the progress bar and only FAIL shows the status view. Any other
        // status hides both.
        if (progressBar != null) {
            progressBar.setVisibility(message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        }
        if (statusView != null) {
            statusView.setVisibility(message.status() == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        }
    }
}
