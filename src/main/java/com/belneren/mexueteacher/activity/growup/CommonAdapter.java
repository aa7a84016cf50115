/*
 * Callback contract for posting a comment. One overload takes a drama activity bean plus its list
 * position; the other takes a growth dynamic item.
 */
package com.belneren.mexueteacher.activity.growup;

import com.belneren.mexueteacher.activity.drama.DramaActivitysBean;
import com.belneren.mexueteacher.model.growup.DynamicItem;

public interface CommonAdapter {
	void volleyComment(String alias,String easeNo,DramaActivitysBean DramaActivitysBean,String name,String headUrl,String content,String replyTo,int position);
    void volleyComment(String alias,String easeNo,DynamicItem dynamicItem,String name,String headUrl,String content,String replyTo);
}
