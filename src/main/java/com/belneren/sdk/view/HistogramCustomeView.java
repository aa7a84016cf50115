/*
 * Draws a bar chart centred horizontally in the view: each value is a rounded vertical bar over a
 * full-height background bar, with a thick baseline, a label under each bar and one above it.
 * Callers set the values, labels and maxPoint. onDraw moves the origin to the bottom centre, and
 * drawH lays out count equal slots across 80% of the width and scales the bars to 80% of the
 * height. When no values are set, drawH first fills in six zero values with default labels. Paint
 * colours and text size come from the Histogram styleable attributes, and the setters can override
 * them.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class HistogramCustomeView extends View {

    /**
     * Value that maps to full bar height; every value is divided by it, so it must be positive for
     * bars to have finite length.
     */
    private float maxPoint;// y轴上提供的最大值
    List<Float> listValue;// y轴所有的值
    /**
     * Widths in dp: bottomWidth is the baseline stroke and the offset where bars start, and
     * belowWidth is the stroke of both bar paints.
     */
    private int bottomWidth = 20; //y轴底线宽度
    private int belowWidth = 15;
    Canvas mCanvas;
    private Paint cyPaint;//上导颜色
    private Paint cyBtPaint;//底部导颜色
    private Paint bottomPaint;//y轴底线画笔
    private Paint textPaint;// 文字画笔
    /**
     * In dp; it is passed to setTextSize in init and also used directly for the bottom label
     * baseline.
     */
    int textSize = 8;//两边文字画笔
    int themeColor;
    int bottomColor;//y下方的颜色
    int textColor;//x轴文字颜色
    private float maxWidth;// y轴宽度
    private float maxHeight;// y轴高度
    private float avgWidth;// y轴宽度除以数据的平均宽度
    private int width;
    private int height;

    List<String> topName;// y轴上下对应的表格的title
    List<String> bottomName;
    /**
     * Number of slots drawn; setListValue sets it to the list size, and both label lists must hold
     * at least this many entries because the text loops index them up to count.
     */
    private int count = 6;

    /**
     * Height cap in pixels once init has converted the dp attribute; 0 means no cap.
     */
    int sMaxHeight=0;

    /**
     * Paints are created only in init, which this constructor calls with no attributes. The colour
     * and size setters and drawing all use those paints.
     */
    public HistogramCustomeView(Context context) {
        super(context);
        init(context, null);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HistogramCustomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Neither the data setters nor the colour setters invalidate the view, so their changes appear
     * on the next draw.
     */
    public void setListValue(List<Float> listValue) {
        this.listValue = listValue;
        count = listValue.size();
    }

    public void setTopName(List<String> names) {
        this.topName = names;
    }

    public void setBottomName(List<String> names) {
        this.bottomName = names;
    }

    public void setMaxPoint(float p) {
        this.maxPoint = p;
    }


    // 底部条形条形颜色设置
    public void setBottomColor(int bottomColor) {
        cyBtPaint.setColor(bottomColor);
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    public void setThemeColor(int themeColor) {
        bottomPaint.setColor(themeColor);
        cyPaint.setColor(themeColor);
    }

    public void setTextSize(int textSize) {
        // The argument is in dp; for example, 8 at density 2 gives a 16 px paint size.
        textPaint.setTextSize(dpToPixel(textSize));
    }


    private void init(Context context, AttributeSet attrs) {
        // Paints must exist before the setters below run, since each setter writes into a paint.
        initPatin();
        // An attribute missing from attrs falls back to the default given in each call; textSize
        // and sMaxHeight pass their current field values as defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Histogram);
        setTextColor(typedArray.getColor(R.styleable.Histogram_tColor, Color.BLACK));
        setTextSize(typedArray.getInteger(R.styleable.Histogram_tSize, textSize));
        setThemeColor(typedArray.getColor(R.styleable.Histogram_theColor, Color.parseColor("#59b2b6")));
        setBottomColor(typedArray.getColor(R.styleable.Histogram_bottomColor, Color.parseColor("#c4e1e1")));
        // sMaxHeight is read in dp and stored in pixels; the default 0 stays 0 and leaves
        // onSizeChanged's cap off.
        sMaxHeight=(int)dpToPixel(typedArray.getInteger(R.styleable.Histogram_his_maxHeight,sMaxHeight));
        typedArray.recycle();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After this translation, x runs from -width/2 to width/2 and every bar is drawn at
        // negative y, growing upward from the origin. With a capped height, the origin sits at
        // that cap rather than at the view's bottom edge.
        canvas.translate(width / 2, height);// 画布原点移到底部中间位置
        this.mCanvas = canvas;
        drawH();
    }

    public void drawH() {
        if (mCanvas != null) {

            // Empty data is replaced by defaults here, so count is never 0 when avgWidth is
            // computed below.
            if (!canDraw()) {
                initData();
            }

            // Example: a 500x300 px view with count 4 gives maxWidth 400, maxHeight 240 and
            // avgWidth 100, so the slot centres are at -150, -50, 50 and 150.
            maxWidth = (float) (width * 0.8);// 可用宽度,设置0.8比例自适应
            maxHeight = (float) (height * 0.8);
            avgWidth = maxWidth / count;// 可用宽度除以数据的平均宽度

            // Draw order matters: value bars cover the background bars, the baseline covers the
            // bar bottoms, and the text goes on top.
            drawBelow(mCanvas);
            drawAbove(mCanvas);
            drawBottomBar(mCanvas);
            drawBottomText(mCanvas);
            drawTopText(mCanvas);
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Lists that already exist are cleared in place rather than replaced, so lists passed to
        // the setters are emptied and refilled with the defaults.
        count = 6;
        if (listValue == null) {
            listValue = new ArrayList<>();
        } else {
            listValue.clear();
        }

        if (topName == null) {
            topName = new ArrayList<>();
        } else {
            topName.clear();
        }

        if (bottomName == null) {
            bottomName = new ArrayList<>();
        } else {
            bottomName.clear();
        }

        for (int i = 0; i < count; i++) {
            listValue.add(0f);
            topName.add("0小时");
        }
        bottomName.add("自行车");
        bottomName.add("跳绳");
        bottomName.add("足球");
        bottomName.add("跑步");
        bottomName.add("篮球");
        bottomName.add("羽毛球");
    }

    public boolean canDraw() {
        // Data counts as absent when the value list is null or empty, or when count is 0.
        if (listValue == null || listValue.size() == 0 || count == 0)
            return false;
        return true;
    }

    /**
     * 绘制底部横条
     *
     * @param canvas
     */
    private void drawBottomBar(Canvas canvas) {
        float startX = -maxWidth / 2;
        float endX = maxWidth / 2;
        // The line sits at -bottomWidth/2 dp with a bottomWidth stroke, so it covers y from 0 to
        // -20 dp; the round caps extend it 10 dp past each end of maxWidth.
        canvas.drawLine(startX, -dpToPixel((float) (bottomWidth/2)), endX, -dpToPixel((float) (bottomWidth/2)), bottomPaint);
    }

    /**
     * 绘制底部的柱状图
     *
     * @param canvas
     */
    private void drawBelow(Canvas canvas) {
        float startX = -maxWidth / 2;
        for (int i = 0; i < count; i++) {
            float currentX = startX + i * avgWidth + avgWidth / 2;
            // Background bars start at -20 dp, the top of the baseline, and reach the full
            // -maxHeight.
            canvas.drawLine(currentX, -dpToPixel((float) (bottomWidth)), currentX, -maxHeight, cyBtPaint);
        }

    }

    /**
     * 绘制数据
     *
     * @param canvas
     */
    private void drawAbove(Canvas canvas) {
        float startX = -maxWidth / 2;
        float currentX, currentY;
        for (int i = 0; i < count; i++) {
            // 设置x坐标(第一个+空隙+点宽)
            currentX = startX + i * avgWidth + avgWidth / 2;
            // 按数值占最大值的比例设置y坐标
            currentY = -listValue.get(i) / maxPoint * maxHeight;
            // Example: value 3 with maxPoint 6 and maxHeight 240 gives currentY -120, a bar from
            // -20 dp up to half the chart height. A zero value gives a line from -20 dp down to 0,
            // which the baseline drawn afterwards covers.
            canvas.drawLine(currentX, -dpToPixel((float) (bottomWidth)), currentX, currentY, cyPaint);
        }
    }



    /**
     * 绘制x轴文字
     *
     * @param canvas
     */
    private void drawBottomText(Canvas canvas) {
        float startX = -maxWidth / 2;
        if (bottomName == null || bottomName.size() == 0) return;
        for (int i = 0; i < count; i++) {
            String name = bottomName.get(i);
            // Labels are centred by assuming each character is as wide as the text size; with a 16
            // px text size, a two-character label starts 16 px left of the slot centre.
            float ax = startX + i * avgWidth + avgWidth / 2 - textPaint.getTextSize() * name.length() / 2;
            // The baseline y uses the textSize field rather than the paint's size, so with the
            // default 8 it lies at -10 dp + 4 dp = -6 dp, inside the baseline bar.
            float ay = -dpToPixel((float) (bottomWidth/2)) + dpToPixel(textSize) / 2;
            canvas.drawText(name, ax, ay, textPaint);
        }
    }
    private void drawTopText(Canvas canvas) {
        float startX = -maxWidth / 2;
        if (topName == null || topName.size() == 0) return;
        for (int i = 0; i < count; i++) {
            String name = topName.get(i);
            float x = startX + i * avgWidth + avgWidth / 2- textPaint.getTextSize() * name.length() / 2;
            // Top labels sit 15 dp above the tops of the background bars.
            float y = -maxHeight-dpToPixel(15);
            canvas.drawText(name, x, y, textPaint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Only the height is capped; for example, a 400 px tall view with sMaxHeight 300 px draws
        // as if it were 300 px tall, leaving the lower 100 px empty.
        if (sMaxHeight!=0&&height>sMaxHeight){
            height=sMaxHeight;
        }
        // postInvalidate schedules a redraw that uses the new size.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for both EXACTLY and AT_MOST, so wrap_content takes
        // all the space offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(),
                heightMeasureSpec));
    }

    private void initPatin() {
        // y轴底线画笔
        bottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Round caps on the baseline and bar paints give every line rounded ends that reach half
        // the stroke width past its endpoints.
        bottomPaint.setStrokeWidth(dpToPixel(bottomWidth));
        bottomPaint.setStrokeCap(Paint.Cap.ROUND);

        // 上导画笔
        cyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyPaint.setStrokeWidth(dpToPixel(belowWidth));
        cyPaint.setStrokeCap(Paint.Cap.ROUND);

        // 下导画笔
        cyBtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cyBtPaint.setStrokeWidth(dpToPixel(belowWidth));
        cyBtPaint.setStrokeCap(Paint.Cap.ROUND);

        // x轴文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static float dpToPixel(float dp) {
        // Uses the system display density rather than the view's context; at density 3, 20 dp
        // becomes 60 px.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.density * dp;
    }
}
