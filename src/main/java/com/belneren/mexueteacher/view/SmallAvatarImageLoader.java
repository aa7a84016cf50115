package com.belneren.mexueteacher.view;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.squareup.picasso.Picasso;

/**
 * Loads small avatars into image views, with the default avatar while loading and on failure.
 */
public class SmallAvatarImageLoader {

    private static SmallAvatarImageLoader instance;

    public static synchronized SmallAvatarImageLoader getInstance_2() {
        if (instance == null) {
            instance = new SmallAvatarImageLoader();
        }
        return instance;
    }

    public void AvatardisplayImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.chat_default_avatar);
            return;
        }
        Picasso.with(imageView.getContext()).load(url).placeholder(R.drawable.chat_default_avatar)
                .error(R.drawable.chat_default_avatar).into(imageView);
    }
}
