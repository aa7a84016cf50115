/*
 * Draws a horizontal activity progress bar with award milestones and chest icons, and reports taps
 * on a chest. setManlenth stores the award data, the selected index len, the maximum MAX, the
 * user's value manlenth and the milestone positions numb, then reruns init and schedules a redraw.
 * onDraw picks one of two fixed geometries from the screen size. It draws the grey track, a dot
 * and label for each milestone, a gradient fill up to manlenth, a highlight behind the selected
 * chest, and a chest image chosen by award status. onTouchEvent hit-tests the same rectangles,
 * updates len, calls the OnClickeTask listener and redraws.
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

/**
 * 自定义进度滚动条 判断手机尺寸
 *
 */
public class Progress2 extends View implements Runnable {
	private ImageView progress_blue_circle2;
	private ImageView chest_guan;
	private ImageView chest_guan1;
	private ImageView chest_shut;
	private ImageView chest_open;
	private Paint paint;
	private Paint paint1;
	private Paint paint2;
	private Paint paint3;
	/**
	 * Index of the selected award; onDraw uses numb.get(len) for the highlight, so it must be a
	 * valid index into the award list whenever numb is non-empty.
	 */
	private int len;
	// 设置最大值
	private int MAX;
	private OnClickeTask onclickeTask;
	private float width;
	/**
	 * Milestone values copied from each award's index, in award-list order; position i here
	 * matches award i in bean.
	 */
	private ArrayList<Integer> numb = new ArrayList<Integer>();
	private int manlenth;
	private float maxwidth;
	/**
	 * Y and X start at the large-screen offsets; the small-screen branch of onDraw overwrites them
	 * with 130 and 50, and since the branch depends only on the fixed screen size they never
	 * switch back.
	 */
	private int Y = 150;
	private int X = 90;
	private Context context;
	private Bitmap image;
	private TaskBean.ResultBean.AwardInfoBean bean;
	//获得手机分辨率
	 private int screenWidth;
	 private int screenHeight;

	/** 用户完成的任务总量 */
	public void setManlenth(Context context,TaskBean.ResultBean.AwardInfoBean bean, int len) {
		this.context = context;
		this.bean = bean;
		this.len = len;
		if (len >= bean.getAwardList().size() ) {
		}
		if (bean != null) {
			MAX = bean.getAwardMax();
			manlenth = bean.getUserActivity();
			// Cleared first so repeated calls replace the milestones instead of appending to them.
			numb.clear();
			for (int i = 0; i < bean.getAwardList().size(); i++) {
				numb.add(bean.getAwardList().get(i).getIndex());
			}
		}
		// init is rerun so width picks up the measured width at this point; the constructor's call
		// runs before any measure pass, when the measured width is 0.
		init();
		// Posting invalidate queues the redraw on the view's message queue after the new values
		// are in place.
		post(new Runnable() {

			@Override
			public void run() {
				Progress2.this.invalidate();

			}
		});
	}

	public Progress2(Context context) {
		this(context, null);
	}

	public Progress2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Progress2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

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
		// 获取自定义组件的宽度
		width = getMeasuredWidth();
		//获得手机分辨率
		WindowManager windowManager = ((Activity)context).getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		/** 灰色回形走最大值 */
		paint2.setColor(Color.parseColor("#F5F8F9"));
		/** 画笔颜色 */
		paint3.setColor(Color.parseColor("#EDF0F2"));

