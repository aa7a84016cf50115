/*
 * Draws a circular gauge: a grey background arc, a gradient-colored progress arc whose sweep
 * animates toward the current value, and, if enabled, the value with a percent sign and a unit
 * label in the middle. The two- and three-argument constructors read XML attributes before
 * initPaints, so the colors, total sweep and value limits are set before the paints, arc rectangle
 * and gradient are built from them. setCurrentValues clamps the value, turns it into degrees
 * through degreesPerUnit (set by setMaxValues) and starts a ValueAnimator that rewrites
 * currentAngle and currentValue each frame. onDraw renders those fields and invalidates itself, so
 * the animated values keep being redrawn.
 */
package com.belneren.mexueteacher.meters;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.mexueteacher.R;

/**
 * 进度表盘
 */

public class ColorArcProgressBar extends View {
  private Paint bgArcPaint;// 弧形画笔
  private Paint valuePaint;// 数值画笔
  private Paint unitPaint;// 单位画笔
  private Matrix rotateMatrix;//用来实现旋转
  private float centerX;//位置
  private float centerY;
  /**
   * Degrees of arc per unit of value, sweepAngle / maxValue; e.g. 270 / 60 = 4.5, so a value of 30
   * draws 135 degrees.
   */
  private float degreesPerUnit;//每一单位数值占多少度
  private float previousAngle;//上一个进度
  /**
   * Sweep of the progress arc in degrees, written only by the animator; currentValue is derived
   * back from it while animating.
   */
  private float currentAngle;//当前进度

  /**
   * Android arc angles run clockwise from 3 o'clock, so -90 starts the arc at the top.
   */
  private float startAngle = -90;//起始角度
  private float sweepAngle = 270;//画弧的角度
  private int[] gradientColors = new int[]{0xFF00FF00, 0xFFFFFF00, 0xFFFF0000, 0xFFFF0000};//进度渐变颜色

  private float maxValue = 60f;//最大值
  private float currentValue = 0f;//当前值

  /**
   * Field initializers run after the View super constructor returns, so getContext() inside dpToPx
   * already works here; all these sizes are stored in pixels.
   */
  private float bgArcWidth = dpToPx(7);//背景圆弧宽度
  private float progressWidth = dpToPx(7);//进度圆弧宽度
  private float textSize = dpToPx(29);//数值文字大小
  private float percentTextSize = dpToPx(15);//百分比大小
  private float hintSize = dpToPx(12);//单位文字大小
  private int animDuration = 1000;//动画播放时间
  private Paint progressPaint;//进度画笔
  private ValueAnimator animator;//进度动画
  private String unit;//单位文字
  private boolean showUnit;//是否showUnit
  private boolean showValue;//是否Value
  private String unitColor = "#4A90E2";//单位文字颜色
  private String bgArcColor = "#e5e5e5";//背景圆弧颜色
  private String valueColor = "#4A90E2";//进度颜色
  private int diameter = dpToPx(116);//圆的直径
  private PaintFlagsDrawFilter drawFilter;//抗锯齿
  private RectF arcRect;//圆弧的矩形区域
  private SweepGradient gradient;
  private Paint percentPaint;//百分号画笔

  public ColorArcProgressBar(Context context) {
    super(context, null);
    initPaints();
  }

