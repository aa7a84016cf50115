/*
 * Bottom-anchored dialog that lists share targets and runs the chosen share through ShareUtils.
 * The constructors only store the activity, the app list and the title resource. onCreate inflates
 * the layout, initView stretches the window to screen width and builds the grid adapter from
 * ShareAppConfig, and initUtils prepares ShareUtils. showShareDialog stores the ShareParameter and
 * shows the dialog only when that parameter is non-null. shareOnClick reads the stored parameter,
 * so the dialog needs to be opened through showShareDialog.
 */
package com.belneren.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belneren.sdk.R;
import com.belneren.sdk.adapter.ShareToAppAdapter;
import com.belneren.sdk.constants.ShareAppConfig;
import com.belneren.mexueteacher.mine.bean.ShareParameter;
import com.belneren.sdk.utils.ShareUtils;
import com.belneren.sdk.utils.ToastUtil;

import java.util.List;

/**
 * 分享对话框
 * 
 */
public class AndroidShare extends Dialog implements View.OnClickListener, ShareToAppAdapter.IShareOnClick {
	View view = null;
	Activity context = null;
	private ShareUtils share = null;
	private GridView gView;
	private ShareToAppAdapter adapter;
	private View fullPannel;
	private View contentPannel;
	private ShareParameter parameter;
	private ShareToAppAdapter.IShareOnClick shareOnClickListener;
	Button btn_cancle;
	private TextView tv_title;
	private List<String> allShareApps;
	private int titleId;
	
	public void setShareOnClickListener(ShareToAppAdapter.IShareOnClick shareOnClickListener) {
	   this.shareOnClickListener = shareOnClickListener;
	}

	public AndroidShare(Activity context,int theme,List<String> allShareApps,int titleId) {
		super(context,theme);
		this.context = context;
		this.allShareApps = allShareApps;
		this.titleId = titleId;
	}
	
	public AndroidShare(Activity context,List<String> allShareApps,int titleId) {
		this(context, R.style.shareDialogTheme,allShareApps,titleId); 
	}

	void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		// The new DisplayMetrics object is replaced at once by the resource metrics; only
		// widthPixels is used, to make the window full width.
		dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = dm.widthPixels;
		this.getWindow().setAttributes(lp);
		this.getWindow().setGravity(Gravity.BOTTOM);
		setCanceledOnTouchOutside(true);
		btn_cancle = (Button) view.findViewById(R.id.btn_cancel);
		fullPannel = view.findViewById(R.id.fullPanel);
		contentPannel = view.findViewById(R.id.contentPanel);
		// Looked up on the dialog itself, which works because setContentView has already run in
		// onCreate.
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(titleId);
		// 初始化分享平台
		gView = (GridView) view.findViewById(R.id.gview);
		ShareAppConfig config = new ShareAppConfig();
		adapter = new ShareToAppAdapter(context, config.initConfig(allShareApps), this);
		gView.setAdapter(adapter);
	}

	/**
	 * Any exception from ShareUtils initialization is printed and swallowed, so the dialog still
	 * opens; share is assigned before the try either way.
	 */
	void initUtils(Bundle savedInstanceState) {
		share = new ShareUtils();
		try {
			share.onInit(savedInstanceState, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);

		// Inflation and setContentView must come before initView, which finds every view through
		// this field.
		view = getLayoutInflater().inflate(R.layout.dialog_share, null);
		setContentView(view);
		initView();
		initUtils(savedInstanceState);
		setOnClickListener();
	}
	
	private void setOnClickListener() {
	    fullPannel.setOnClickListener(this);
		// contentPanel gets the listener, but no branch of onClick handles its id, so its clicks
		// change nothing.
		contentPannel.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
    }

	public void showShareDialog(ShareParameter sharePerameter) {
	    if (sharePerameter != null) {
	        parameter = sharePerameter;
	        super.show();
	     }
	}

	@Override
	public void onClick(View v) {
	    try {
	       int id = v.getId();
           if (v.getId() == R.id.btn_cancel) {
              cancel();
           } 
           // A tap on the full panel closes the dialog only when a share parameter is set and the
           // dialog is showing.
           if ((parameter != null) && (id == R.id.fullPanel) && (this != null && isShowing())) {
              cancel();
           }
         } catch (Exception e) {
               ToastUtil.showToast(getContext(), getContext().getString(R.string.share_error));
         }
	}


   @Override
   public void shareOnClick(ShareAppConfig.ShareAppConfigItem item) {
      String title = parameter.getTitle();
      String content = parameter.getContent();
      String wapUrl = parameter.getUrl();
      String id = item.getId();
      // The dialog closes, and the external listener hears of the item, before the share action
      // itself runs.
      cancel();
      if (shareOnClickListener != null) {
         shareOnClickListener.shareOnClick(item);
      }
      // Each id is tested in its own if with no else, and the matching branch picks the ShareUtils
      // call for that target. An id that matches none only closes the dialog and notifies the
      // listener.
      if (id == "com.belneren.sdk.constants.copyUrl") {
         share.copyUrl(getContext(), wapUrl);
         ToastUtil.showToast(context, "复制成功");
      }
      if (id == "weixinfriend") {
         share.shareWeixin(title, content, wapUrl, false);
      }
      if (id == "weixincircle") {
         share.shareWeixin(title, content, wapUrl, true);
      }
      if (id == "qqfriend") {
         share.shareQQ(title, content, wapUrl);
      }
      if (id == "qzone") {
         share.shareQzone(title, content, wapUrl);
      }
      if (id == "com.sina.weibo") {
         share.shareWeibo(content, title, wapUrl);
      }
      if (id == "com.belneren.sdk.constants.sendMessage") {
         // The message body is the content followed directly by the URL, with no separator between
         // them.
         share.shareToMessage(content + wapUrl);
      }
      
      // This target is not routed through ShareUtils. It is delegated to the listener carried by
      // the ShareParameter, when one is set.
      if (id == "com.belneren.sdk.constants.hairGrowth") {
         if (parameter.getShareToOtherListener() != null) {
            parameter.getShareToOtherListener().share();
         }
      }
   }


}
