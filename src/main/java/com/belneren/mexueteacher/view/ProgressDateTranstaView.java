/*
 * Shows a date period between two arrow images and steps that period backwards or forwards when an
 * arrow is tapped. mDateToday is the shared state. Each accepted tap replaces it through a
 * TimeUtils call, then dateShowText refreshes the label and the mStartTime/mEndTime strings, and
 * only after that is the DateTranstaListener told. The left arrow is limited by a boundary string
 * given through setmLeftEnd. The right arrow is limited by a TimeUtils comparison with the current
 * time. A refused tap dims that arrow and shows a toast.
 */
package com.belneren.mexueteacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.StaticClass;
import com.belneren.mexueteacher.util.TimeUtils;

import java.util.Date;

public class ProgressDateTranstaView  extends RelativeLayout implements View.OnClickListener {
	
	private ImageView mLeft ;
	private ImageView mRight ;
	private TextView mDateTime ;
	/**
	 * Start and end request strings for the shown period; only dateShowText writes them, so they
	 * always follow mDateToday after a refresh.
	 */
	private String mStartTime;
	
	/*时间*/
	private Date mDateToday ;
	/**
	 * Set to the current time on each right-arrow tap and used only for that comparison.
	 */
	private Date mDateNow ;
	private DateTranstaListener dateTranLis ;
	private String mEndTime;
	
	private Context mContext ;
	/**
	 * Boundary for backward steps. While it is null, isLeftRemoveTran returns false, so every left
	 * tap is refused.
	 */
	private String mLeftEnd ;
	
	/*左箭头是变化还是不变化*/
	private boolean mLeftIs = true ;
	
	
	public ProgressDateTranstaView(Context context) {
		super(context);
		initView(context);
	}
	
	public ProgressDateTranstaView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public ProgressDateTranstaView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	
	/**
	 * Inflating with this as parent attaches the layout to this view, so the findViewById calls
	 * below can find the arrows and label.
	 */
	private void initView(Context context) {
		mContext = context ;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activity_date_tran_view, this);
		
		mLeft = (ImageView) findViewById(R.id.left_jian_arrows);
		mRight = (ImageView) findViewById(R.id.right_jian_arrows);
		mDateTime = (TextView) findViewById(R.id.week_time);
		
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
		
