package com.belneren.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 继承TextView，用于实现右上角能出现红色小圆点.
 */
public class RedTipTextView extends TextView {

    private Paint paint;
    //true 显示小红点
    private boolean tipVisibility = true;

    //小红点的半径
    private float radius = 50;

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public RedTipTextView(Context context) {
        this(context, null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.textViewStyle);

    }

    /**
     * 初始化.
     */
    public void init(AttributeSet attrs) {
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当小红点tipVisibility属性为true时执行
        if (tipVisibility) {
            //设置画笔为红色
            paint.setColor(Color.RED);

            //设置抗锯齿
            paint.setAntiAlias(true);

            //设置防抖动
            paint.setDither(true);

            //设置填充类型

            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            //TextView宽
            int width = getWidth();

            //TextView高
            int height = getHeight();
            String text = getText().toString();

            if (TextUtils.isEmpty(text)) {
                // With empty text, radius is used as dp for both the position and the
                // circle size.
                canvas.drawCircle(width - dp2px(radius) * 2, dp2px(radius) * 2, dp2px(radius), paint);
                return;
            }
            paint.setTextSize(getTextSize());
            float characterWidth = paint.measureText(text);
            float characterHeight = characterWidth / text.length();
            float pointX = (width - characterWidth) / 2 + characterWidth + radius;
            float pointY = (height - characterHeight) / 2 - radius;
            // When there is text, the circle is drawn at the top-right corner of the text.
            canvas.drawCircle(pointX, pointY, dp2px(radius), paint);
        }
    }

    /**
     * dp转px.
     *
     * @param dp the dp
     * @return the float
     */
    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置小红点可见或不可见.
     *
     * @param visibility the visibility
     */
    //设置小红点的可见 可不见
    public void setRedPointVisibility(boolean visibility) {
        // A redraw is requested only when the value actually changes.
        if (tipVisibility != visibility) {
            tipVisibility = visibility;
            invalidate();
        }
    }


    /**
     * 设置小红点半径.
     *
     * @param radius the radius
     */
    public void setRedPointRadius(float radius) {
        // No redraw is requested here, so the new radius shows on the next draw.
        this.radius = radius;
    }


    /**
     * 获取小红点半径.
     *
     * @return
     */
    public float getRedPointRadius() {
        return radius;
    }





}
