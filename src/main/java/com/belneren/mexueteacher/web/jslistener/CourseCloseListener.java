/*
 * Handles a JS bridge call by finishing the hosting activity when asked and then opening
 * MyCourseActivity.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.mine.activity.MyCourseActivity;
import com.belneren.mexueteacher.web.BaseJsListener;

public class CourseCloseListener extends BaseJsListener {

    public CourseCloseListener(Context ctx) {
        super(ctx);
    }

    /**
     * 自定义JS接口监听
     *  param 为 "close" 时关闭当前页面，随后打开我的课程
     */
    @Override
    public void handle(int type, String param) {
        if (TextUtils.equals("close", param)) {
            ((BaseActivity) context).finish();
        }
        // This runs for every param, not just "close", so the course screen also opens when the
        // current page stays.
        context.startActivity(MyCourseActivity.newIntent(context));
    }
}
