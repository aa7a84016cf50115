/*
 * Opens CourseDetailVideoActivity with the raw JS parameter, which is passed on unchecked, so a
 * null or empty param still starts the activity.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.belneren.mexueteacher.mine.activity.CourseDetailVideoActivity;
import com.belneren.mexueteacher.web.BaseJsListener;

public class CourseDetailVideoListener extends BaseJsListener {

    public CourseDetailVideoListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        context.startActivity(CourseDetailVideoActivity.newIntent(context, param));
    }
}
