/*
 * Course entry used in subscription lists, covering one course plus a group of special* fields,
 * member pricing and teacher details. Unlike Course, it has setters for most fields, so code can
 * edit an entry after it is loaded. id, tag and shareOutLink are the only fields without setters.
 * Similar values have mixed types: buyNum and commentNum are ints, while scanNum and every
 * special* count or price is a String, so comparisons need parsing first.
 */
package com.belneren.mexueteacher.mine.bean;

import java.util.List;

public class CourseListBean {
    /**
     * Has no setter, so an entry's id comes only from the data it was read from.
     */
    private String id;
    /**
     * Integer code with a setter; Course has no counterpart field.
     */
    private int courseType;
    private String codeId;
    private String title;
    private String introduction;
    private int mediaType;
    private String frontImg;
    private String content;
    private String courseUrl;
    private int saleFreePay;
    private int salePayType;
    /**
     * An int, whereas saleMiAmountMember below is a String; compare the two only after parsing the
     * latter.
     */
    private int saleMiAmount;
    /**
     * Both prices are kept as text, so formatting and arithmetic belong to callers.
     */
    private String salePrice;
    private String price;
    private int channel;
    private String mxCCID;
    private String teacherName;
    private String teacherInfo;
    private String teacherPhoto;
    /**
     * A plain String alongside the int mediaType; neither is checked against the other.
     */
    private String media;
    private int commentNum;
    private String shareOutLink;
    private int buyNum;
    /**
     * A String, unlike the int buyNum and commentNum beside it.
     */
    private String scanNum;
    private String timestamp;
    /**
     * orderNo, dispatchUrl and orderUrl are separate strings; nothing here derives one from
     * another.
     */
    private String orderNo;
    private String dispatchUrl;
    /**
     * Read by both isBuy() and isIsBuy(), and setIsBuy is the one setter, so the two getters never
     * disagree.
     */
    private boolean isBuy;
    private String outerUserId;
    /**
     * An int count, while specialCourseNum is its String counterpart in the special* group.
     */
    private int courseNum;
    private String orderUrl;
    /**
     * List of tag strings with a getter only; it stays null when the data omits it.
     */
    private List<String> tag;
    /**
     * A single String, not a list, so the data must supply text here.
     */
    private String ownSpecialList;
    /**
     * The special* group below is all String-typed, including counts such as specialBuyNum and
     * prices such as specialPrice.
     */
    private String specialId;
    private String specialCodeId;
    private String specialTitle;
    private String specialIntroduction;
    private String specialImg;
    private String specialBuyNum;
    private String specialScanNum;
    private String specialCourseNum;
    private String specialPrice;
    private String specialSalePrice;
    private String specialSaleFreePay;
    /**
     * Typed String like ownSpecialList, so any nested entries stay unparsed text.
     */
    private String specialCourseList;
    /**
     * Flag paired with salePriceMember and saleMiAmountMember; this class does not choose between
     * member and regular prices itself.
     */
    private boolean openMemberPrice;
    private String salePriceMember;
    private String saleMiAmountMember;
    /**
     * Lower-case apikey, unlike the APIKey field in Course, so the two classes read different keys
     * under default naming.
     */
    private String apikey;

    /**
     * No setter exists, so only the data read in supplies this link.
     */
    public String getShareOutLink() {
        return shareOutLink;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entry.
     */
    public List<String> getTag() {
        return tag;
    }

    /**
     * Same value as isIsBuy(); either getter can be used.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public String getId() {
        return id;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Replaceable after loading; MineApi.getCourseDetail takes a codeId argument.
     */
    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getFrontImg() {
        return frontImg;
    }

    public void setFrontImg(String frontImg) {
        this.frontImg = frontImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getSaleFreePay() {
        return saleFreePay;
    }

    public void setSaleFreePay(int saleFreePay) {
        this.saleFreePay = saleFreePay;
    }

    public int getSalePayType() {
        return salePayType;
    }

    public void setSalePayType(int salePayType) {
        this.salePayType = salePayType;
    }

    public int getSaleMiAmount() {
        return saleMiAmount;
    }

    public void setSaleMiAmount(int saleMiAmount) {
        this.saleMiAmount = saleMiAmount;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getMxCCID() {
        return mxCCID;
    }

    public void setMxCCID(String mxCCID) {
        this.mxCCID = mxCCID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Second accessor for isBuy, paired with setIsBuy.
     */
    public boolean isIsBuy() {
        return isBuy;
    }

    /**
     * Updating here changes what both isBuy() and isIsBuy() return.
     */
    public void setIsBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public String getOuterUserId() {
        return outerUserId;
    }

    public void setOuterUserId(String outerUserId) {
        this.outerUserId = outerUserId;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    public String getDispatchUrl() {
        return dispatchUrl;
    }

    public void setDispatchUrl(String dispatchUrl) {
        this.dispatchUrl = dispatchUrl;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public String getOwnSpecialList() {
        return ownSpecialList;
    }

    public void setOwnSpecialList(String ownSpecialList) {
        this.ownSpecialList = ownSpecialList;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSpecialCodeId() {
        return specialCodeId;
    }

    public void setSpecialCodeId(String specialCodeId) {
        this.specialCodeId = specialCodeId;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getSpecialIntroduction() {
        return specialIntroduction;
    }

    public void setSpecialIntroduction(String specialIntroduction) {
        this.specialIntroduction = specialIntroduction;
    }

    public String getSpecialImg() {
        return specialImg;
    }

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public String getSpecialBuyNum() {
        return specialBuyNum;
    }

    public void setSpecialBuyNum(String specialBuyNum) {
        this.specialBuyNum = specialBuyNum;
    }

    public String getSpecialScanNum() {
        return specialScanNum;
    }

    public void setSpecialScanNum(String specialScanNum) {
        this.specialScanNum = specialScanNum;
    }

    public String getSpecialCourseNum() {
        return specialCourseNum;
    }

    public void setSpecialCourseNum(String specialCourseNum) {
        this.specialCourseNum = specialCourseNum;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getSpecialSalePrice() {
        return specialSalePrice;
    }

    public void setSpecialSalePrice(String specialSalePrice) {
        this.specialSalePrice = specialSalePrice;
    }

    public String getSpecialSaleFreePay() {
        return specialSaleFreePay;
    }

    public void setSpecialSaleFreePay(String specialSaleFreePay) {
        this.specialSaleFreePay = specialSaleFreePay;
    }

    public String getSpecialCourseList() {
        return specialCourseList;
    }

    public void setSpecialCourseList(String specialCourseList) {
        this.specialCourseList = specialCourseList;
    }

    public boolean isOpenMemberPrice() {
        return openMemberPrice;
    }

    public void setOpenMemberPrice(boolean openMemberPrice) {
        this.openMemberPrice = openMemberPrice;
    }

    public String getSalePriceMember() {
        return salePriceMember;
    }

    public void setSalePriceMember(String salePriceMember) {
        this.salePriceMember = salePriceMember;
    }

    /**
     * Returns the member amount as a String, so numeric use requires parsing and handling null.
     */
    public String getSaleMiAmountMember() {
        return saleMiAmountMember;
    }

    public void setSaleMiAmountMember(String saleMiAmountMember) {
        this.saleMiAmountMember = saleMiAmountMember;
    }

    public String getApikey() {
        return apikey;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }
}