  public ColorArcProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    readAttributes(context, attrs);
    initPaints();
  }

  public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initPaints();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ColorArcProgressBar);

    int front = ta.getColor(R.styleable.ColorArcProgressBar_front_color1, Color.GREEN);//绿色
    // Middle and end colors fall back to the first color, so setting only front_color1 gives a
    // single-color arc.
    int center = ta.getColor(R.styleable.ColorArcProgressBar_front_color2, front);//默认为front颜色
    int back = ta.getColor(R.styleable.ColorArcProgressBar_front_color3, front);//默认为front颜色
    // With no positions given, SweepGradient spreads these evenly around the full circle: 0, 120,
    // 240 and 360 degrees from the rotated start, so repeating the last color keeps the final
    // third one solid color.
    gradientColors = new int[]{front, center, back, back};//渲染

    // When the attribute is absent the total sweep becomes 10 degrees, not the field's 270.
    sweepAngle = ta.getInteger(R.styleable.ColorArcProgressBar_total_engle, 10);//总角度
    showValue = ta.getBoolean(R.styleable.ColorArcProgressBar_isShowCurrentValues, false);//是否显示进度
    showUnit = ta.getBoolean(R.styleable.ColorArcProgressBar_isShowUnit, false);//是否显示单位
    unit = ta.getString(R.styleable.ColorArcProgressBar_unit_string);//单位

    currentValue = ta.getFloat(R.styleable.ColorArcProgressBar_current_values, 0);//当前的进度
    maxValue = ta.getFloat(R.styleable.ColorArcProgressBar_max_values, 60);//最大值


    //为属性初始化属性值
    setMaxValues(maxValue);
    // setMaxValues ran just before, so degreesPerUnit exists when this converts the value to an
    // angle and starts the animation.
    setCurrentValues(currentValue);

    ta.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Ignores the measure specs and asks for diameter plus one stroke width each way; e.g. at
    // density 2, 116 dp and 7 dp give 232 + 14 = 246 px.
    setMeasuredDimension((int) (progressWidth + diameter), (int) (progressWidth + diameter));
  }

  private void initPaints() {
    arcRect = new RectF();
    // Strokes straddle their path, so insetting by half the stroke width keeps the whole stroke
    // inside the measured size; this geometry uses the sizes current at construction.
    arcRect.top = progressWidth / 2;
    arcRect.left = progressWidth / 2;
    arcRect.right = diameter + progressWidth / 2;
    arcRect.bottom = diameter + progressWidth / 2;
    centerX = (diameter + progressWidth) / 2;
    centerY = (diameter + progressWidth) / 2;
    bgArcPaint = new Paint();
    bgArcPaint.setAntiAlias(true);
    bgArcPaint.setStyle(Paint.Style.STROKE);
    bgArcPaint.setStrokeWidth(bgArcWidth);
    bgArcPaint.setColor(Color.parseColor(bgArcColor));
    bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setStrokeWidth(progressWidth);
    progressPaint.setColor(Color.GREEN);

    valuePaint = new Paint();
    valuePaint.setTextSize(textSize);
    valuePaint.setColor(Color.parseColor(valueColor));
    valuePaint.setTextAlign(Paint.Align.CENTER);

    unitPaint = new Paint();
    unitPaint.setTextSize(hintSize);
    unitPaint.setColor(Color.parseColor(unitColor));
    unitPaint.setTextAlign(Paint.Align.CENTER);

    percentPaint = new Paint();
    percentPaint.setTextSize(percentTextSize);
    percentPaint.setColor(Color.parseColor(valueColor));
    percentPaint.setTextAlign(Paint.Align.LEFT);

    drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    gradient = new SweepGradient(centerX, centerY, gradientColors, null);
    rotateMatrix = new Matrix();
  }


  @Override
  protected void onDraw(Canvas canvas) {
    canvas.setDrawFilter(drawFilter);
    canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgArcPaint);
    //第一个值是起始的角度；第二个值是滑过的角度;
    //这么写是以圆心和背景圆的半径画了一个渐变色圆，也是醉了
    rotateMatrix.setRotate(startAngle, centerX, centerY);
    // Rotating by startAngle moves the gradient's first color from 3 o'clock to the arc's start.
    gradient.setLocalMatrix(rotateMatrix);
    progressPaint.setShader(gradient);
    // The progress arc begins 3 degrees past the background arc's start and sweeps the animated
    // currentAngle.
    canvas.drawArc(arcRect, startAngle + 3, currentAngle, false, progressPaint);//画圆弧,进度，从0开始
    String curValue = String.format("%.0f", currentValue);
    if (showValue) {
      // v and p are half widths: shifting the centered value left by p centers the value-plus-%
      // pair, and the left-aligned % starts at the value's right edge, f + v.
      float v = valuePaint.measureText(curValue) / 2;
      float p = percentPaint.measureText("%") / 2;
      float f = centerX - p;
      canvas.drawText(curValue, f, centerY + textSize / 3 - 20, valuePaint);
      canvas.drawText("%", f + v, centerY + textSize / 3 - 20, percentPaint);
    }

    if (showUnit) {
      canvas.drawText(unit, centerX, centerY + textSize * 2 / 3, unitPaint);
    }
    // The animator's listener only changes fields, so this self-invalidation keeps frames coming
    // and is what makes the animation visible.
    invalidate();
  }

  /**
   * 设置最大值
   */
  public void setMaxValues(float maxValues) {
    this.maxValue = maxValues;
    // Does not re-clamp or re-animate the current value, so call it before setCurrentValues.
    degreesPerUnit = (float) sweepAngle / maxValues;
  }

  /**
   * 设置进度，此为进度动画，若想修改进度背景圆的大小，使用diameter
   */
  public void setCurrentValues(float currentValues) {
    // Clamps to [0, maxValue]; e.g. with max 60 and 270 degrees, 80 becomes 60 and animates to 270
    // degrees, and -5 becomes 0.
    if (currentValues > maxValue) {
      currentValues = maxValue;
    }
    if (currentValues < 0) {
      currentValues = 0;
    }
    this.currentValue = currentValues;
    previousAngle = currentAngle;
    animateProgress(previousAngle, currentValues * degreesPerUnit, animDuration);
  }

  /**
   * 设置背景圆弧的宽度
   *
   */
  public void setBgArcWidth(int bgArcWidth) {
    this.bgArcWidth = bgArcWidth;
  }

  /**
   * 设置进度弧形宽度
   *
   */
  public void setProgressWidth(int progressWidth) {
    // onMeasure reads this, but the arc rectangle, center and stroke width were fixed in
    // initPaints.
    this.progressWidth = progressWidth;
  }


  /**
   * 设置进度字体大小
   */
  public void setTextSize(int textSize) {
    // Only shifts the text baselines in onDraw; valuePaint's size was set in initPaints.
    this.textSize = textSize;
  }

  /**
   * 设置提示
   */
  public void setHintSize(int hintSize) {
    this.hintSize = hintSize;
  }

  /**
   * 设置单位
   */
  public void setUnit(String unit) {
    this.unit = unit;
    invalidate();
  }

  /**
   * 设置直径
   */
  public void setDiameter(int diameter) {
    // Unlike the other size setters, this takes dp and converts it to pixels.
    this.diameter = dpToPx(diameter);
  }

  /**
   * 进度动画
   *
   * @param start    起始位置
   * @param progress 目标位置
   * @param duration 动画时长
   */
  private void animateProgress(float start, final float progress, int duration) {
    animator = ValueAnimator.ofFloat(start, progress);
    animator.setDuration(duration);
    animator.setTarget(currentAngle);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        currentAngle = (float) animation.getAnimatedValue();
        // Deriving the value from the angle makes the number count along with the arc; e.g. 67.5
        // degrees at 4.5 per unit shows 15.
        currentValue = currentAngle / degreesPerUnit;
      }
    });
    animator.start();
  }

  /**
   * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
   */
  private int dpToPx(float dpValue) {
    Resources resources = getContext().getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    // Adding 0.5 (or subtracting it for negatives) before truncating rounds half away from zero;
    // e.g. 7 dp at density 2.75 gives 19.25 + 0.5 = 19.75, truncated to 19.
    return (int) (metrics.density * dpValue + (dpValue >= 0 ? 1 : -1) * 0.5f);
  }
}
