package com.belneren.mexueteacher.base;

/**
 * The view side shared by the presenters' contracts: a request that failed reports here.
 * BaseActivity and BaseLoadFragment answer these for their screens.
 */
public interface BaseView2 {

    void getNetFail();

    void getNetFail(String msg);

    void getNetFail(int code, String msg);
}
