/*
 * Maps a handler-type string to a new WebViewBackHandler, falling back to
 * DefaultWebViewBackHandler when nothing matches.
 */
package com.belneren.mexueteacher.activity.webview.utils;

import com.belneren.mexueteacher.activity.webview.backhandler.CloseWebViewBackHandler;
import com.belneren.mexueteacher.activity.webview.backhandler.DefaultWebViewBackHandler;
import com.belneren.mexueteacher.activity.webview.listener.WebViewBackHandler;

public class WebViewBackHandlerConfig {

    public static final String PARAMETER_BASE_HANDLER = "PARAMETER_BASE_HANDLER";

    public static final String PARAMETER_CLOSE_HANDLER="PARAMETER_CLOSE_HANDLER";

    /**
     * Calls equals on the constant, so a null parameter is safe and gives the default; each call
     * builds a fresh handler, e.g. PARAMETER_CLOSE_HANDLER gives a CloseWebViewBackHandler.
     */
    public static WebViewBackHandler getHandler(String parameter) {
        if (PARAMETER_BASE_HANDLER.equals(parameter)) {
            return new DefaultWebViewBackHandler();
        }else if(PARAMETER_CLOSE_HANDLER.equals(parameter)){
            return new CloseWebViewBackHandler();
        }
        // 无匹配 BackHandler，创建一个 默认的 BackHandler
        return new DefaultWebViewBackHandler();
    }

}
