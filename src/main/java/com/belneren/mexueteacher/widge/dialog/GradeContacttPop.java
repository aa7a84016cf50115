/*
 * Shows a full-width popup grid of EvaluateUserInfoTea items. Tapping an item reports it to the
 * caller, marks it as the only selected item and closes the popup. initView builds the grid and
 * listeners, then initViewContr sets up the window and an outside-tap handler. The constructors
 * call them in that order because initViewContr installs the mMenuView that initView creates. When
 * isSort is set, the first cell cannot be chosen.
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
public class GradeContacttPop extends PopupWindow{
	private EvaGradePintAdapter mAdapter;
	private View mMenuView;
	private GridView mGrideGrade;
	private ClassItemIntTh mItemContClick;
	/**
	 * Read by the adapter and by the click handler; false with the two-argument constructor.
	 */
	private boolean isSort;
	private EvaluateUserInfoTea evaluateUserInfoTea;
	/**
	 * 设置班级数据itemClick;
	 * @param mItemContClick
	 */
	public void setmItemContClick(ClassItemIntTh mItemContClick) {
		this.mItemContClick = mItemContClick;
	}

	@SuppressWarnings("deprecation")
	public GradeContacttPop(Activity context, List<EvaluateUserInfoTea> userInfoItem) {
		super(context);
		initView(context, userInfoItem);
		initViewContr();
	}
	
	public GradeContacttPop(Activity context, List<EvaluateUserInfoTea> userInfoItem,boolean isSort) {
		super(context);
		// Assigned before initView because initView passes it to the adapter.
		this.isSort=isSort;
		initView(context, userInfoItem);
		initViewContr();
	}
	
	private void initView(final Activity context,final List<EvaluateUserInfoTea> userInfoItem){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_progress_grade_th, null);
		mGrideGrade = (GridView)mMenuView.findViewById(R.id.grade_gri);
		final View viewLine = mMenuView.findViewById(R.id.grade_view);
		mAdapter = new EvaGradePintAdapter(context, userInfoItem,isSort);
		mGrideGrade.setAdapter(mAdapter);
		mGrideGrade.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				int height = mGrideGrade.getTop();
				int height2 = viewLine.getTop();
				int i = height2-height;
				String dimenText = context.getString(R.dimen.mexue_140_dip);
				float flo = Float.valueOf(dimenText.substring(0, dimenText.length()-2));
			}
		});
		mGrideGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// In sort mode position 0 is ignored entirely: no callback, and the popup stays
				// open.
				if(isSort&&position==0){
					return;
				}
				if(position>=0){
					Object itemAtPosition = parent.getItemAtPosition(position);
					if (itemAtPosition!=null) {
					    if (mItemContClick!=null) {
                            // The caller is told first; the selection is updated only when a
                            // listener is registered, so without one the flags stay as they were.
                            mItemContClick.onClassItem(itemAtPosition,position);
                            // Uses the grid position as a list index, so the adapter's items must
                            // follow the list order.
                            evaluateUserInfoTea = userInfoItem.get(position);
                            // Tapping the item that is already selected changes nothing; otherwise
                            // every flag is cleared first so only one item stays selected.
                            if(!evaluateUserInfoTea.isSelect()){
                                clearColor(userInfoItem);
                                evaluateUserInfoTea.setSelect(true);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
				    // Closes after any click past the sort check, even when the item is null or no
				    // listener is set.
				    dismiss();
                }
			}
		});
		// The select_pop view closes the popup without making a choice.
		mMenuView.findViewById(R.id.select_pop).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Sets isSelect false on every item in the list.
	 */
	private void clearColor(List<EvaluateUserInfoTea> userInfoItem){
		for (int i = 0; i < userInfoItem.size(); i++) {
            EvaluateUserInfoTea evaluateUserInfoTea2 = userInfoItem.get(i);
            if (evaluateUserInfoTea2.isSelect()) {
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
	public interface ClassItemIntTh{
		void onClassItem(Object date,int position);
	}
}
