/*
 * Builds a PublishGrowthBean from the activity fields in the JSON parameter and opens
 * PublishGrowthActivity for a result with request code 8. The bean always gets growth type 0 and a
 * fixed channel, and the constructor also hands a MexueWebView to the base class.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.growth.activity.PublishGrowthActivity;
import com.belneren.mexueteacher.growth.bean.PublishGrowthBean;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.sdk.view.MexueWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishGrowthListener extends BaseJsListener {

    public PublishGrowthListener(Context context, MexueWebView webView) {
        super(context, webView);
    }

    @Override
    public void handle(int type, String param) {
        if (TextUtils.isEmpty(param)) return;

        try {
            final JSONObject jsonObject = new JSONObject(param);
            PublishGrowthBean bean=new PublishGrowthBean();
            bean.setGrowthType(0) ;
            // opt returns null for a missing key, and String.valueOf turns that into the text
            // "null", so {"activitysId":5} yields id "5" and name "null".
            bean.setActivitysId(String.valueOf(jsonObject.opt("activitysId")));
            bean.setActivitysName(String.valueOf(jsonObject.opt("activitysName")));
            bean.setYpDetailUrl(String.valueOf(jsonObject.opt("activitysUrl")));
            bean.setChannel("windows_team_built");
            ((BaseActivity)context).startActivityForResult(PublishGrowthActivity.createIntent(context,bean), 8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