		// Runs at construction so the label and both request strings exist before any tap or
		// setter call.
		dateShowText();
	}
	
	private void dateShowText() {
		
		// Null only before the first refresh or after setmDateToday(null); it then falls back to
		// the current moment.
		if(mDateToday == null ){
			mDateToday = new Date();
		}
		
		String dateToday = TimeUtils.dateShow(mDateToday);
		mDateTime.setText(dateToday);
		
		mStartTime = TimeUtils.dateStartTimeReq(mDateToday);
		// The same helper with false gives the end bound of the period that the first call starts.
		mEndTime = TimeUtils.dateStartTimeReq(mDateToday,false );
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_jian_arrows:
				// The left arrow is refused when mLeftIs (computed in setmLeftEnd) is false or
				// when mLeftEnd is null or falls inside the shown period. In that case both arrows
				// are reset and nothing moves.
				if(!mLeftIs || !isLeftRemoveTran()){
					mLeft.setImageResource(R.drawable.porgress_time_left_unclick);
					mRight.setImageResource(R.drawable.porgress_time_right_click);
					String lastTime = this.mContext.getString(R.string.progress_grade_evaluate_nostar);	
					StaticClass.showToast2(mContext, lastTime);
					return ;
				}
				
				// The date is replaced and refreshed before the callback, so the listener receives
				// the new bounds and not the old ones.
				mDateToday = TimeUtils.getDate(mDateToday);
				dateShowText();
				
				if(dateTranLis != null ){
					dateTranLis.onLeftArrows(mStartTime, mEndTime, mDateToday);
				}

				mLeft.setImageResource(R.drawable.porgress_time_left_click);
				mRight.setImageResource(R.drawable.porgress_time_right_click);

			break;
		case R.id.right_jian_arrows:
			mDateNow = new Date();
			// The right arrow moves only when isToHouDate(mDateToday, now) is true; otherwise it
			// is dimmed and the left arrow is shown as clickable again.
			boolean toHouDate = TimeUtils.isToHouDate(mDateToday, mDateNow);
			if(toHouDate){
				mDateToday = TimeUtils.getDateHo(mDateToday);
				dateShowText();
				
				if(dateTranLis != null ){
					dateTranLis.onRightArrows(mStartTime, mEndTime, mDateToday);
				}
				
				mRight.setImageResource(R.drawable.porgress_time_right_click);
				mLeft.setImageResource(R.drawable.porgress_time_left_click);
				
			}else{
				mRight.setImageResource(R.drawable.porgress_time_right_unclick);
				mLeft.setImageResource(R.drawable.porgress_time_left_click);
				
				String lastTime = this.mContext.getString(R.string.progress_grade_evaluate_lasttime);				
				StaticClass.showToast2(mContext, lastTime);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置显示数据
	 * @param d
	 */
	public void setmDateToday(Date d) {
		// Refreshes the label and bounds but neither notifies the listener nor recomputes mLeftIs.
		this.mDateToday = d ;
		dateShowText();
	}
	
	public String getmLeftEnd() {
		return mLeftEnd;
	}

	/**
	 * 设置显示最后一天的数据
	 */
	public void setmLeftEnd(String leftEnd) {
		this.mLeftEnd = leftEnd ;
		// mLeftIs is judged against mDateToday as it stands now, so calling setmDateToday
		// afterwards does not update it.
		mLeftIs = isLeftTran();
	}
	
	/**
	 * Returns false for a null or empty boundary. If mDateToday's period start (dateShowFirst)
	 * equals the current one, TimeUtils.isLeftTran decides; for any other period it returns true.
	 */
	private boolean isLeftTran(){
		boolean is = false ;
		if(!TextUtils.isEmpty(mLeftEnd)){
			Date da = new Date();
			/*现在的开始日期*/
			String daStart = TimeUtils.dateShowFirst(da);
			/*开始的日期*/
			String startTime = TimeUtils.dateShowFirst(mDateToday);
			if(daStart.equals(startTime)){
				is = TimeUtils.isLeftTran(mLeftEnd, startTime);
			}else{
				is = true ;
			}
		}
		
		return is ;
	}
	
	
	/**
	 * Converts the period bounds and mLeftEnd with getNum and returns false when the boundary lies
	 * inside the inclusive range. For example, if getNum gives 10 and 16 for the bounds and 16 for
	 * mLeftEnd, the result is false.
	 */
	private boolean isLeftRemoveTran(){
		boolean is = false ;
		if(mLeftEnd != null ){
			String startTime = TimeUtils.dateStartTimeReq(mDateToday);
			String endTime = TimeUtils.dateStartTimeReq(mDateToday,false );
			int star = TimeUtils.getNum(startTime);
			int end = TimeUtils.getNum(endTime);
			int melf = TimeUtils.getNum(this.mLeftEnd);
			
			/*在两个值里面*/
			if(star <= melf && melf <= end){
				return false ;
				
			}else{
				return true ;
			}
		}
		return is ;
	}
	
	

	/***
	 * 设置滑动接口
	 * @param dateTranLis
	 */
	public void setDateTranLis(DateTranstaListener dateTranLis) {
		this.dateTranLis = dateTranLis;
	}
	
	
	/**
	 * Both callbacks receive the refreshed start, end and date after the step has already been
	 * applied.
	 */
	public interface DateTranstaListener {
		public void onLeftArrows(String startTime,String endTime,Date date) ;
		public void onRightArrows(String startTime,String endTime,Date date);
	}
	
}
