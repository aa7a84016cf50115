package com.belneren.mexueteacher.util;

import android.app.Activity;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.sdk.model.BaseResponse;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Loads one page of a legacy list screen: shows the loading dialog, posts the request and hands a
 * successful reply to the screen; a refusal shows its msg, a failed request the network message.
 */
public class LegacyPageLoader {

    public interface OnPage<T> {
        void onPage(T page);
    }

    public static <T extends BaseResponse> void load(final Activity context, String url, RequestMap params,
            final Class<T> type, final OnPage<T> onPage) {
        ShowDialog.showDialog(context, "正在加载...");
        RequestManager.getInstance().post(url, params, new RequestManager.RequestListener() {
            @Override
            public void onRequest() {
            }

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int actionId) {
                ShowDialog.dismissDialog();
                if (!new JsonValidator().validate(response)) {
                    StaticClass.showToast(context);
                    return;
                }
                T page = new Gson().fromJson(response, type);
                if (page != null && page.isSuccess()) {
                    onPage.onPage(page);
                } else if (page != null) {
                    StaticClass.showToast2(context, page.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg, String url, int actionId) {
                ShowDialog.dismissDialog();
                StaticClass.showToast(context);
            }
        }, false, ConstulInfo.TIMEOUTCOUNT, ConstulInfo.RETRYTIMES, 1);
    }
}
