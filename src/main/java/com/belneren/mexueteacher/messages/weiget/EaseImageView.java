/*
 * Draws the image clipped to a shape picked by an int code, then strokes a border along that same
 * outline. Each setter stores one value and calls invalidate, so onDraw rebuilds the shared clip
 * path from the current size on every pass. Code 1 gives an oval that fills the view, and code 2 a
 * rounded rectangle that uses radius for both corner axes. Any other code leaves the path empty,
 * so the image is drawn unclipped and the border follows the view's rectangle.
 */
package com.belneren.mexueteacher.messages.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar image: shape 1 draws it round, shape 2 with rounded corners of the given radius;
 * a border of the given width and colour is drawn around it.
 */
public class EaseImageView extends ImageView {

    private int shapeType;
    private int borderWidth;
    private int borderColor;
    private int radius;
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EaseImageView(Context context) {
        super(context);
    }

    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // The path is reset on each pass so that a new size or shape never adds to the previous
        // outline.
        clip.reset();
        if (shapeType == 1) {
            clip.addOval(bounds, Path.Direction.CW);
        } else if (shapeType == 2) {
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        }
        if (!clip.isEmpty()) {
            // save and restore limit the clip to the image, so the border drawn below is not
            // clipped by it.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        // A width of 0 or less draws no border. borderColor is used only here.
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            if (clip.isEmpty()) {
                canvas.drawRect(bounds, borderPaint);
            } else {
                canvas.drawPath(clip, borderPaint);
            }
        }
    }
}
