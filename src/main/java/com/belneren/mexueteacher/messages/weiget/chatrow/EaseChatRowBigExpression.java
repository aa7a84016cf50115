/*
 * Row for a big-expression (sticker) message that reuses EaseChatRowText but uses its own layouts
 * and content. updateContent reads the sticker id stored under em_expression_id, looks it up
 * through the contact provider and loads its icon into the image view. It then sets the avatar and
 * display name from message attributes.
 */
package com.belneren.mexueteacher.messages.weiget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.ChatHelper;
import com.belneren.mexueteacher.messages.domain.ChatUser;
import com.belneren.mexueteacher.messages.weiget.EaseImageView;
import com.belneren.mexueteacher.util.ImageLoader;

public class EaseChatRowBigExpression extends EaseChatRowText{

    /**
     * Avatar view looked up in bindViews and filled in updateContent from the headImage attribute.
     */
    EaseImageView headImageView;
    private ImageView expressionView;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // The layout is chosen by message direction, and both variants are expected to provide
        // image, iv_userhead and tv_userid.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_bigexpression : R.layout.ease_row_sent_bigexpression, this);
    }
    
    @Override
    protected void bindViews() {
        percentageView = ((TextView) findViewById(R.id.percentage));
        this.expressionView = ((ImageView) findViewById(R.id.image));
        headImageView = (EaseImageView) findViewById(R.id.iv_userhead);
        userNameView = (TextView) findViewById(R.id.tv_userid);
    }

    @Override
    public void updateContent() {
        // The id defaults to null when the attribute is absent, and it is passed to findUser as
        // is.
        String emotionName = this.message.getStringAttribute("em_expression_id", null);
        ChatUser emojicon = null;
        if (ChatHelper.getInstance().getContactProvider() != null) {
            emojicon = ChatHelper.getInstance().getContactProvider().findUser(emotionName);
        }

        if (emojicon != null) {
            // A resource icon (non-zero) is preferred over an icon path; with neither the default
            // expression image is shown, and if no entry is found the image view is left
            // unchanged.
            if (emojicon.getIcon() != 0) {
                Glide.with(activity).load(Integer.valueOf(emojicon.getIcon())).placeholder(R.drawable.ease_default_expression).into(this.expressionView);
            } else if (emojicon.getIconPath() != null) {
                Glide.with(activity).load(emojicon.getIconPath()).placeholder(R.drawable.ease_default_expression).into(this.expressionView);
            } else {
                this.expressionView.setImageResource(R.drawable.ease_default_expression);
            }
        }

        // 处理头像和昵称
        String headImge = this.message.getStringAttribute("headImage", "");
        String userType = this.message.getStringAttribute("userType", "");
        // Same avatar fallback as the other rows: the service icon for "support_kefu", otherwise
        // the teacher or student default chosen by userType.
        if(this.message.getFrom().equals("support_kefu")){
            ImageLoader.loadBitmapCircle(headImge, headImageView, R.drawable.news_icon_service);
        }else {
            if (userType.equals("teacher")) {
                ImageLoader.loadBitmapCircle(headImge, headImageView, R.drawable.teacher_avatar_default);
            } else {
                ImageLoader.loadBitmapCircle(headImge, headImageView, R.drawable.student_avatar_default);
            }
        }
        if (userNameView != null) {
            userNameView.setText(this.message.getStringAttribute("userName", ""));
        }
    }
}
