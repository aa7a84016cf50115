/*
 * Estimates keyboard visibility on each global layout pass by comparing a watched view's height
 * with its root view's height, then reports VISIBLE or GONE to a callback. Once the instance is
 * added as a global layout listener, setInputStatusListener must be called before the first
 * layout, because onGlobalLayout throws when no callback is set.
 */
package com.belneren.sdk.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘是否弹出的工具类
 */
public class SoftInputChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{

    private View root;
    private SoftInputStatusListener listener;

    public static final int VISIBLE=0;

    public static final int GONE=1;

    public SoftInputChangeListener(View root){

        this.root=root;
    }


    public void setInputStatusListener(SoftInputStatusListener listener){
        this.listener=listener;
    }

    @Override
    public void onGlobalLayout() {
        if(listener==null){
            throw new RuntimeException("SoftInputStatusListener can not be null");
        }

        int rootViewHeight=root.getRootView().getHeight();

        int currentViewHeight=root.getHeight();

        // Above 100 px counts as shown: root 1920 and view 1100 gives 820, so VISIBLE. The
        // callback fires on every layout, even when the status has not changed.
        int distance=rootViewHeight-currentViewHeight;

        //一般的键盘的高度是100以上的，因此超过这个值，可认为键盘弹出.
        if(distance>100){

            listener.softInputStatusChanged(VISIBLE);
        }else{
            listener.softInputStatusChanged(GONE);
        }

    }

    public interface SoftInputStatusListener{
        public void softInputStatusChanged(int status);
    }

}
