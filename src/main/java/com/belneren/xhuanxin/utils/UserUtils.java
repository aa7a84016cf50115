/*
 * Shows a user avatar with Picasso. An empty or null URL loads the default avatar drawable
 * directly. Any other URL is completed by UrlUtil and loaded with that same drawable as the
 * placeholder until the download arrives.
 */
package com.belneren.xhuanxin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.sdk.utils.UrlUtil;
import com.squareup.picasso.Picasso;

public class UserUtils {
	
	/**
     * 显示好友头像
     * @param context
     * @param imgUrl
     * @param imageView
     */
    @SuppressWarnings("deprecation")
	public static void setUserAvatarImage(Context context,String imgUrl,ImageView imageView) {
    	if(TextUtils.isEmpty(imgUrl)){
    		Picasso.with(context).load(R.drawable.chat_default_avatar).into(imageView);
    	}else{
        	String completeUrl = UrlUtil.getCompleteUrl(imgUrl);
        	Picasso.with(context).load(completeUrl).placeholder(R.drawable.chat_default_avatar).into(imageView);
    	}
    }

}
