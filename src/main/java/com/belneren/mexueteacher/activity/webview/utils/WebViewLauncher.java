/*
 * Builds and sends the Intent that opens a web view activity. A caller gets an instance from
 * of(context), chains setters that only store values and return the same launcher, then calls one
 * start method. The start methods choose the target class, copy every stored value into Intent
 * extras through setParameters, and start the activity. Fields are read only at start time, so
 * setters called afterwards do not affect an Intent already sent.
 */
package com.belneren.mexueteacher.activity.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.activity.webview.CommonWebViewActivity;
import com.belneren.mexueteacher.util.StringUtils;

/**
 * 启动 WebView 相关 Activity
 *
 */
public class WebViewLauncher {

    private Context mContext;

    private String url;

    private String umengTag;

    /**
     * 拦截 BACK 事件类型
     * PARAMETER_HANDLER_TYPE
     */
    private String backHandlerType;


    /**
     * TITLE 类型
     * PARAMETER_TITLE_TYPE
     */
    private String titleType;

    private String advertId;

    public String entryCode;

    /**
     * 模块code
     */
    public String moduleCode;

    /**
     * 设置 title 名称
     */
    private String titleName;

    /**
     * 设置启动 Activity
     */
    public Class<?> startActivityType;

    /**
     * Plain int, so it is sent as 0 when setVisible is never called; orientation behaves the same.
     */
    private int visible;


    public WebViewLauncher setBackHandlerType(String backHandlerType) {
        this.backHandlerType = backHandlerType;
        return this;
    }

    public WebViewLauncher setStartClass(Class<?> startActivityType) {
        this.startActivityType = startActivityType;
        return this;
    }

    /**
     * Private, so instances come only from of(context); the context is kept for building and
     * starting the Intent.
     */
    private WebViewLauncher(Context context) {
        mContext = context;

    }

    public static WebViewLauncher of(Context context) {
        return new WebViewLauncher(context);
    }

    public WebViewLauncher setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewLauncher setAdvertId(String advertId) {
        this.advertId = advertId;
        return this;

    }

    private int orientation;

    public WebViewLauncher setOrientation(int orientation) {
        this.orientation = orientation;
        return this;

    }

    public WebViewLauncher setVisible(int visible) {
        this.visible = visible;
        return this;

    }

    public WebViewLauncher setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;

    }

    public WebViewLauncher setEntryCode(String entryCode) {
        this.entryCode = entryCode;
        return this;

    }

    public WebViewLauncher setUmengTag(String umengTag) {
        this.umengTag = umengTag;
        return this;
    }

    public WebViewLauncher setTitleType(String titleType) {
        this.titleType = titleType;
        return this;
    }

    public WebViewLauncher setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    /**
     * Falls back to CommonWebViewActivity when setStartClass was not called or was given null.
     */
    public void startCommonActivity() {
        Intent intent = new Intent();
        if (startActivityType == null) {
            intent.setClass(mContext, CommonWebViewActivity.class);
        } else {
            intent.setClass(mContext, startActivityType);
        }
        setParameters(intent);
        mContext.startActivity(intent);
    }

    /**
     * 仅当 Context 为 Activity 时启动
     */
    public void startCommonActivityForResult(int requestCode) {
        // With any other Context nothing is started and no error is raised, so a result for
        // requestCode never arrives.
        if(mContext instanceof Activity){
            Intent intent = new Intent();
            if (startActivityType == null) {
                intent.setClass(mContext, CommonWebViewActivity.class);
            } else {
                intent.setClass(mContext, startActivityType);
            }
            setParameters(intent);
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Extra keys are fixed strings that the started activity must read under the same names; unset
     * String fields are put as null.
     */
    private void setParameters(Intent intent) {
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("PARAMETER_UMENG_TAG", umengTag);
        intent.putExtra("PARAMETER_TITLE", titleName);
        intent.putExtra("PARAMETER_TITLE_TYPE", titleType);
        intent.putExtra("PARAMETER_HANDLER_TYPE", backHandlerType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("visible",visible);
        intent.putExtra("moduleCode",moduleCode);
        intent.putExtra("entryCode",entryCode);
        intent.putExtra("advertId",advertId);
    }

    /**
     * The url field itself is replaced by StringUtils.getVersionWebViewUrl before launching, so
     * calling this twice on one launcher passes the already rewritten url through that method
     * again; an empty or null url is sent as is.
     */
    public void startAppendVersionUrlActivityForResult(int requestCode) {
        if (!TextUtils.isEmpty(url)) {
            url = StringUtils.getVersionWebViewUrl(mContext, url);
        }
        startCommonActivityForResult(requestCode);
    }
    public void startAppendVersionUrlActivity() {
        if (!TextUtils.isEmpty(url)) {
            url = StringUtils.getVersionWebViewUrl(mContext, url);
        }
        startCommonActivity();
    }
}
