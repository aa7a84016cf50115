package com.belneren.mexueteacher.messages.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.messages.ChatHelper;
import com.belneren.mexueteacher.messages.domain.EaseUser;

/**
 * Avatar and name of a chat user in the rows; rows with the sender's details in the message's
 * attributes draw those over these.
 */
public class UserAvatarLoader {

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        imageView.setImageResource(R.drawable.teacher_avatar_default);
    }

    public static void setUserName(String username, TextView textView) {
        if (textView == null) {
            return;
        }
        EaseUser user = null;
        if (ChatHelper.getInstance().getUserProvider() != null) {
            user = ChatHelper.getInstance().getUserProvider().getUser(username);
        }
        textView.setText(user != null ? user.getUsername() : username);
    }
}
