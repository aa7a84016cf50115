package com.belneren.mexueteacher.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Crops a picture on uCrop's crop screen: of(source, output).withAspect(x, y).start(activity,
 * title) opens it with the frame locked to x:y and the title in its bar; the screen answers the
 * activity with request code REQUEST_CROP, and getOutput reads the cropped file's Uri from that
 * answer.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final UCrop uCrop;

    private Crop(Uri source, Uri destination) {
        uCrop = UCrop.of(source, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop withAspect(int x, int y) {
        uCrop.withAspectRatio(x, y);
        return this;
    }

    public void start(Activity activity, String title) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(title);
        options.setFreeStyleCropEnabled(false);
        uCrop.withOptions(options).start(activity, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }
}
