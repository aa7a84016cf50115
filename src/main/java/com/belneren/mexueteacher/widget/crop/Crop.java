package com.belneren.mexueteacher.widget.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

/**
 * Crops a picture on uCrop's screen: of(source, destination), optionally withAspect, then start;
 * the result comes back to the activity under REQUEST_CROP, the cropped file's Uri in getOutput.
 */
public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Uri source;
    private final Uri destination;
    private int aspectX;
    private int aspectY;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** Fixes the crop's width to height (ignored unless both are above 0). */
    public Crop withAspect(int x, int y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    /** Opens the crop screen with the title given. */
    public void start(Activity activity, String title) {
        UCrop crop = UCrop.of(source, destination);
        if (aspectX > 0 && aspectY > 0) {
            crop.withAspectRatio(aspectX, aspectY);
        }
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle(title);
        crop.withOptions(options);
        activity.startActivityForResult(crop.getIntent(activity), REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return UCrop.getOutput(result);
    }
}
