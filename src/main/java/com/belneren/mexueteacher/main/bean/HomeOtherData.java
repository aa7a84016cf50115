/*
 * Gathers the home screen's feature switches and links: open flags for tasks, coupons, wallet,
 * courses, VR, voice, membership and more, plus a notice red-dot flag, a term id and a closing
 * message. There are no setters, so an object built here reports every switch as false and every
 * link as null until filled from outside. HomePointBean and HomePointResultBean each carry one as
 * other.
 */
package com.belneren.mexueteacher.main.bean;

public class HomeOtherData {


    private boolean isOpenTask;

    /** 是否显示课堂消息通知灯 */
    private boolean hasNoticeRedDot;

    /** 是否开启课程消息 */
    private boolean isOpenMyNotice;

    /**
     * The coupon, coupon-centre and wallet flags each come with a URL field. Nothing here ties a
     * flag to its URL, so a URL can be null while its flag is true.
     */
    private boolean isOpenMyCoupon;
    private String myCouponUrl;

    /** 学期ID */
    private String termId;

    /** 抵用券中心是否开启 */
    private boolean isOpenCouponCenter;

    /** 抵用券中心链接 */
    private String couponCenterUrl;

    /** 我的视频是否禁止上传视频 */
    private Boolean isVideoReferer;

    /** 是否弹窗 */
    private String isActivityDlg;

    /** 是否开启陪练管理 */
    private boolean isOpenYpBtn;

    /** 我的VR是否开启*/
    private boolean isOpenMyVr;

    /**是否开启我的课程预约信息*/
    private boolean isOpenMyCourse;

    /** 是否开启我的点币抵用券 */
    private boolean isOpenMyWallet;
    /** 点币抵用券H5链接地址 */
    private String myWalletUrl;

    /** 是否开启成长历程 */
    private boolean isOpenGrowthTime;

    /** 是否开启我的语音 */
    private boolean isOpenMyVoice;

    /** 是否开启家长会员 */
    private boolean isOpenPayMember;

    /* 是否开启Top100 */
    private boolean isOpenTop100;

    /** 是否关闭环信柜员注释 */
    private boolean isCloseEasemob;

    /** 环信关闭的注释 */
    private String closeEasemobMessage;



    public boolean isOpenMyVr() {
        return isOpenMyVr;
    }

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

    /**
     * Returns a boxed Boolean that is null when never set. Unboxing it straight into a boolean
     * throws NullPointerException, so test for null or use Boolean.TRUE.equals.
     */
    public Boolean getIsVideoReferer() {
        return isVideoReferer;
    }

    public String getTermId() {
        return termId;
    }

    /**
     * isActivityDlg is a String rather than a boolean, so its value is compared as text with
     * equals instead of being tested directly.
     */
    public String getIsActivityDlg() {
        return isActivityDlg;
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
