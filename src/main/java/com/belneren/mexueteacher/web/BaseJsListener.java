/*
 * Base for listeners that handle calls from a web page's JavaScript. It also acts as a BaseView2
 * that passes network failures on to its context whenever that context is a BaseView2 too.
 */
package com.belneren.mexueteacher.web;

import android.content.Context;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.sdk.view.MexueWebView;

/**
 * 网页 JS 调用的监听基类：JsDispatcher 按动作码找到监听后调用 onCallback，
 * 默认依次交给 onJsCall 和 handle，子类重写其中之一即可。
 */
public class BaseJsListener implements BaseView2 {

    protected Context context;
    /**
     * Null after the one-argument constructor until JsDispatcher fills it from the calling
     * WebView, so getUrl returns null until then.
     */
    protected MexueWebView webView;

    public BaseJsListener(Context context) {
        this.context = context;
    }

    public BaseJsListener(Context context, MexueWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 当前网页的地址
     */
    public String getUrl() {
        return webView == null ? null : webView.getUrl();
    }

    /**
     * The action code arrives as taskId and is passed on unchanged as the type through onJsCall to
     * handle.
     */
    public void onCallback(int taskId, String params) {
        onJsCall(taskId, params);
    }

    public void onJsCall(int type, String result) {
        handle(type, result);
    }

    /**
     * Empty by default, so an action whose listener overrides none of the three hooks is dropped.
     */
    public void handle(int type, String param) {
    }

    /**
     * 监听发起的请求失败时交给所在页面处理
     */
    @Override
    public void getNetFail() {
        // When the context is not a BaseView2, each of the three failure forms is dropped without
        // any report.
        if (context instanceof BaseView2) {
            ((BaseView2) context).getNetFail();
        }
    }

    @Override
    public void getNetFail(String msg) {
        if (context instanceof BaseView2) {
            ((BaseView2) context).getNetFail(msg);
        }
    }

    @Override
    public void getNetFail(int code, String msg) {
        if (context instanceof BaseView2) {
            ((BaseView2) context).getNetFail(code, msg);
        }
    }
}
