/*
 * Holds the other half of the home point result: on/off switches for home features, related URLs
 * and messages, the term id and a statistics option. Every field has only a getter, so values are
 * fixed once the object is filled, and primitive flags read false when missing.
 */
package com.belneren.sdk.model;

public class HomeOtherData {

    private boolean hasNoticeRedDot;
    private boolean  isOpenTask;
    /**
     * True means the chat feature is switched off, and closeEasemobMessage holds the text for that
     * case.
     */
    private boolean isCloseEasemob;//客户聊天功能开关
    private boolean isOpenMyVoice;//跟读录音功能开关
    private boolean isOpenMyCoupon;//我的优惠券
    private boolean isOpenPayMember;//付费会员
    private boolean isOpenMyCourse;//我的课程
    private boolean isOpenMyVr;//VR虚拟成长
    private boolean isOpenTop100;//100页练习册
    private boolean isOpenMyWallet;//我的钱包
    private boolean isOpenCouponCenter;//领券中心
    private boolean isOpenMyNotice;//我的通知
    private boolean isOpenYpBtn;//优派广告
    private boolean isOpenGrowthTime;//早教成长记录

    /**
     * The URL fields are independent of the matching switches, so a switch can be true while its
     * URL is null.
     */
    private String myWalletUrl;
    private String closeEasemobMessage;//客户没聊天功能文案
    private String termId;
    /**
     * A String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String isActivityDlg;
    /**
     * Boxed Boolean: it reads null when not sent, and getIsVideoReferer passes that null on, so
     * unboxing the result into a boolean throws NullPointerException.
     */
    private Boolean isVideoReferer; // 是否按视频来源统计点击数据
    private String couponCenterUrl;//奖学券领取中心跳转地址
    private String myCouponUrl;//奖学券跳转地址

    public boolean isOpenTask() {
        return isOpenTask;
    }


    public boolean isOpenMyCoupon() {
        return isOpenMyCoupon;
    }

    public String getMyCouponUrl() {
        return myCouponUrl;
    }

    public boolean isOpenCouponCenter() {
        return isOpenCouponCenter;
    }

    public String getCouponCenterUrl() {
        return couponCenterUrl;
    }

    public Boolean getIsVideoReferer() {
        return isVideoReferer;
    }

    public String getTermId() {
        return termId;
    }

    public String getIsActivityDlg() {
        return isActivityDlg;
    }

    public boolean isOpenMyVr() {
        return isOpenMyVr;
    }

    public boolean isOpenMyCourse() {
        return isOpenMyCourse;
    }

    public boolean isOpenMyWallet() {
        return isOpenMyWallet;
    }

    public String getMyWalletUrl() {
        return myWalletUrl;
    }

    public boolean isOpenTop100() {
        return isOpenTop100;
    }

    public boolean isCloseEasemob() {
        return isCloseEasemob;
    }

    public String getCloseEasemobMessage() {
        return closeEasemobMessage;
    }

    public boolean isOpenMyVoice() {
        return isOpenMyVoice;
    }

    public boolean isOpenPayMember() {
        return isOpenPayMember;
    }

    public boolean isOpenMyNotice() {
        return isOpenMyNotice;
    }

    public boolean isHasNoticeRedDot() {
        return hasNoticeRedDot;
    }

    public boolean isOpenYpBtn() {
        return isOpenYpBtn;
    }

    public boolean isOpenGrowthTime() {
        return isOpenGrowthTime;
    }
}
