package com.belneren.mexueteacher.view;

import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * A second Universal Image Loader, apart from the app's shared one, for small avatars. The screens
 * that show avatars configure it with init(ImageLoaderConfiguration) before use (else it takes
 * the default configuration at its first avatar); an avatar shows
 * the default avatar while loading, for an empty address and on failure.
 */
public class SmallAvatarImageLoader extends ImageLoader {

    private static SmallAvatarImageLoader instance;

    private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageOnLoading(R.drawable.chat_default_avatar)
            .showImageForEmptyUri(R.drawable.chat_default_avatar)
            .showImageOnFail(R.drawable.chat_default_avatar)
            .build();

    protected SmallAvatarImageLoader() {
    }

    public static synchronized SmallAvatarImageLoader getInstance_2() {
        if (instance == null) {
            instance = new SmallAvatarImageLoader();
        }
        return instance;
    }

    public void AvatardisplayImage(String url, ImageView imageView) {
        if (!isInited()) {
            // A screen that did not configure it (EvaluaRedBlueTeacherAdapter) gets the defaults.
            init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        displayImage(url, imageView, avatarOptions);
    }
}
