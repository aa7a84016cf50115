/*
 * Opens the multi-image picker in upload mode, limited to the slots the page has left. The host
 * activity receives the result under request code 10.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.content.Intent;

import com.belneren.mexueteacher.activity.MultiImageSelectorActivity;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.bean.MultiImageSelectorBean;
import com.belneren.mexueteacher.web.BaseJsListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiImageSelectJsListener extends BaseJsListener{

    public MultiImageSelectJsListener(Context context) {
        super(context);
    }

    @Override
    public void onJsCall(int type, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optInt gives 0 for a missing key.
            int maxCount = json.optInt("maxCount");
            int selectedCount = json.optInt("selectedCount");
            MultiImageSelectorBean selectorBean = new MultiImageSelectorBean();
            selectorBean.setUploadImage(true);
            // Remaining slots: maxCount 9 with selectedCount 3 allows 6 more.
            selectorBean.setMaxSelectedCount(maxCount - selectedCount);
            Intent intent = MultiImageSelectorActivity.createIntent(context, selectorBean);
            ((BaseActivity)context).startActivityForResult(intent, 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
