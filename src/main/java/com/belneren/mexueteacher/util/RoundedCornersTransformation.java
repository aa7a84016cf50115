/*
 * Redraws a Picasso-loaded bitmap into a new bitmap of the same size. The source is painted
 * through a clamped shader into a rounded rectangle inset by the margin, so the margin band and
 * the cut-off corners stay transparent. With TOP, a plain rectangle drawn over the bottom radius
 * band squares off the lower corners. The key names all three settings, so Picasso caches
 * differently shaped copies apart.
 */
package com.belneren.mexueteacher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: rounds the corners with the given radius (px), inset by margin (px).
 * CornerType.TOP rounds only the two upper corners.
 */
public class RoundedCornersTransformation implements Transformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin) {
        this(radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps an alpha channel, which the transparent corners and margin need.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100x80 source with margin 4 is drawn from (4,4) to (96,76).
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        if (cornerType == CornerType.TOP) {
            // square off the lower corners again
            canvas.drawRect(new RectF(margin, bottom - radius, right, bottom), paint);
        }
        // Picasso expects the source to be recycled when a new bitmap is returned; the source must
        // not be used after this.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }
}
