/*
 * Draws a horizontal award ruler: a rounded track sized from the screen width, a mark, number and
 * label for each award index, a gradient fill up to the user's activity value, and a chest image
 * above each mark whose picture follows the award's status. setManlenth loads the award data,
 * rebuilds the index list and the scale, then posts a redraw. onDraw reads that shared state, and
 * the selected index len places a highlight box behind one chest. A tap inside a chest's box makes
 * it the selected one, reports its award through the OnClickeTask listener and redraws.
 */
package com.belneren.mexueteacher.main.gardenertask;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.main.gardenertask.bean.TaskBean;

import java.util.ArrayList;

public class Progress3 extends View implements Runnable {

    /**
     * Top value of the award scale; until setManlenth sets it, it is 0, so the scale that the
     * constructor's init computes is width / 20.
     */
    private int MAX;
    private TaskBean.ResultBean.AwardInfoBean bean;
    /**
     * Award indices in award-list order; a position here equals a position in bean.getAwardList(),
     * which onDraw and onTouchEvent rely on to look up status or report a tap.
     */
    private ArrayList<Integer> numb = new ArrayList<>();
    /**
     * Position in numb of the highlighted chest; it must be below numb.size() whenever the list is
     * non-empty, because onDraw reads numb.get(len).
     */
    private int len;
    /**
     * User's activity in scale units; every mark whose index is at or below it counts as reached.
     */
    private int manlenth;
    private ImageView progress_blue_circle2, chest_guan1, chest_guan, chest_shut, chest_open;
    private float width;
    private float maxwidth;
    /**
     * X is the track's left edge, 10 units in; Y is the track's top, a sixth of the screen width.
     */
    private float X, Y;
    private Context context;
    private Paint paint, paint1, paint2, paint3;
    /**
     * Must be set before a tap lands on a chest, because onTouchEvent calls it without a null
     * check.
     */
    private OnClickeTask onclickeTask;
    private Bitmap image;

    interface OnClickeTask {
        void settextrenwu(TaskBean.ResultBean.AwardInfoBean.AwardListBean awardListBean, int positon);
    }

