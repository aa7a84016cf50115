package com.belneren.mexueteacher.util;

/**
 * What a web page's payment handler reports to its page (BaseWebViewActivity): whether the
 * payment went through, and the page to load then.
 */
public interface PayResultListener {

    void onResult(boolean result, String url);
}
