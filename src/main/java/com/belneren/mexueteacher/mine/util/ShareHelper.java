package com.belneren.mexueteacher.mine.util;

import android.app.Activity;
import android.content.Context;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.mine.bean.ShareParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share sheet's platform lists (keys ShareDialog and ShareDialogAdapter know: WEIXIN,
 * WEIXIN_CIRCLE, QQ, QZONE, SINA, CLASS, LINK) and a default share parameter.
 */
public class ShareHelper {

    /** WeChat, Moments, QQ and Qzone. */
    public static List<String> getDefaultPlatforms(Context context) {
        return new ArrayList<>(Arrays.asList("WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE"));
    }

    /** The default platforms and copying the link. */
    public static List<String> getPlatforms(Context context) {
        List<String> platforms = getDefaultPlatforms(context);
        platforms.add("LINK");
        return platforms;
    }

    /** Activity pages: the class circle first, then the default platforms and the link. */
    public static List<String> getSharePlatforms(Activity activity) {
        List<String> platforms = getPlatforms(activity);
        platforms.add(0, "CLASS");
        return platforms;
    }

    /** Student records can also be published to the class circle. */
    public static List<String> getStudentRecordPlatforms(Context context) {
        List<String> platforms = getDefaultPlatforms(context);
        platforms.add(0, "CLASS");
        return platforms;
    }

    /** A parameter with the defaults of ShareParameter and the app's icon. */
    public static ShareParameter getShareParameter(Activity activity) {
        ShareParameter parameter = new ShareParameter();
        parameter.setDrawable(R.drawable.share_app_icon);
        return parameter;
    }

    public static ShareParameter createShareParameter(Activity activity) {
        return getShareParameter(activity);
    }
}
