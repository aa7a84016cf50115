/*
 * Shows a full-width popup grid of EvaluateUserInfoTea items. Tapping an item reports it to the
 * caller, marks it as the single selected item and closes the popup. initView builds the grid, its
 * height cap and click handling. initViewContr then installs mMenuView as the content and adds an
 * outside-tap handler, so the constructor must call them in that order. The selection lives in
 * each item's isSelect flag on the caller's list.
 */
package com.belneren.mexueteacher.widge.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.adapter.setting.EvaGradePintAdapter;
import com.belneren.mexueteacher.model.evaluate.EvaluateUserInfoTea;

import java.util.List;

/**
 * 功能描述:选择年级PopupWindows;
 */
public class GradePintPop extends PopupWindow{
	private EvaGradePintAdapter mAdapter;
	private View mMenuView;
	private GridView mGrideGrade;
	private ClassItemInt mItemClick;
	private EvaluateUserInfoTea evaluateUserInfoTea;
	/**
	 * 设置班级数据itemClick;
	 * @param mItemClick
	 */
	public void setmItemClick(ClassItemInt mItemClick) {
		this.mItemClick = mItemClick;
	}

	@SuppressWarnings("deprecation")
	public GradePintPop(Activity context, List<EvaluateUserInfoTea> userInfoItem) {
		super(context);
		initView(context, userInfoItem);
		initViewContr();
	}
	
	private void initView(final Activity context, final List<EvaluateUserInfoTea> userInfoItem){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_progress_grade, null);
		mGrideGrade = (GridView)mMenuView.findViewById(R.id.grade_gri);
		final View viewLine = mMenuView.findViewById(R.id.grade_view);
		mAdapter = new EvaGradePintAdapter(context, userInfoItem);
		mGrideGrade.setAdapter(mAdapter);
		// The listener is never removed, so it runs on every layout pass. It measures the gap from
		// the grid's top to grade_view's top and caps the grid height when the gap is larger than
		// the dimension.
		mGrideGrade.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				int height = mGrideGrade.getTop();
				int height2 = viewLine.getTop();
				int i = height2-height;
				// Dimen value converted to pixels for the current screen density.
				float flo = context.getResources().getDimension(R.dimen.mexue_140_dip);
				// For example, if the dimension is 280 px and the gap is 400 px, the grid is set
				// to 280 px tall; a 200 px gap leaves it unchanged.
				if (i>flo) {
					ViewGroup.LayoutParams linearParams = mGrideGrade.getLayoutParams();
					linearParams.height = (int)flo;
					mGrideGrade.setLayoutParams(linearParams);
				}
			}
		});
		mGrideGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Object itemAtPosition = parent.getItemAtPosition(position);
				if (itemAtPosition!=null) {
					// The selection changes only when a listener is set, and the caller is told
					// before the flags change.
					if (mItemClick!=null) {
						mItemClick.onClassItem(itemAtPosition,position);
						 // Uses the grid position as a list index, so the adapter's items must
						 // follow the list order.
						 evaluateUserInfoTea = userInfoItem.get(position);
						 // Tapping the item that is already selected changes nothing; otherwise
						 // all flags are cleared first so exactly one stays set.
						 if(!evaluateUserInfoTea.isSelect()){
							 clearColor(userInfoItem);
							 evaluateUserInfoTea.setSelect(true);
							 mAdapter.notifyDataSetChanged();
						 }
					}
				}
				
				// Every click closes the popup, whether or not an item or a listener was there.
				dismiss();
			}
		});
	}
	
	
	/**
	 * Sets isSelect false on every item.
	 */
	private void clearColor(List<EvaluateUserInfoTea> userInfoItem){
		for (int i = 0; i < userInfoItem.size(); i++) {
			EvaluateUserInfoTea evaluateUserInfoTea2 = userInfoItem.get(i);
			if(evaluateUserInfoTea2.isSelect()){
				evaluateUserInfoTea2.setSelect(false);
			}
		}
	}
	
	private void initViewContr(){
		//设置弹出窗体的View
		this.setContentView(mMenuView);
		//设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		this.setFocusable(true);
		//设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		//实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// A release below the grid's bottom edge closes the popup; every touch on the root is
		// consumed.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.grade_gri).getBottom();
				int y=(int) event.getY();
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y>height){
						dismiss();
					}
				}				
				return true;
			}
		});
	}
	/**
	 * 功能描述: class点击监听器;
	 */
	public interface ClassItemInt{
		void onClassItem(Object date,int position);
	}
}
