package com.belneren.sdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.belneren.mexueteacher.network.IApiConfig;

/**
 * Server addresses of the legacy screens. The fields are not final: the environment switcher in
 * SetActivity assigns them directly and through reflection (getField(name).set(...)).
 */
public class UrlUtil {

    public static String URL = "http://www.eduapp.example";
    public static String EvaluateUrl = "http://evaluate.eduapp.example";
    public static String MMATH_URL = "http://math.eduapp.example/mobile/api/math";

    public static String HTTPS_URL = "https://www.eduapp.example";
    public static String HTTPS_EvaluateUrl = "https://evaluate.eduapp.example";
    public static String HTTPS_MMATH_URL = "https://math.eduapp.example/mobile/api/math";

    /**
     * Path the math address must end with (TsApplication.getMmathUrl appends it when missing).
     */
    public static String mmathPostPrex = "/mobile/api/math";

    /**
     * Media store of uploaded audio and video; AUDIO and VIDEO are its folders.
     */
    public static String UPAIYUNURL = "https://media.schoolapp.example/";
    public static String AUDIO = "audio/";
    public static String VIDEO = "video/";

    /**
     * Null for a null or empty url; a url starting with "http" is returned as it is, anything else
     * is appended to URL.
     */
    public static String getCompleteUrl(String url) {
        String completedUrl = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                completedUrl = url;
            } else {
                completedUrl = URL + url;
            }
        }
        return completedUrl;
    }

    /**
     * Value of the query parameter, or "" when the url has none of that name.
     */
    public static String getValueByName(String url, String paramerter) {
        String paramer = "";
        url = url.substring(url.indexOf("?") + 1);
        String[] params = url.split("&");
        for (String param : params) {
            if (param.startsWith(paramerter + "=")) {
                paramer = param.substring(paramerter.length() + 1);
                break;
            }
        }
        return paramer;
    }

    /**
     * Appends "&name=value" to the url ("?name=value" when it has no query yet); an empty url or
     * name returns the url unchanged.
     */
    public static String setUrlParameter(String url, String name, String value) {
        return (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) ? url : url + (url.contains("?") ? "&" : "?") + String.format("%1$s=%2$s", name, value);
    }

    /**
     * True when the address's host is one of the app's own servers (the hosts of URL, EvaluateUrl,
     * MMATH_URL, their https forms, and IApiConfig's BASE_URL and GROWTH_PORTFOLIO_API_URL); an
     * address carrying user info is refused.
     */
    public static boolean isMexueHost(String url) {
        Uri target = Uri.parse(url);
        String host = target.getHost();
        if (host == null || target.getUserInfo() != null) {
            return false;
        }
        for (String own : new String[]{URL, EvaluateUrl, MMATH_URL, HTTPS_URL, HTTPS_EvaluateUrl, HTTPS_MMATH_URL,
                IApiConfig.BASE_URL, IApiConfig.GROWTH_PORTFOLIO_API_URL}) {
            if (host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }
}
