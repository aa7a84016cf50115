/*
 * Abstract clickable span that keeps the base drawing state, then fixes the link colour and turns
 * off the underline; subclasses still supply onClick.
 */
package com.belneren.sdk.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**<p>一个 基础的 ClickableSpan
 * <p>使用的时候，需要先设置
 * <p>tv.setMovementMethod(LinkMovementMethod.getInstance());
 */

public abstract class MClickableSpan extends ClickableSpan {
	
	
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// The base call runs first so the two settings below override its colour and underline.
		super.updateDrawState(ds);
		ds.setColor(0xff2bc2f4);//设置链接显示字体颜色
		ds.setUnderlineText(false);//设置不显示下划线
		
	}



}
