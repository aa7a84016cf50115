/*
 * Keeps the server address, API path fragments and page size for network code, with static helpers
 * that complete a relative URL and read or append query parameters.
 */
package com.belneren.mexueteacher.network;

import android.text.TextUtils;

public interface IApiConfig {

    String BASE_URL = "https://www.edu-platform.example";//请求的服务器地址
    String BASE_SPLITS = "api/gt/";
    boolean ISSERVICES = false;

    String URL_API = "/mobile/api/";
    String GROWTH_URL = "/mobile/api/growth";
    String NEW_BASE_GROWTH = BASE_SPLITS + URL_API + "growth/new";

    /**
     * 成长档案的模块
     */
    String GROWTH_PORTFOLIO_API_URL = "https://evaluate.edu-platform.example/" + URL_API + "evaluate/growth/record";
    int PAGESIZE = 10;

    /**
     * 获取带域名的完整URL地址(如果url为空,则返回null)
     *
     * @param url relative url or full url
     */
    public static String getCompleteUrl(String url) {
        String completedUrl = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                completedUrl = url;
            } else {
                // Anything starting with "http" is kept as is, "/mobile/api/x" becomes BASE_URL +
                // "/mobile/api/x", and null or empty gives null.
                completedUrl = BASE_URL + url;
            }
        }
        return completedUrl;
    }

    static String getValueByName(String url, String paramerter) {
        String paramer = "";
        // Without "?", indexOf is -1 and the whole string is scanned; "x?a=1&b=2" with name "b"
        // gives "2", and a missing name gives "".
        url = url.substring(url.indexOf("?") + 1);
        String[] params = url.split("&");
        for (String param : params) {
            if (param.startsWith(paramerter + "=")) {
                paramer = param.replace(paramerter + "=", "");
                break;
            }
        }
        return paramer;
    }


    static String setUrlParameter(String url, String name, String value) {
        // An empty url or name returns url unchanged; otherwise "a?x=1" with y and 2 becomes
        // "a?x=1&y=2", with the value inserted as given.
        return (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) ? url : url + (url.contains("?") ? "&" : "?") + String.format("%1$s=%2$s", new Object[]{name, value});
    }
}
