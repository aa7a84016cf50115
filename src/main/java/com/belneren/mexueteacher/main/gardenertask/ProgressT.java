/*
 * Draws a flat grey bar with a gradient fill covering mix of max equal segments of the view's
 * width. The segment width maxT is computed in onMeasure and again in the Runnable that
 * setManlenth posts, both from the measured size, and onDraw reads it. setMax and setMix only
 * store values.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressT extends View implements Runnable {
    private float width, height;
    private int max = 5;// 分母
    private int mix = 2;// 分子
    private Paint paint, paint1;
    private Context context;
    private float maxT;

    public ProgressT(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setManlenth(Context context, int mix, final int max) {
        this.context = context;
        this.mix = mix;
        this.max = max;
        init(context);
        post(new Runnable() {
            @Override
            public void run() {
                width = ProgressT.this.getMeasuredWidth();
                height = ProgressT.this.getMeasuredHeight();
                // Unlike onMeasure, this truncates to whole pixels: width 300 and max 7 give 42,
                // so a mix of 6 fills 252 px.
                maxT = (int) (width / max);
                invalidate();
            }
        });
    }

    public ProgressT(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint1 = new Paint();
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMix(int mix) {
        this.mix = mix;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        maxT = width / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#CDD5D7"));
        RectF rectF1 = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF1, 0, 0, paint);

        // The gradient spans the whole view, not just the filled part, so a partial fill shows
        // only the start of the colour range.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, height, Color.parseColor("#FFD945"),
                Color.parseColor("#FF9999"), Shader.TileMode.MIRROR);// 两个颜色参数是渐变的颜色
        paint1.setShader(linearGradient);
        RectF rectF2;
        // A complete count fills the full width, so the bar stays flush even when maxT was
        // truncated (7 × 42 = 294 of 300 px).
        if (max == mix) {
            rectF2 = new RectF(0, 0, width, height);
        } else {
            rectF2 = new RectF(0, 0, mix * maxT, height);
        }
        canvas.drawRoundRect(rectF2, 0, 0, paint1);
    }

    @Override
    public void run() {
        invalidate();

    }
}
