/*
 * Turns a share payload from the page into a PublishGrowthBean and opens PublishGrowthActivity for
 * a result under request code 2. The payload's order id is kept so that callers can read it later
 * through getOrderId.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.mexueteacher.web.BaseJsListener;

import java.io.StringReader;

public class PublishGrowthJsListener extends BaseJsListener {
	
	private String orderId;
	
	public PublishGrowthJsListener(Context context) {
		super(context);
	}

	@Override
	public void onJsCall(int type, String result) {
		super.onJsCall(type, result);
		
		ShareParameter share = new Gson().fromJson(new JsonReader(new StringReader(result)), ShareParameter.class);
		// Stops when parsing yields null or either image id is empty, leaving orderId unchanged.
		if(share == null || TextUtils.isEmpty(share.getImageId()) || TextUtils.isEmpty(share.getViewImgId())) {
			return;
		}
		
		orderId = share.getOrderId();
		
		//跳转成长记录输入页
		PublishGrowthBean growthBean = new PublishGrowthBean();
		growthBean.setGrowthType(share.getGrowthType());
		// The channel is always goods here.
		growthBean.setChannel("goods");
		growthBean.setTitle(share.getTitle());
		growthBean.setImgIds(share.getImageId());
		growthBean.setContent(share.getContent());
		growthBean.setViewImgIds(share.getViewImgId());
		growthBean.setTagIds(share.getTagId());
		// Tag id 22 is replaced by 1005; every other tag id passes through unchanged.
		if(TextUtils.equals(share.getTagId(), "22")) {
			growthBean.setTagIds("1005");
		}
		// The card image is a fixed drawable, not taken from the payload.
		growthBean.setDrawable(R.drawable.select_default_card);
		growthBean.setRegularContent(share.getRegularContent());
		((BaseActivity)context).startActivityForResult(PublishGrowthActivity.createIntent(context, growthBean), 2);
	}
	
	public String getOrderId() {
		return orderId;
	}

}
