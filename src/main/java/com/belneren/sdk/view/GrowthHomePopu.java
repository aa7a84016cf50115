/*
 * Shows a bottom popup with a grid of page cells; a tapped cell becomes the single selected item,
 * the popup closes and IListener.onItemClicked gets the item and position. show and dismiss
 * animate layoutContent; the overridden dismiss plays the out animation and only then calls the
 * real dismiss through superDismiss. setDate refills the adapter's own list and scrolls the grid
 * to the last tapped position.
 */
package com.belneren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.belneren.sdk.R;
import com.belneren.sdk.model.GrowthNotCompleteNumber;

import java.util.List;

/** 成长日历首页弹出popu
 */
public class GrowthHomePopu extends BasePopuWindow {
	
	private GridView gridView;
	private GrowthHomePopuAdapter mAdapter;
	private ImageView closeBtn;
	private View layoutContent;
	private IListener listener;
	/**
	 * Last tapped position, reused by setDate to restore the grid's selection.
	 */
	private int currentPosition;

	public GrowthHomePopu(Context context,final IListener listener) {
		super(context, R.layout.growth_home_popu);
		this.listener = listener;
		layoutContent = view.findViewById(R.id.layout_content);
		gridView = (GridView) view.findViewById(R.id.gridView);
		closeBtn = (ImageView) view.findViewById(R.id.close_btn);
		mAdapter = new GrowthHomePopuAdapter(context);
		gridView.setAdapter(mAdapter);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// dismiss only starts the out animation, so selection updates below run while it
				// plays.
				currentPosition = position;
				dismiss();
				
				//更新选中状态
				for(int i=0;i<mAdapter.getCount();i++){
					if(position==i){
						mAdapter.getItem(i).setSelected(true);
					}else{
						mAdapter.getItem(i).setSelected(false);
					}
				}
				mAdapter.notifyDataSetChanged();
				if(GrowthHomePopu.this.listener!=null){
					GrowthHomePopu.this.listener.onItemClicked(mAdapter.getItem(position), position);
				}
			}
		});
		
	}
	
	public void show() {
		layoutContent.setVisibility(View.VISIBLE);
		// Shows at once if the window is active; otherwise retries a single time after 600 ms and,
		// if still inactive, shows nothing.
		if(((Activity)context).getWindow().isActive()){
			showAtLocation(((Activity)context).getWindow().getDecorView(),Gravity.BOTTOM , 0, 0);
			
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.actionsheet_in);
			// Fill-after keeps the animation's end state on layoutContent.
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			layoutContent.startAnimation(animation);
			
		}else{
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(((Activity)context).getWindow().isActive()){
						showAtLocation(((Activity)context).getWindow().getDecorView(),Gravity.BOTTOM , 0, 0);
						
						Animation animation = AnimationUtils.loadAnimation(context,
								R.anim.actionsheet_in);
						animation.setFillEnabled(true);
						animation.setFillAfter(true);
						layoutContent.startAnimation(animation);
						
					}
				}
			}, 600);
		}
		
	}
	
	public void setListener(IListener listener){
		this.listener = listener;
	}
	
	/**
	 * Replaces the immediate dismiss with an out animation; the popup itself goes away only when
	 * it ends.
	 */
	@Override
	public void dismiss() {
		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.actionsheet_out);
		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layoutContent.setVisibility(View.INVISIBLE);
				// Posts the real dismiss so it runs after onAnimationEnd returns; any exception it
				// throws is dropped.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						try {
							superDismiss();
						} catch (Exception e) {
						}
					}
				});
			}
		});
		layoutContent.startAnimation(animation);
		
	}
	
	/**
	 * Dismisses at once without the out animation.
	 */
	public void superDismiss(){
		super.dismiss();
	}
	
	
	/**
	 * Replaces the adapter's list contents in place, since that list is shared.
	 */
	public void setDate(List<GrowthNotCompleteNumber> list){
		mAdapter.getList().clear();
		mAdapter.getList().addAll(list);
		mAdapter.notifyDataSetChanged();
		gridView.requestFocus();
		gridView.setSelection(currentPosition);
	}
	
	public void notifyDataSetChanged(){
		mAdapter.notifyDataSetChanged();
	}
	
	public static interface IListener{
		
		public void onItemClicked(GrowthNotCompleteNumber item,int position);
	}
	

}
