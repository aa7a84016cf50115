/*
 * Collects the parameters for a web page screen through chained setters, then starts an activity
 * with every value copied into intent extras by fillIntent. The context given to create is kept
 * for the whole chain: setUrl reads its Wi-Fi state, and every start method launches from it.
 * launch simply calls start.
 */
package com.belneren.mexueteacher.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belneren.mexueteacher.util.NetworkUtils;
import com.belneren.mexueteacher.util.TextFormatUtils;
import com.belneren.mexueteacher.web.activity.MeXueWebActivity;

public class WebLauncher {

    private String url;
    private String umengTag;
    private String title;
    private String titleType;
    private int orientation;
    private int visible;

    private String handlerType;

    private Context context;
    private String moduleCode;
    private String entryCode;
    private String advertId;
    private int activityType;

    /**
     * Public and null by default; null makes every start method target MeXueWebActivity.
     */
    public Class<?> activityClass;
    private boolean startMain;

    public WebLauncher setHandlerType(String handlerType) {
        this.handlerType = handlerType;
        return this;
    }

    public WebLauncher setActivityClass(Class<?> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    private WebLauncher(Context context) {
        this.context = context;
    }

    public static WebLauncher create(Context context) {
        return new WebLauncher(context);
    }

    /**
     * Only values starting with "http" (which also matches https) are rewritten; empty, null or
     * other values are stored unchanged. The Wi-Fi state is read when setUrl is called, not when
     * the activity starts.
     */
    public WebLauncher setUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            StringBuffer sb = new StringBuffer(url);
            int index = sb.indexOf("?");
            // 仅在存在查询串时插入 isWifi 参数
            if (index >= 0 && sb.length() > index) {
                String baseUrl = "isWifi=" + NetworkUtils.isWifi(context) + "&";
                // Inserted right after the first "?", so a query "a=1" becomes "isWifi=true&a=1"
                // on Wi-Fi; the trailing "&" keeps the original parameters separate.
                sb.insert(index + 1, baseUrl);
            }

            // A url without "?" reaches here unchanged and is still formatted.
            url = sb.toString();
            url = TextFormatUtils.formatUrl(url); // 对 url 进行格式化
            this.url = url;
        } else {
            this.url = url;
        }
        return this;
    }

    public WebLauncher setAdvertId(String id) {
        this.advertId = id;
        return this;
    }

    /**
     * 页面方向
     */
    public WebLauncher setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public WebLauncher setVisible(int visible) {
        this.visible = visible;
        return this;
    }

    public WebLauncher setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
        return this;
    }

    public WebLauncher setEntryCode(String entryCode) {
        this.entryCode = entryCode;
        return this;
    }

    public WebLauncher setUmengTag(String umengTag) {
        this.umengTag = umengTag;
        return this;
    }

    public WebLauncher setTitleType(String titleType) {
        this.titleType = titleType;
        return this;
    }

    public WebLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebLauncher setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public WebLauncher setStartMain(boolean startMain){
        this.startMain = startMain;
        return this;
    }
    /**
     * The target class is set before fillIntent, which only adds extras.
     */
    public void start() {
        Intent intent = new Intent();
        if (activityClass == null) {
            intent.setClass(context, MeXueWebActivity.class);
        } else {
            intent.setClass(context, activityClass);
        }

        fillIntent(intent);
        context.startActivity(intent);
    }

    /**
     * Lets the caller supply its own extras or flags, while a null intent starts nothing. The
     * component is replaced with the target class, and extras sharing a key with fillIntent are
     * overwritten.
     */
    public void startWithIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (activityClass == null) {
            intent.setClass(context, MeXueWebActivity.class);
        } else {
            intent.setClass(context, activityClass);
        }
        fillIntent(intent);
        context.startActivity(intent);
    }

    /**
     * Only an Activity can receive a result, so for any other context nothing is started and no
     * error is raised.
     */
    public void startForResult(int requestCode) {
        if (context instanceof Activity) {
            Intent intent = new Intent();
            if (activityClass == null) {
                intent.setClass(context, MeXueWebActivity.class);
            } else {
                intent.setClass(context, activityClass);
            }
            fillIntent(intent);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The receiving activity must read these exact keys. Setters never called leave null strings,
     * 0 for orientation, visible and activityType, and false for isStartMain.
     */
    private void fillIntent(Intent intent) {
        intent.putExtra("PARAMETER_URL", url);
        intent.putExtra("PARAMETER_UMENG_TAG", umengTag);
        intent.putExtra("PARAMETER_TITLE", title);
        intent.putExtra("PARAMETER_TITLE_TYPE", titleType);
        intent.putExtra("PARAMETER_HANDLER_TYPE", handlerType);
        intent.putExtra("orientation", orientation);
        intent.putExtra("visible", visible);
        intent.putExtra("moduleCode", moduleCode);
        intent.putExtra("entryCode", entryCode);
        intent.putExtra("advertId", advertId);
        intent.putExtra("activityType", activityType);
        intent.putExtra("isStartMain", startMain);

    }

    public void launch() {
        start();
    }

}