		paint.setColor(Color.parseColor("#ADB6B8"));// 画笔颜色
		// 防止边缘锯齿
		paint.setAntiAlias(true);
		//适配小分辨率的手机dp
		if(screenWidth <= 800 && screenHeight <= 1400){
			X = 50;
			Y = 130;
			// 灰色的最大值
			canvas.drawRect(X, Y, width - 60, Y + 16, paint2);
			// Pixels per activity point: the track has width - 110 usable pixels split into MAX
			// steps. For example, width 700 and MAX 100 give 5.9, so milestone 30 sits at 5.9 * 30
			// + 50 + 10 = 237.
			maxwidth = (width-110) / MAX;
			for (int i = 0; i < numb.size(); i++) {

				// 白色小圆点
				canvas.drawCircle(maxwidth * numb.get(i) + X + 10, Y + 8, 14,
						paint2);

				String ll = "" + numb.get(i) + "";
				paint.setTextSize(20);
				float yy = paint.measureText(ll);
				canvas.drawText(numb.get(i) + "",
						(maxwidth * numb.get(i)) - yy / 2 + X + 10, Y + 50,
						paint);

				String l = "勤劳值";
				paint.setTextSize(16);// 画笔字体大小
				float xx = paint.measureText(l);
				canvas.drawText(l, (maxwidth * numb.get(i)) - xx / 2 + X + 10,
						Y + 80, paint);
			}
			// 线性渐变
			LinearGradient mLinearGradient = new LinearGradient(X, 0, manlenth * maxwidth + 50 <= width - 110
					? maxwidth * manlenth + 55 : width - 60, 0, Color.parseColor("#FFD945"),
					Color.parseColor("#FF9999"), Shader.TileMode.MIRROR);
			paint1.setShader(mLinearGradient);
			// 完成度进度
			if (manlenth * maxwidth + 50 <= width - 110) {
				// A value of zero draws no fill at all.
				if (manlenth != 0) {
					canvas.drawRect(X + 5, Y + 2,
							maxwidth * manlenth + 55, Y + 13, paint1);
				}
			} else
				canvas.drawRect(X + 5, Y + 2, width - 60, Y + 13, paint1);

			if (numb.size() > 0) {
				// Highlight box behind the selected chest; its rectangle is the same one
				// onTouchEvent tests for taps.
				canvas.drawRect(maxwidth * numb.get(len) + X - 20, Y - 80,
						maxwidth * numb.get(len) + X + 42, Y - 20, paint3);
			}
			for (int i = 0; i < numb.size(); i++) {
				float xx = maxwidth * numb.get(i) + X - 20;

				// Reached milestones get a dot and a chest chosen by award status: 1 open, 2 the
				// two guan images, 3 shut; any other status draws no chest. Unreached milestones
				// always show the shut chest.
				if (manlenth >= numb.get(i)) {
					canvas.drawBitmap(bitmap(progress_blue_circle2), xx + 21, Y, paint);
					bitmap2();
					switch (bean.getAwardList().get(i).getStatus()) {
					case 1:
					canvas.drawBitmap(bitmap(chest_open), xx, Y - 80, paint);
					bitmap2();
					break;
					case 2:
						canvas.drawBitmap(bitmap(chest_guan1), xx - 40, Y - 120, paint);
						bitmap2();
						canvas.drawBitmap(bitmap(chest_guan), xx, Y - 80, paint);
						bitmap2();
						break;
					case 3:
						canvas.drawBitmap(bitmap(chest_shut), xx, Y - 80, paint);
						bitmap2();
						break;
					}
				}else{
				canvas.drawBitmap(bitmap(chest_shut), xx, Y - 80, paint);
				bitmap2();
			   }
			}
		} else {
			// 灰色的最大值
			 
			RectF oval1 =new RectF(X,Y,width - 100, Y+20);//设置个新的长方形
	        canvas.drawRoundRect(oval1, X,Y , paint2);//第二个参数是x半径，第三个参数是y半径

			// The large layout reserves 190 pixels instead of 110, so maxwidth = (width - 190) /
			// MAX.
			maxwidth = (width - 190) / MAX;
			for (int i = 0; i < numb.size(); i++) {

				// 白色小圆点
				canvas.drawCircle(maxwidth * numb.get(i) + X + 10, Y + 10, 18,
						paint2);

				String ll = "" + numb.get(i) + "";
				paint.setTextSize(34);
				float yy = paint.measureText(ll);
				canvas.drawText(numb.get(i) + "",
						(maxwidth * numb.get(i)) - yy / 2 + X + 10, Y + 60,
						paint);

				String l = "勤劳值";
				paint.setTextSize(27);// 画笔字体大小
				float xx = paint.measureText(l);
				canvas.drawText(l, (maxwidth * numb.get(i)) - xx / 2 + X + 10,
						Y + 100, paint);
			}
			// 线性渐变
			LinearGradient mLinearGradient = new LinearGradient(X, 0, manlenth * maxwidth + 50 <= width - 190
					? maxwidth * manlenth + 100 : width - 90, 0, Color.parseColor("#FFD945"),
					Color.parseColor("#FF9999"), Shader.TileMode.MIRROR);
			paint1.setShader(mLinearGradient);
			// 完成度进度
			 
			
			if (manlenth * maxwidth + 50 <= width - 190) {
				if (manlenth != 0) {
					RectF oval3 =new RectF(X + 5,Y + 4,
							maxwidth * manlenth + 100, Y + 16);//设置个新的长方形
			        canvas.drawRoundRect(oval3, X + 10, Y + 4, paint1);//第二个参数是x半径，第三个参数是y半径
				}
			} else{
				RectF oval3 =new RectF(X + 5,Y + 4,
						width  - 90, Y + 16);//设置个新的长方形
		        canvas.drawRoundRect(oval3, X + 10, Y + 4, paint1);//第二个参数是x半径，第三个参数是y半径
			}

			if (numb.size() > 0) {
				// Larger highlight box, again matching the large-screen hit area in onTouchEvent.
				RectF oval4 =new RectF(maxwidth * numb.get(len) + X - 50, Y - 100,
						maxwidth * numb.get(len) + X + 60, Y - 10);//设置个新的长方形
		        canvas.drawRoundRect(oval4, X + 10, Y + 4, paint3);//第二个参数是x半径，第三个参数是y半径
			}
			for (int i = 0; i < numb.size(); i++) {
				float xx = maxwidth * numb.get(i) + X - 40;

				if (manlenth >= numb.get(i)) {
					canvas.drawBitmap(bitmap(progress_blue_circle2), xx + 40, Y + 2, paint);
					bitmap2();
					switch (bean.getAwardList().get(i).getStatus()) {
					case 1:
					canvas.drawBitmap(bitmap(chest_open), xx, Y - 100, paint); 
					bitmap2();
					break;
					case 2:
						canvas.drawBitmap(bitmap(chest_guan1), xx - 40, Y - 150, paint);
						bitmap2();
						canvas.drawBitmap(bitmap(chest_guan), xx, Y - 100, paint);
						bitmap2();
						break;
					case 3:
						canvas.drawBitmap(bitmap(chest_shut), xx, Y - 100, paint);
						bitmap2();
						break;
					}
				}else{
				canvas.drawBitmap(bitmap(chest_shut), xx, Y - 100, paint);
				bitmap2();
			   }
			}
		}
	}

	private Bitmap bitmap(ImageView mim) {
		// The bitmap is also kept in the image field, which is shared across draw calls.
		image = ((BitmapDrawable) mim.getDrawable()).getBitmap();
		return image;
	}

	private void bitmap2() {
		if (image == null) {
			image.recycle();
			image = null;
		}
	}

	/**
	 * 使用Drawable在画板上画图
	 * 
	 * @param canvas
	 * @param dr
	 * @param x
	 *            表示Drawable设置在画板上的X坐标
	 * @param y
	 *            表示Drawable设置在画板上的Y坐标
	 * @param r
	 *            表示Drawable的大小
	 */
	public void drawCircle(Canvas canvas, Drawable dr, int x, int y, int r) {
		// Bounds are an r-wide square centred on (x, y) using integer halves; for example, r = 15
		// gives x - 7 to x + 7.
		dr.setBounds(x - r / 2, y - r / 2, x + r / 2, y + r / 2);
		dr.draw(canvas);
	}

	@Override
	public void run() {
		// Lets the view be posted as a Runnable to trigger a redraw.
		invalidate();
	}

	public void setOnclickeTask(OnClickeTask onclickeTask) {
		this.onclickeTask = onclickeTask;
	}

	/**
	 * Callback that receives the tapped award and its index.
	 */
	interface OnClickeTask {
		void settextrenwu(TaskBean.ResultBean.AwardInfoBean.AwardListBean awardListBean, int len);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Every chest whose box contains the touch is reported in index order, so with
			// overlapping boxes the last one hit becomes len. The listener must be set before taps
			// land on a chest.
			for (int i = 0; i < numb.size(); i++) {
				if(screenWidth <= 800 && screenHeight <= 1400){
					if (maxwidth * numb.get(i) + X - 20 <= x
							&& x <= maxwidth * numb.get(i) + X + 42
							&& Y - 80 <= y
							&& y <= Y - 20) {
						len = i;
						onclickeTask.settextrenwu(bean.getAwardList().get(i),i);
						invalidate();
					}
				}else{
				if (maxwidth * numb.get(i) + X - 50 <= x
						&& x <= maxwidth * numb.get(i) + X + 60
						&& Y - 100 <= y
						&& y <= Y - 10) {
					len = i;
					onclickeTask.settextrenwu(bean.getAwardList().get(i),i);
					invalidate();
				}
			  }
			}
			break;
		}
		// Returns true for every event so the view keeps receiving the rest of the gesture.
		return true;
	}

}
