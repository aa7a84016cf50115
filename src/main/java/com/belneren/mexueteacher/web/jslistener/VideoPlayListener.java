/*
 * Starts VideoPlayActivity with the JS parameter as given; no null or empty check is made before
 * the activity opens.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.widget.playvideo.VideoPlayActivity;

public class VideoPlayListener extends BaseJsListener {

    public VideoPlayListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        context.startActivity(VideoPlayActivity.getIntent(context, param));
    }
}
