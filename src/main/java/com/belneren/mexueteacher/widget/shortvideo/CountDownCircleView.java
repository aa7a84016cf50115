/*
 * Draws a ring that fills clockwise from twelve o'clock while a linear animator runs from 0 to 360
 * over the set number of seconds. Each frame stores the angle in sweep and redraws, and onDraw
 * paints the arc from sweep. The stopped flag separates a natural end from stop(). stop reports
 * onStopAnimation itself and sets the flag, so the end callback that cancel also fires does not
 * report a second time.
 */
package com.belneren.mexueteacher.widget.shortvideo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 录音/录像的倒计时圆环：start 后圆环在 setDuration 秒内走满一圈，结束或 stop 时通知
 * OnAnimationListener.onStopAnimation；getAninationDuration 给出已走过的整秒数。
 */
public class CountDownCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 360f);
    private OnAnimationListener listener;
    /**
     * Read by start() and by getAninationDuration, so changing it mid-run changes the
     * elapsed-seconds figure but not the running animator.
     */
    private int duration = 10;
    private float sweep;
    private boolean stopped;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke converted to pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff4a90e2);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onStartAnimation();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!stopped && listener != null) {
                    listener.onStopAnimation();
                }
            }
        });
    }

    /** Seconds for a full circle. */
    public void setDuration(int seconds) {
        this.duration = seconds;
    }

    /** widthPx: ring width in pixels; colorRes: a color resource. */
    public void setProgressWidth(int widthPx, int colorRes) {
        paint.setStrokeWidth(widthPx);
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    public void start() {
        stopped = false;
        // Seconds become milliseconds as a long, so 10 gives 10000 ms.
        valueAnimator.setDuration(duration * 1000L);
        valueAnimator.start();
    }

    /** Stops the ring where it is and tells the listener. */
    public void stop() {
        if (valueAnimator.isRunning()) {
            // Set before cancel because cancel also fires onAnimationEnd, which skips its own
            // report when this is true.
            stopped = true;
            valueAnimator.cancel();
            if (listener != null) {
                listener.onStopAnimation();
            }
        }
    }

    /** Empties the ring. */
    public void reset() {
        sweep = 0;
        invalidate();
    }

    /** Whole seconds the ring has run. */
    public int getAninationDuration() {
        // The fraction of the circle times duration, cut to whole seconds. A sweep of 162 with
        // duration 10 gives 0.45 × 10 = 4.5, returned as 4.
        return (int) (sweep / 360f * duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the ring's outer edge lies inside the view instead of being
        // clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, sweep, false, paint);
    }

    public interface OnAnimationListener {
        void onStartAnimation();

        void onStopAnimation();
    }
}
