/*
 * Copies orientation and visibility values from the JSON parameter onto the hosting
 * MeXueWebActivity and asks it to switch screen mode.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.activity.MeXueWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrientationListener extends BaseJsListener {
    public OrientationListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            MeXueWebActivity activity = (MeXueWebActivity) context;
            // optInt yields 0 for a missing or non-numeric key, so {"orientation":1} sets
            // orientation 1 and visibleFlag 0. Both fields are written before switchScreen() runs.
            activity.orientation = jsonObject.optInt("orientation");
            activity.visibleFlag = jsonObject.optInt("visible");
            activity.switchScreen();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
