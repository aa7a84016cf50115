/*
 * Keeps one process-wide settings object holding server addresses, favorite and history lists, web
 * page URLs and a probation flag, loaded lazily from the JSON string stored under
 * SharedPreferenceUtil.SETTINGKEY. getInstance parses that JSON with Gson on first use and caches
 * the result in a static field. putData swaps the cached object and clear drops it, so the next
 * getInstance reads storage again. Neither putData nor clear writes anything back to storage.
 */
package com.belneren.mexueteacher.response;

import com.google.gson.Gson;
import com.belneren.mexueteacher.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexueteacher.sharepreferences.UserInformation;

import java.util.List;

public class SettingInfoBean {
    private static SettingInfoBean settingInfoBean;

    private String aliyunHttpServer;
    private String aliyunHttpServerUser;
    private String aliyunHttpServerGrowth;

    private List<String> favoriteList;
    private List<String> historyList;

    private String sharedAddChildParentWebPageUrl;
    private String findHomeWebPageUrl;
    private String secretConfigWebPageUrl;
    private String helpWebPageUrl;
    private String serviceItemWebPageUrl;
    private boolean isOnProbation;
    private String myHelpUrl;
    private String inviteUrl;
    /**
     * Gson returns null for empty or missing JSON, so in that case an empty bean is cached
     * instead, with every string and list null and every boolean false; later calls return the
     * cached object without touching storage.
     */
    public static SettingInfoBean getInstance(){
        if(settingInfoBean == null){
            synchronized (UserInformation.class){
                String s = SharedPreferenceUtil.getString(SharedPreferenceUtil.SETTINGKEY, "");
                settingInfoBean = new Gson().fromJson(s,SettingInfoBean.class);
                if(settingInfoBean == null){
                    settingInfoBean = new SettingInfoBean();
                }
            }
        }
        return settingInfoBean;
    }

    public String getAliyunHttpServer() {
        return aliyunHttpServer;
    }

    public List<String> getFavoriteList() {
        return favoriteList;
    }

    public List<String> getHistoryList() {
        return historyList;
    }

    public String getAliyunHttpServerUser() {
        return aliyunHttpServerUser;
    }

    public String getAliyunHttpServerGrowth() {
        return aliyunHttpServerGrowth;
    }

    public String getSharedAddChildParentWebPageUrl() {
        return sharedAddChildParentWebPageUrl;
    }

    public String getFindHomeWebPageUrl() {
        return findHomeWebPageUrl;
    }

    public String getSecretConfigWebPageUrl() {
        return secretConfigWebPageUrl;
    }

    public String getHelpWebPageUrl() {
        return helpWebPageUrl;
    }

    public String getServiceItemWebPageUrl() {
        return serviceItemWebPageUrl;
    }

    /**
     * Returns the cached object without loading it, so the result is null before the first
     * getInstance call and after clear.
     */
    public static SettingInfoBean getSettingInfoBean() {
        return settingInfoBean;
    }

    public boolean isOnProbation() {
        return isOnProbation;
    }

    public String getMyHelpUrl() {
        return myHelpUrl;
    }

    public void clear(){
        settingInfoBean = null;
    }

    public void putData(SettingInfoBean settingInfoBean){
        SettingInfoBean.settingInfoBean = settingInfoBean;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }
}
