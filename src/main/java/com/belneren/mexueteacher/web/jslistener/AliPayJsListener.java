/*
 * Bridges a page's pay request to a PayHandler and routes the outcome back. onJsCall parses a
 * comma-separated payload, stores the order id, clears web view state and starts payment. The
 * handler answers through onPayResult, which either opens the course list and closes the activity
 * or loads a url. A receiver registered in the constructor hears the wx pay result broadcast and
 * forwards success to the same handler under the stored order id. The owner must call
 * unregisterReceiver to balance that registration.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.mexueteacher.util.AppUtils;
import com.belneren.mexueteacher.util.PayHandler;
import com.belneren.mexueteacher.util.ToastUtils2;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.sdk.view.MexueWebView;
import com.belneren.mexueteacher.web.PayCallback;

public class AliPayJsListener extends BaseJsListener implements
		PayCallback {
	
	private PayHandler payHandler;
	private String orderId;
	
	/**
	 * Created with the listener so that the constructor registers, and unregisterReceiver removes,
	 * this same instance.
	 */
	private WeiXinPaySuccessBroadcastReceiver wxPayReceiver = new WeiXinPaySuccessBroadcastReceiver();
	
	public AliPayJsListener(Context context, MexueWebView webView) {
		super(context, webView);
		
		IntentFilter wxPaySuccessIntentFilter = new IntentFilter();
		wxPaySuccessIntentFilter.addAction("com.mexue.wxpay");
		// Only senders holding this permission can reach the receiver.
		context.registerReceiver(wxPayReceiver, wxPaySuccessIntentFilter, "com.belneren.mexueteacher.permission.PAY_RESULT", null);
	}
	
	@Override
	public void onJsCall(int type, String result) {
		if(TextUtils.isEmpty(result)) {
			return;
		}
		String[] results = result.split(",");
		// With fewer than five fields nothing happens. For example, "a,b,c,42,wx" gives order id
		// 42 and pay type wx, with no sixth field.
		if(results.length < 5) {
			return;
		}
		// Kept in a field so the receiver can report its result against the latest order.
		orderId = results[3];
		String payType = results[4];
		
		if("wx".equals(payType)) {
			// If this package is absent, a toast shows and payment stops; payHandler keeps its
			// previous value.
			boolean has = AppUtils.isAppInstalled(context, "com.tencent.mm");
			if(!has) {
				ToastUtils2.showToastText("没有安装微信");
				return;
			}
			payHandler = new PayHandler(context, this);
		}else {
			payHandler = new PayHandler(context, this);
		}
		// History, cache and form data are cleared before payment starts.
		webView.clearHistory();
		webView.clearCache(true);
		webView.clearFormData();
		// A sixth field, if present, is passed as the third pay argument; otherwise null is
		// passed.
		if(results.length > 5) {
			payHandler.pay(orderId, payType, results[5]);
		}else {
			payHandler.pay(orderId, payType, null);
		}
	}

	@Override
	public void onPayResult(String url, int result) {
		// 1 opens the course list and finishes the host, which must be a BaseActivity. 0 and 2
		// load url unless it is empty. Other codes are ignored.
		switch (result) {
		case 1:
			Intent intent = new Intent(context,MyCourseActivity.class);
			context.startActivity(intent);
			((BaseActivity)context).finish();
			break;
		case 0:
		case 2:
			if(!TextUtils.isEmpty(url)) {
				webView.loadUrl(url);
			}
			break;
		default:
			break;
		}		
	}
	
	public void unregisterReceiver(){
		if(wxPayReceiver!=null)
			context.unregisterReceiver(wxPayReceiver);
	}
	
	public class WeiXinPaySuccessBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before any payment has been started are ignored.
			if (payHandler != null) {
				// -100 is the fallback when the code extra is missing, so that case lands in the
				// failure toast.
				int errorCode = intent.getIntExtra("code", -100);
				switch (errorCode) {
				case 0:
					payHandler.notifyResult(orderId, 0, errorCode + "");
					break;
				case -2:
					ToastUtils2.showToastText(context.getResources()
							.getString(R.string.pay_order_cancel));
					break;
				default:
					ToastUtils2.showToastText(context.getResources()
							.getString(R.string.pay_order_fail_code) + errorCode);
					break;
				}
			}
		}
	}

}
