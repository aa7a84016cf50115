/*
 * Chooses which title-bar fragment a web view screen shows, built from a type string, a title and
 * a WebViewTitleListener.
 */
package com.belneren.mexueteacher.activity.webview.utils;

import com.belneren.mexueteacher.activity.webview.fragment.AbstructWebViewTitleFragment;
import com.belneren.mexueteacher.activity.webview.fragment.BaseWebViewTitleFragment;
import com.belneren.mexueteacher.activity.webview.fragment.GuidanceWebViewTitleFragment;
import com.belneren.mexueteacher.activity.webview.listener.WebViewTitleListener;

public class WebViewTitleConfig {

    public static final String PARAMETER_BASE_WEB_VIEW_TITLE = "PARAMETER_BASE_WEB_VIEW_TITLE";

    public static final String PARAMETER_GUIDANCE_WEB_VIEW_TITLE = "PARAMETER_GUIDANCE_WEB_VIEW_TITLE";
    
    
    /**
     * Equals is called on the constants, so a null or unknown parameter falls through to
     * BaseWebViewTitleFragment; only PARAMETER_GUIDANCE_WEB_VIEW_TITLE gives
     * GuidanceWebViewTitleFragment. Listener and title go to the chosen getInstance unchanged.
     */
    public static AbstructWebViewTitleFragment getFragement(String parameter, String titleName,
            WebViewTitleListener listener) {
        if (PARAMETER_BASE_WEB_VIEW_TITLE.equals(parameter)) {
            return BaseWebViewTitleFragment.getInstance(listener, titleName);
        }else if(PARAMETER_GUIDANCE_WEB_VIEW_TITLE.equals(parameter)){
            return GuidanceWebViewTitleFragment.getInstance(listener, titleName);
        }
        return BaseWebViewTitleFragment.getInstance(listener, titleName);
    }
}
