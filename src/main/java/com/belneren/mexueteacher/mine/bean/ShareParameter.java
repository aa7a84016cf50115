/*
 * Mutable bundle of share settings: text, link, image, tags, business identifiers, an optional
 * callback and a share type. getTitle, getContent and getUrl fill themselves on first use. When
 * the field is null or empty, they store a default, taken from string resources through
 * SampleApplicationLike.mContext or a fixed URL, and return it, so later reads see the stored
 * default. getImgUrl turns viewImgId into an absolute address by prefixing
 * UrlHelper.IMAGE_URL_PREFIX when needed. The remaining members are plain accessors.
 */
package com.belneren.mexueteacher.mine.bean;

import android.text.TextUtils;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.util.UrlHelper;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.util.ArrayList;

/**
 * 分享参数
 */
public class ShareParameter {

    private String title;
    private String content;
    private String url;
    private String source;

    private int growthType;
    private String orderId;
    /**渠道*/
    private String channel;
    /**自定义图标显示id*/
    private int drawable;
    private String regularContent;
    /**标签名字*/
    private String tagName;
    /**标签id*/
    private String tagId;
    /**是否是学生记录*/
    private boolean isStudentRecord;
    /**分享图片id或地址*/
    private String viewImgId;
    private String imageId;
    /**本地图标*/
    private int locationDrawable;
    private ArrayList<String> listUrl;
    /**业务id*/
    private String bussinesId;
    /**业务类型*/
    private String bussinessType;

    private ShareToOtherListener shareToOtherListener;
    private String shareType;

    /**
     * Leaves source null; use setSource or the other constructor to name the sharer.
     */
    public ShareParameter() {
    }

    /**
     * source names who shares, e.g. "teacher".
     */
    public ShareParameter(String source) {
        this.source = source;
    }

    /**
     * Single-method callback held by the setter below; this class stores it but never calls
     * share() itself.
     */
    public interface ShareToOtherListener{
        void share();
    }

    public String getTitle() {
        // TextUtils.isEmpty treats null and "" alike; the resource lookup needs
        // SampleApplicationLike.mContext to be set first.
        if(TextUtils.isEmpty(title)) {
            title = SampleApplicationLike.mContext.getResources().getString(R.string.share_default_title);
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        // Same lazy default as getTitle: setContent("") followed by getContent() yields the
        // default content string, which then replaces the empty field.
        if(TextUtils.isEmpty(content)) {
            content = SampleApplicationLike.mContext.getResources().getString(R.string.share_default_content);
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        // Writes the fixed fallback link back into url; after that, getUrl returns it until setUrl
        // supplies another value.
        if(TextUtils.isEmpty(url)) {
            url = "http://www.school-share.example/";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl(){
        // Example: viewImgId "abc" yields IMAGE_URL_PREFIX + "abc", while a value beginning with
        // https is returned unchanged because it also starts with "http". viewImgId must be
        // non-null here, as startsWith is called on it directly.
        if(!viewImgId.startsWith("http")) {
            return UrlHelper.IMAGE_URL_PREFIX + viewImgId;
        }
        return viewImgId;

    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGrowthType() {
        return growthType;
    }

    public void setGrowthType(int growthType) {
        this.growthType = growthType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public int getLocationDrawable() {
        return locationDrawable;
    }

    public void setLocationDrawable(int locationDrawable) {
        this.locationDrawable = locationDrawable;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show through getListUrl.
     */
    public void setListUrl(ArrayList<String> listUrl){
        this.listUrl = listUrl;
    }
    public ArrayList<String> getListUrl(){
        return listUrl;
    }

    public String getBussinesId() {
        return bussinesId;
    }

    public String getBussinessType() {
        return bussinessType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRegularContent() {
        return regularContent;
    }

    public void setRegularContent(String regularContent) {
        this.regularContent = regularContent;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isStudentRecord() {
        return isStudentRecord;
    }

    public void setStudentRecord(boolean isStudentRecord) {
        this.isStudentRecord = isStudentRecord;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getViewImgId() {
        return viewImgId;
    }

    public void setViewImgId(String viewImgId) {
        this.viewImgId = viewImgId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public ShareToOtherListener getShareToOtherListener() {
        return shareToOtherListener;
    }

    public void setShareToOtherListener(ShareToOtherListener shareToOtherListener) {
        this.shareToOtherListener = shareToOtherListener;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
