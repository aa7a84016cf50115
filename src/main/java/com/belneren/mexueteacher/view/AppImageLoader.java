package com.belneren.mexueteacher.view;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's own Universal Image Loader instance (init with a configuration, then displayImage).
 */
public class AppImageLoader extends ImageLoader {

    private static volatile AppImageLoader instance;

    protected AppImageLoader() {
    }

    public static AppImageLoader getInstance() {
        if (instance == null) {
            synchronized (AppImageLoader.class) {
                if (instance == null) {
                    instance = new AppImageLoader();
                }
            }
        }
        return instance;
    }
}
