/*
 * Draws a radar chart centred in the view: concentric polygon rings, spokes from the centre, one
 * outlined area per data series, and labels beyond the outer vertices. Callers set the side count,
 * ring count, per-vertex values and names, then trigger a redraw. Each onDraw translates the
 * canvas to the centre and recomputes the outer vertices from maxRadius and angle. The drawing
 * methods all scale those vertices. draw() animates the series by rewriting the value lists in
 * place from zero up to their original numbers.
 */
package com.belneren.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.sdk.R;
import com.belneren.sdk.model.Point;

import java.util.ArrayList;
import java.util.List;

public class PolygonCustomeView extends View {
    private Paint textPaint, sidePaint,areaPaint;
    private List<List<Float>> pointValue;
    private List<String> pointName;
    int width,height;
    float maxRadius;
    /**
     * Stays 0 until setSideCount runs, and then no vertices, rings or areas are produced.
     */
    int sideCount;//边数
    float angle;//角度
    int loopCount;//循环的次数
    /**
     * Outer-ring vertices relative to the view centre, rebuilt on every onDraw; the ring, spoke,
     * area and label code all index into it.
     */
    List<Point> maxPointList;

    public PolygonCustomeView(Context context) {
        super(context);
        init(context,null);
    }

    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public PolygonCustomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context,AttributeSet attrs) {
        initPaint();
        // Passing a null attrs still returns an array, so the defaults below apply to code-created
        // views.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Polygon);
        setTextColor(typedArray.getColor(R.styleable.Polygon_ptitleColor,0xff000000));
        setTextSize(typedArray.getInteger(R.styleable.Polygon_titleSize,15));
        // A default of 0 rings makes canDraw false, so nothing is drawn until setLoopCount gives a
        // positive count.
        setLoopCount(typedArray.getInteger(R.styleable.Polygon_loopCount,0));
        typedArray.recycle();
    }

    private void initPaint() {
        sidePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        sidePaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStyle(Paint.Style.STROKE);
        areaPaint.setStrokeWidth(3);
        textPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canDraw()){
            // All vertex coordinates are relative to the origin, so moving it to the centre places
            // the chart in the middle of the view.
            canvas.translate(width/2,height/2);//画布移动到中心
            computeMaxPoint();
            drawPolygon(canvas);
            drawLine(canvas);
            drawArea(canvas);
            drawText(canvas);
        }
    }
    //当大小发生变化
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width=w;
        height=h;
        // The integer halving runs before scaling, e.g. height 301 gives 150 * 0.8 = 120 px, so
        // the outer ring fills 80% of half the height.
        maxRadius= (float) (height/2*0.8);
        postInvalidate();
    }
    //计算最外圈各顶点的位置
    public void computeMaxPoint() {
        maxPointList = new ArrayList<>();
        for (int i = 0; i < sideCount; i++) {
            // The -90 offset puts vertex 0 straight above the centre, because canvas y grows
            // downward and sin(-90°) = -1; with 5 sides vertex 1 sits at 72 - 90 = -18°.
            float x, y, currentAngle = i * angle - 90;//当前角度-90才能90度角起步
            // With one or two sides the start is rotated to -120° instead.
            if (sideCount<3){
                currentAngle = i * angle - 120 ;
            }
            x = (float) (maxRadius * Math.cos(currentAngle / 180 * Math.PI));
            y = (float) (maxRadius * Math.sin(currentAngle / 180 * Math.PI));
            Point point = new Point();
            point.setX(x);
            point.setY(y);
            maxPointList.add(point);
        }
    }

    private void drawPolygon(Canvas canvas) {
        Path polyPath = new Path();
        // Rings are drawn from the outermost (rate 1) inward, so the filled outer ring is painted
        // first and does not cover the inner outlines; loopCount 4 gives rates 1, 0.75, 0.5, 0.25.
        for (int i = loopCount; i > 0; i--) {
            if (i ==loopCount){
                // The outer ring is filled light grey only when names are present; otherwise it is
                // outlined like the inner rings.
                if (pointName==null||pointName.size()==0){
                    sidePaint.setStyle(Paint.Style.STROKE);
                    sidePaint.setColor(Color.parseColor("#9f9f9f"));
                }else{
                    sidePaint.setStyle(Paint.Style.FILL);
                    sidePaint.setColor(Color.parseColor("#e5e5e5"));
                }
            }else{
                sidePaint.setStyle(Paint.Style.STROKE);
                sidePaint.setColor(Color.parseColor("#aeaeae"));
            }
            // One Path is reused for every ring, so it must be cleared before each new polygon.
            polyPath.reset();
            float currentX, currentY, rate;
            rate = computeRate(i, loopCount);//计算当前圈占总体的比例
            for (int j = 0; j < sideCount; j++) {
                currentX = maxPointList.get(j).getX() * rate;
                currentY = maxPointList.get(j).getY() * rate;
                if (j == 0) {
                    polyPath.moveTo(currentX, currentY);
                } else {
                    polyPath.lineTo(currentX, currentY);
                }
            }
            polyPath.close();
            canvas.drawPath(polyPath, sidePaint);
        }
    }

    private float computeRate(float currentRate, float totalRate) {
        // Both ints are promoted to float, so 1/4 yields 0.25 rather than 0.
        return currentRate / totalRate;
    }

    private void drawLine(Canvas canvas){
        Path linePath = new Path();
        for (int i = 0; i < sideCount; i++) {
            // After reset the current point is the origin, so each lineTo draws a spoke from the
            // centre to a vertex. The spokes use whatever colour and style drawPolygon left on
            // sidePaint.
            linePath.reset();
            linePath.lineTo(maxPointList.get(i).getX(),maxPointList.get(i).getY());
            canvas.drawPath(linePath,sidePaint);
        }
    }

    private void drawArea(Canvas canvas){
        if (pointValue==null||pointValue.size()==0){
            return;
        }
        Path apath = new Path();
        // Each inner list holds one scale factor per vertex, normally 0..1 of maxRadius, and needs
        // at least sideCount entries.
        for (int i = 0,count = pointValue.size() ; i < count; i++) {
            // Only the first three series get their own colour; later series keep the colour set
            // for series 2.
            if (i==0){
                areaPaint.setColor(Color.parseColor("#30b4b8"));
            }else if (i==1){
                areaPaint.setColor(Color.parseColor("#60b32f"));
            }else if (i==2){
                areaPaint.setColor(Color.parseColor("#ef2a34"));
            }
            apath.reset();
            float currentX,currentY,rate;
            // With fewer than three sides no polygon can enclose an area, so each value is drawn
            // as a line from the centre instead.
            if (sideCount<3){
                for (int j = 0; j <sideCount ; j++) {
                    rate=pointValue.get(i).get(j);
                    currentX = maxPointList.get(j).getX()*rate;
                    currentY = maxPointList.get(j).getY()*rate;
                    apath.moveTo(0,0);
                    apath.lineTo(currentX,currentY);
                }
            }else{
                for (int j = 0; j <sideCount ; j++) {
                    rate=pointValue.get(i).get(j);
                    currentX = maxPointList.get(j).getX()*rate;
                    currentY = maxPointList.get(j).getY()*rate;
                    if(j==0){
                        apath.moveTo(currentX,currentY);
                    }else{
                        apath.lineTo(currentX,currentY);
                    }
                }
            }
            apath.close();
            canvas.drawPath(apath,areaPaint);
        }
    }
    private void drawText(Canvas canvas) {
        if (pointName==null||pointName.size()==0){
            return;
        }
        // Every name needs a matching vertex, so pointName may not be longer than sideCount.
        for (int i = 0; i < pointName.size(); i++) {
            float textX,textY;
            // Labels before the 180° mark sit at 1.1x the radius and the rest at 1.2x. The x shift
            // of length * textSize / 4 roughly centres the text on the vertex.
            if(i*angle<180){
                textX=maxPointList.get(i).getX()*1.1f;
                textY=maxPointList.get(i).getY()*1.1f;
                canvas.drawText(pointName.get(i),textX-(pointName.get(i).length()*textPaint.getTextSize()/4),textY,textPaint);
            }else{

                textX=maxPointList.get(i).getX()*1.2f;
                textY=maxPointList.get(i).getY()*1.2f;
                canvas.drawText(pointName.get(i),textX-(pointName.get(i).length()*textPaint.getTextSize()/4),textY,textPaint);

            }
        }
    }
    //绘制动画
    public void draw(){
        if (canDraw()){
            // pointValue must already be set and non-null, because canDraw checks only loopCount.
            for (int i = 0; i < pointValue.size(); i++) {
                final int index=i;
                // The original values are copied first, because the listener overwrites the same
                // list on each frame. The lists must therefore be mutable.
                final Float[] trueValues=pointValue.get(i).toArray(new Float[pointValue.get(i).size()]);
                ValueAnimator animator = ValueAnimator.ofFloat(0,1f);
                animator.setDuration(1000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rate = animation.getAnimatedFraction();
                        for (int j = 0; j < pointValue.get(index).size(); j++) {
                            // Each frame scales every value by the fraction elapsed, e.g. 0.8 at
                            // half-way becomes 0.4, so the area grows from the centre over 1000
                            // ms.
                            pointValue.get(index).set(j,trueValues[j]*rate);
                        }
                        invalidate();
                    }
                });
                animator.start();
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The result is the larger of the suggested minimum and the spec size, or the spec size
        // under EXACTLY.
        setMeasuredDimension(getDefaultSize( getSuggestedMinimumWidth(),widthMeasureSpec),getDefaultSize( getSuggestedMinimumHeight(),heightMeasureSpec));
    }
    private boolean canDraw() {
        if (loopCount<=0){
            return false;
        }else{
            return true;
        }
    }
    public void setTextColor(int color){
        textPaint.setColor(color);
    }
    public void setTextSize(int size){
        // The size is taken as dp and converted with the system display density.
        textPaint.setTextSize(dpToPixel(size));
    }
    public void setAreaColor(int color){
        areaPaint.setColor(color);
        // The alpha is set after setColor, because setColor replaces the alpha along with the
        // colour.
        areaPaint.setAlpha(150);
    }
    public void setSideColor(int color){
        sidePaint.setColor(color);
    }
    //设置要画的圈数
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
    public void setSideCount(int sideCount) {
        // A non-positive count falls back to 7 sides; angle is the step between vertices, e.g. 6
        // sides gives 60°.
        if (sideCount<=0){
            sideCount=7;
        }
        this.sideCount = sideCount;
        angle = 360f / sideCount;
    }

    public void setPointValue(List<List<Float>> pointValue) {
        this.pointValue = pointValue;
    }

    public void setPointName(List<String> pointName) {
        this.pointName = pointName;
    }
    public int getsideCount() {
        return sideCount;
    }


    public int getLoopCount() {
        return loopCount;
    }

    public List<List<Float>> getPointValue() {
        return pointValue;
    }

    public List<String> getPointName() {
        return pointName;
    }
    /**
     * dp转px.
     *
     * @param dp the dp
     * @return the float
     */
    public static float dpToPixel(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
