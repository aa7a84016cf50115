/*
 * Holds a configuration reply: a success flag and message, then switches that turn feature entries
 * on and off, each paired with a label and a target URL. It also carries standalone flags, a math
 * URL and a nested log-upload settings object. Several flags have only a getter, and nothing in
 * the class assigns them, so they keep their defaults unless the object is filled reflectively.
 * toString prints only the reply status and the four entry groups.
 */
package com.belneren.mexueteacher.model.settiing;

public class MexueConfigInfoRes {

    /**
     * success says whether the reply worked; this class does not clear or ignore the feature
     * fields when it is false.
     */
    private boolean success;
    private String msg;

    /**
     * Each isOpen flag is paired with a Text and a Url field, and the class does not require
     * either of them to be set when the flag is true.
     */
    private boolean isOpenNoticeList;
    private String noticeListText;
    private String noticeListUrl;

    private boolean isOpenMyHelp;
    private String myHelpText;
    private String myHelpUrl;

    private boolean isOpenMyActive;
    private String myActiveText;
    private String myActiveUrl;

    /**
     * The community group has an extra tips text beside its label.
     */
    private boolean isOpenCommunityList;
    private String communityListText;
    private String communityListTipsText;
    private String communityListUrl;

    /**
     * This flag has both a getter and a setter, unlike ifOpenGrowthMedal and the two teacher
     * flags.
     */
    private boolean ifOpenHomeworkCommit;

    private boolean ifOpenGrowthMedal;

    private String mexueMathUrl;

    private boolean ifOpenTeacherArchiveChaetosema;
    private boolean ifOpenTeacherIntegralChaetosema;

    /**
     * Getter-only: nothing here writes this field, so isOpenMyCourse() returns false unless the
     * field is filled reflectively.
     */
    private boolean isOpenMyCourse;

    public boolean isOpenMyCourse() {
        return isOpenMyCourse;
    }

    public String getMexueMathUrl() {
        return mexueMathUrl;
    }

    public void setMexueMathUrl(String mexueMathUrl) {
        this.mexueMathUrl = mexueMathUrl;
    }

    public boolean isIfOpenHomeworkCommit() {
        return ifOpenHomeworkCommit;
    }

    public void setIfOpenHomeworkCommit(boolean ifOpenHomeworkCommit) {
        this.ifOpenHomeworkCommit = ifOpenHomeworkCommit;
    }

    /**
     * Returns null until the nested object is filled, since the field has no initializer and no
     * setter. Check for null before reading its flags.
     */
    public IfOpenNativeLogUpload getIfOpenNativeLogUpload() {
        return ifOpenNativeLogUpload;
    }

    private IfOpenNativeLogUpload ifOpenNativeLogUpload;

    public boolean isIfOpenGrowthMedal() {
        return ifOpenGrowthMedal;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isOpenNoticeList() {
        return isOpenNoticeList;
    }

    /**
     * The setter drops the "is" prefix, so the bean property is openNoticeList while the field is
     * named isOpenNoticeList. The same holds for the other isOpen pairs.
     */
    public void setOpenNoticeList(boolean isOpenNoticeList) {
        this.isOpenNoticeList = isOpenNoticeList;
    }

    public String getNoticeListText() {
        return noticeListText;
    }

    public void setNoticeListText(String noticeListText) {
        this.noticeListText = noticeListText;
    }

    public String getNoticeListUrl() {
        return noticeListUrl;
    }

    public void setNoticeListUrl(String noticeListUrl) {
        this.noticeListUrl = noticeListUrl;
    }

    public boolean isOpenMyHelp() {
        return isOpenMyHelp;
    }

    public void setOpenMyHelp(boolean isOpenMyHelp) {
        this.isOpenMyHelp = isOpenMyHelp;
    }

    public String getMyHelpText() {
        return myHelpText;
    }

    public void setMyHelpText(String myHelpText) {
        this.myHelpText = myHelpText;
    }

    public String getMyHelpUrl() {
        return myHelpUrl;
    }

    public void setMyHelpUrl(String myHelpUrl) {
        this.myHelpUrl = myHelpUrl;
    }

    public boolean isOpenMyActive() {
        return isOpenMyActive;
    }

    public void setOpenMyActive(boolean isOpenMyActive) {
        this.isOpenMyActive = isOpenMyActive;
    }

    public String getMyActiveText() {
        return myActiveText;
    }

    public void setMyActiveText(String myActiveText) {
        this.myActiveText = myActiveText;
    }

    public String getMyActiveUrl() {
        return myActiveUrl;
    }

    public void setMyActiveUrl(String myActiveUrl) {
        this.myActiveUrl = myActiveUrl;
    }

    @Override
    public String toString() {
        // Leaves out ifOpenHomeworkCommit, ifOpenGrowthMedal, mexueMathUrl, the teacher flags,
        // isOpenMyCourse and the nested log settings, so a logged object does not show them.
        return "MexueConfigInfoRes [success=" + success + ", msg=" + msg + ", isOpenNoticeList=" + isOpenNoticeList
                + ", noticeListText=" + noticeListText + ", noticeListUrl=" + noticeListUrl + ", isOpenMyHelp="
                + isOpenMyHelp + ", myHelpText=" + myHelpText + ", myHelpUrl=" + myHelpUrl + ", isOpenMyActive="
                + isOpenMyActive + ", myActiveText=" + myActiveText + ", myActiveUrl=" + myActiveUrl
                + ", isOpenCommunityList=" + isOpenCommunityList + ", communityListText=" + communityListText
                + ", communityListTipsText=" + communityListTipsText + ", communityListUrl=" + communityListUrl + "]";
    }

    public String getCommunityListText() {
        return communityListText;
    }

    public void setCommunityListText(String communityListText) {
        this.communityListText = communityListText;
    }

    public String getCommunityListTipsText() {
        return communityListTipsText;
    }

    public void setCommunityListTipsText(String communityListTipsText) {
        this.communityListTipsText = communityListTipsText;
    }

    public String getCommunityListUrl() {
        return communityListUrl;
    }

    public void setCommunityListUrl(String communityListUrl) {
        this.communityListUrl = communityListUrl;
    }

    public boolean isOpenCommunityList() {
        return isOpenCommunityList;
    }

    public void setOpenCommunityList(boolean isOpenCommunityList) {
        this.isOpenCommunityList = isOpenCommunityList;
    }

    /**
     * Getter-only like isOpenMyCourse; both teacher flags read false unless filled reflectively.
     */
    public boolean isIfOpenTeacherArchiveChaetosema() {
        return ifOpenTeacherArchiveChaetosema;
    }

    public boolean isIfOpenTeacherIntegralChaetosema() {
        return ifOpenTeacherIntegralChaetosema;
    }

}
