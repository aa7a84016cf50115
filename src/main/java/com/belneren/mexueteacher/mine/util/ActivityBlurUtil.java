package com.belneren.mexueteacher.mine.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * A blurred picture of what an activity shows now, for the background of the share and growth
 * dialogs (FastBlur shrinks the window's picture and blurs it).
 */
public class ActivityBlurUtil {

    public static Bitmap getBlurBitmap(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // FastBlur divides the size by downSampleRatio, so the picture is at least that big.
        int width = Math.max(FastBlur.downSampleRatio, decor.getWidth());
        int height = Math.max(FastBlur.downSampleRatio, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return FastBlur.blur(bitmap, 10);
    }
}
