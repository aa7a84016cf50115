package com.belneren.mexueteacher.util;

/**
 * The result of a payment a web page asked for (b.a_2): paid or not, and the page to go on to.
 * BaseWebViewActivity implements it and loads that page when paid.
 */
public interface f {
    void onResult(boolean result, String url);
}
