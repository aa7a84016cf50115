/*
 * Frames a page: the constructor inflates a shared layout with a header, page number and birthday
 * image, adds the subclass layout from getLayoutId to its container with weight 1, then calls
 * initView. Both hooks run inside the super constructor, so subclass field initializers have not
 * run yet. CONTENTWIDTH and CONTENTPICWIDTH are static and are recomputed by every construction.
 */
package com.belneren.sdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.utils.ConvertUtils;
import com.belneren.sdk.utils.DeviceUtils;

public abstract class GrowthBaseView extends LinearLayout implements View.OnClickListener{
	

    public Context context;
    
    public View view;
    
    public View baseView;
    
    public int pageNumber = 1;
    
    public String termId;
    
    /**
     * Horizontal margin of 35dp, in pixels.
     */
    public int MARGIN;
    
    public int SHADOW;
    
    public ImageView birthdayView;

	private LinearLayout baseContainer,container;
	private GrowthPageHeaderView headerView;
	private TextView pageNumberView;
	private String headerTitle;
	
	private boolean isMargin = true;
	private boolean isShowPagerHeader=true;
	private boolean isShowPageNum=true;
	
	public static final int FOURCOULMN=4;
	public static final int THREECOULMN=3;
	public static final int GAPWIDTH=20;
	//内容宽度
	public static int CONTENTWIDTH;
	//图片宽度
	public static int CONTENTPICWIDTH;
	
	public GrowthBaseView(Context context) {
		super(context);
		this.context = context;
		MARGIN = ConvertUtils.dp2px(context, 35);
		SHADOW=(int) context.getResources().getDimension(R.dimen.growth_pager_bg_shadow);
		CONTENTWIDTH=DeviceUtils.getScreenWidth(context)-(SHADOW+MARGIN)*2;
		//图片占满
		CONTENTPICWIDTH=CONTENTWIDTH-ConvertUtils.dp2px(context, 5);
		baseView = LayoutInflater.from(context).inflate(
				R.layout.growth_base_view, GrowthBaseView.this);
		baseContainer = (LinearLayout) baseView.findViewById(R.id.base_container);
		container = (LinearLayout) baseView.findViewById(R.id.container);
		headerView = (GrowthPageHeaderView) baseView.findViewById(R.id.header_view);
		pageNumberView = (TextView) baseView.findViewById(R.id.page_number_view);
		birthdayView = (ImageView) baseView.findViewById(R.id.birthday_bg_view);
	
		// Inflated without a parent, it gets a LinearLayout.LayoutParams from container.addView,
		// which the cast below depends on.
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		container.addView(view);

		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.weight = 1;
		view.setLayoutParams(params);
		// All three flags are still true here, so this call changes nothing.
		setParamas(isMargin,isShowPagerHeader,isShowPageNum);
		initView();
		// The empty listener makes the frame clickable, so taps on it are consumed there.
		baseView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
	
	/**
	 * Only zeroes margins and hides views for false flags; passing true later does not restore
	 * them.
	 */
	public void setParamas(boolean isMargin,boolean isShowPagerHeader,boolean isShowPageNum){
		this.isMargin = isMargin;
		this.isShowPagerHeader = isShowPagerHeader;
		this.isShowPageNum = isShowPageNum;

			if(!isMargin){
				// The cast assumes baseContainer sits in a RelativeLayout.
				RelativeLayout.LayoutParams baseContainerParams=(RelativeLayout.LayoutParams) baseContainer.getLayoutParams();
				baseContainerParams.topMargin = 0;
				baseContainerParams.leftMargin = 0;
				baseContainerParams.rightMargin = 0;
				baseContainer.setLayoutParams(baseContainerParams);
			}
			if(!isShowPagerHeader){
				headerView.setVisibility(GONE);
			} 
			if(!isShowPageNum){
				pageNumberView.setVisibility(View.GONE);
			}
	}
	


	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		pageNumberView.setText(String.valueOf(pageNumber)); 
	}
	
	public void setPageHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
		headerView.setHeaderTitle(headerTitle);
	} 
	
	public void setTermId(String termId){
		this.termId = termId;
	}
	
	@Override
	public void onClick(View v) {
	}

	/**
	 * Called from the constructor after the subclass layout is added to the container.
	 */
	public abstract void initView();

	public abstract int getLayoutId();

}