    public Progress3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * init runs again after MAX is stored so that maxwidth uses the new scale; the posted
     * invalidate redraws from the view's message queue.
     */
    public void setManlenth(Context context, TaskBean.ResultBean.AwardInfoBean bean, final int len) {
        this.context = context;
        this.bean = bean;
        this.len = len;
        if (len >= bean.getAwardList().size()) {
        }
        if (bean != null) {
            MAX = bean.getAwardMax();
            manlenth = bean.getUserActivity();
            numb.clear();
            for (int i = 0; i < bean.getAwardList().size(); i++) {
                numb.add(bean.getAwardList().get(i).getIndex());
            }
        }
        init();
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    public Progress3(Context context) {
        this(context, null);
    }

    public Progress3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Recreates the images and paints and derives the scale from the default display width;
     * context must be an Activity or the cast throws. Example: width 1080, MAX 100 gives maxwidth
     * = 1080 / 120 = 9, so the track from 10 units (90 px) to width minus 10 units (990 px) spans
     * exactly MAX units.
     */
    private void init() {
        progress_blue_circle2 = new ImageView(context);
        progress_blue_circle2.setImageResource(R.drawable.progress_blue_circle2);
        chest_guan = new ImageView(context);
        chest_guan.setImageResource(R.drawable.chest_guan);
        chest_guan1 = new ImageView(context);
        chest_guan1.setImageResource(R.drawable.chest_guan1);
        chest_shut = new ImageView(context);
        chest_shut.setImageResource(R.drawable.chest_shut);
        chest_open = new ImageView(context);
        chest_open.setImageResource(R.drawable.chest_open);
        paint = new Paint();
        paint1 = new Paint();
        paint2 = new Paint();
        paint3 = new Paint();
        WindowManager wm = ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        width = display.getWidth();
        maxwidth = width / (MAX + 20);//每个刻度单位的宽度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint2.setColor(Color.parseColor("#F5F8F9"));
        paint3.setColor(Color.parseColor("#EDF0F2"));
        paint.setColor(Color.parseColor("#ADB6B8"));
        paint.setAntiAlias(true);

        // Index n sits at n * maxwidth + X; with the example above, n = 50 lands at 540 px.
        X = maxwidth * 10;
        Y = width / 6;
        RectF rectF = new RectF(X, Y, width - maxwidth * 10, Y + 20);
        canvas.drawRoundRect(rectF, X, Y, paint2);
        for (int i = 0; i < numb.size(); i++) {
            // Each mark is centred on the 20 px track (Y + 10), and its number and label are
            // centred under it by subtracting half of their measured text width.
            canvas.drawCircle(numb.get(i) * maxwidth + X + 10, Y + 10, 18, paint2);
            String x = "" + String.valueOf(numb.get(i));
            //尺子下面的数字
            paint.setTextSize(34);
            float std = paint.measureText(x);
            canvas.drawText(x, numb.get(i) * maxwidth - std / 2 + X + 10, Y + 60, paint);
            // 尺子数字下面的字
            paint.setTextSize(27);
            float std2 = paint.measureText("勤劳值");
            canvas.drawText("勤劳值", numb.get(i) * maxwidth - std2 / 2 + X + 10, Y + 100, paint);
        }

        // The gradient runs from the track start to the end of the user's progress, so the filled
        // part shows the full colour range.
        LinearGradient linearGradient = new LinearGradient(X, 0, Math.min(manlenth * maxwidth + X, width - maxwidth * 10), 0, Color.parseColor("#FFD945"),
                Color.parseColor("#FF9999"), Shader.TileMode.MIRROR);// 两个颜色参数是渐变的颜色
        paint1.setShader(linearGradient);// 时间轴进度条

        // The fill is drawn only while its right end stays at or before width minus 20 units, and
        // only when manlenth is not 0. Past that limit the else branch ends the fill at the
        // progress point, capped at the track end.
        if (manlenth * maxwidth + maxwidth * 10 <= width - maxwidth * 20) {
            if (manlenth != 0) {
                // Because width equals (MAX + 20) units, this branch holds while manlenth <= MAX -
                // 10; with MAX 100 and maxwidth 9, manlenth 40 fills from 95 to 450 px.
                RectF rectF1 = new RectF(X + 5, Y + 4, manlenth * maxwidth + maxwidth * 10, Y + 16);
                canvas.drawRoundRect(rectF1, X + 10, Y + 4, paint1);
            }
        } else {
            // Here manlenth > MAX - 10, and min caps the right edge at the track end, so with MAX
            // 100 a manlenth of 130 still stops at 990 px.
            RectF rectF2 = new RectF(X + 5, Y + 4, Math.min(manlenth * maxwidth + maxwidth * 10, width - maxwidth * 10), Y + 16);
            canvas.drawRoundRect(rectF2, X + 10, Y + 4, paint1);
        }

        // The open-chest width positions every chest and the highlight box, so the other chest
        // images are laid out as if they had this width.
        float chest_widthx = bitmap(chest_open).getWidth();

        // The box runs from a quarter chest-width left of the selected mark to three quarters
        // right of it, between 100 px and 10 px above the track; the size check keeps
        // numb.get(len) off an empty list.
        if (numb.size() > 0) {
            RectF rectF3 = new RectF(numb.get(len) * maxwidth + X - chest_widthx / 4, Y - 100, numb.get(len) * maxwidth + X + chest_widthx - chest_widthx / 4, Y - 10);
            canvas.drawRoundRect(rectF3, X - chest_widthx / 6, Y + 4, paint3);
        }

        for (int i = 0; i < numb.size(); i++) {
            float chest_width = numb.get(i) * maxwidth + X - chest_widthx / 3;// 很重要决定宝箱图片在尺子上面的位置；
            // A reached mark gets a blue dot plus a chest for its status: 1 open, 2 closed with a
            // second image, 3 shut; any other status draws only the dot. An unreached mark always
            // shows the shut chest, whatever its status.
            if (manlenth >= numb.get(i)) {
                canvas.drawBitmap(bitmap(progress_blue_circle2), chest_widthx / 3 + chest_width, Y + 2, paint);//宝箱下面蓝色小圆点
                bitmap2();
                switch (bean.getAwardList().get(i).getStatus()) {
                    case 1:
                        canvas.drawBitmap(bitmap(chest_open), chest_width, Y - 100, paint);//开着的宝箱
                        bitmap2();
                        break;
                    case 2:
                        // The second image sits two chest-widths above the track and two thirds of
                        // a chest-width left of the chest.
                        canvas.drawBitmap(bitmap(chest_guan1), chest_width - chest_widthx + chest_widthx / 3, Y - 2 * (chest_widthx), paint);//关着的宝箱
                        bitmap2();
                        canvas.drawBitmap(bitmap(chest_guan), chest_width, Y - 100, paint);//关着的宝箱
                        bitmap2();
                        break;
                    case 3:
                        canvas.drawBitmap(bitmap(chest_shut), chest_width, Y - 100, paint);//关着的宝箱
                        bitmap2();
                        break;
                }
            } else {
                canvas.drawBitmap(bitmap(chest_shut), chest_width, Y - 100, paint);//关着的宝箱
                bitmap2();
            }
        }
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws; the bitmap is also kept in image.
     */
    private Bitmap bitmap(ImageView imageView) {
        BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
        image = bd.getBitmap();
        return image;
    }

    private void bitmap2() {
        if (image == null) {
            image.recycle();
            image = null;
        }
    }

    /**
     * The bounds form a square whose side equals radius, centred on the point: centre (100, 100)
     * with radius 40 gives 80 to 120 on both axes.
     */
    public void drawCircle(Canvas canvas, Drawable d, int centerX, int centerY, int radius) {
        d.setBounds(centerX - radius / 2, centerY - radius / 2, centerX + radius / 2, centerY + radius / 2);
        d.draw(canvas);
    }

    @Override
    public void run() {
        invalidate();
    }

    public void setOnclickeTask(OnClickeTask onclickeTask) {
        this.onclickeTask = onclickeTask;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < numb.size(); i++) {
                    if (numb.get(i) * maxwidth + X - maxwidth * 10 <= x && x <= numb.get(i) * maxwidth + X + maxwidth * 10
                            && Y - 100 <= y && y <= Y - 10) {// left,top,right,bottom
                        len = i;
                        onclickeTask.settextrenwu(bean.getAwardList().get(i), i);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;// 返回false不能相应MOVE事件
    }
}
