/*
 * Sets the hosting activity's title from the name field in the JSON parameter sent by the page.
 * The TitleCallback given to the constructor is kept in a field.
 */
package com.belneren.mexueteacher.web.jslistener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.belneren.mexueteacher.base.BaseActivity;
import com.belneren.mexueteacher.web.BaseJsListener;
import com.belneren.mexueteacher.web.bean.WebviewTitle;
import com.belneren.sdk.webview.JsConfig;

import java.io.StringReader;

public class WebviewTitleListener extends BaseJsListener {

    private TitleCallback callback;

    public WebviewTitleListener(Context ctx, TitleCallback callback) {
        super(ctx);
        this.callback = callback;
    }

    @Override
    public void handle(int type, String param)  {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        // Only type JsConfig.JS_GET_WEBVIEW_TITLE changes anything. Other types are ignored.
        switch (type) {
            case JsConfig.JS_GET_WEBVIEW_TITLE:
                JsonReader jsonReader = new JsonReader(new StringReader(param));

                // Gson returns null for input such as JSON null, and a blank name leaves the
                // current title. Malformed JSON throws out of handle, since nothing here catches
                // it.
                WebviewTitle webviewTitle = new Gson().fromJson(param, WebviewTitle.class);
                if (webviewTitle != null) {

                    if (!TextUtils.isEmpty(webviewTitle.getName())) {

                        ((BaseActivity) context).setTitle(webviewTitle.getName());
                    }
                }
                break;
        }
    }

    /**
     * Receiver of a title string, supplied through the constructor.
     */
    public interface TitleCallback {
        void onTitle(String title);
    }
}
