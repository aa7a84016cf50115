/*
 * Chooses a feedback screen from the role field of the JSON parameter and opens it, passing the
 * classId as a string.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.activity.TeamFeedBackActivity;
import com.belneren.mexueteacher.web.activity.TeamFeedBackRankActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamFeedBackListener extends BaseJsListener {
    public TeamFeedBackListener(Context ctx) {
        super(ctx);
    }

    @Override
    public void handle(int type, String param) {

        if (TextUtils.isEmpty(param)) return;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // Role 1 opens the ranking screen and role 2 the feedback screen, both given the role.
            // A missing role reads as 0 and, like any other value, opens nothing.
            int role = jsonObject.optInt("role");
            switch (role) {
                case 1:
                    // get throws JSONException when classId is missing, which is caught, so no
                    // screen starts. {"classId":15} passes "15".
                    context.startActivity(TeamFeedBackRankActivity.createIntent(context,String.valueOf(jsonObject.get("classId")),role));
                    break;
                case 2:
                    context.startActivity(TeamFeedBackActivity.newIntent(context,String.valueOf(jsonObject.get("classId")),role,null));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
