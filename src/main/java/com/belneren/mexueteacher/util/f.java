package com.belneren.mexueteacher.util;

/**
 * What a web page's payment handler (b.a_2) reports to its page (BaseWebViewActivity): whether
 * the payment went through, and the page to load then.
 */
public interface f {

    void onResult(boolean result, String url);
}
