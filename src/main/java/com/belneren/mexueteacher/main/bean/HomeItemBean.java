/*
 * Holds one entry of a home content list: author, text, pictures, video, tags, class ids, likes,
 * comments, medal data, and a row kind in type that tells a content row from the empty and visitor
 * placeholders. Every method is a plain getter or setter with no checks, so any value, null
 * included, is stored as given. images, likes, comments and tags start as empty ArrayLists, while
 * classSets, tagNames and cores start null. Because the class is Serializable, writing an instance
 * also writes the lists it holds, so their elements must be serializable too or the write fails
 * with NotSerializableException.
 */
package com.belneren.mexueteacher.main.bean;

import com.belneren.sdk.model.HomeCoreInfo;

import com.belneren.mexueteacher.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 微博类型
 */
public class HomeItemBean implements Serializable {
    /**
     * 内容列表显示数据
     */
    public static final int HOMEITEM = 0;

    /**
     * 内容列表空显示
     */
    public static final int HOMEEMPTY = -1;

    /**
     * 内容列表游客态显示
     */
    public static final int HOMEVISITOR = -2;


    /**
     * Row kind; the three constants above give 0, -1 and -2. Until setType is called it holds the
     * int default 0, which equals HOMEITEM, so a fresh object reads as a content row.
     */
    private int type;
    /**
     * TYPE_CORE and TYPE_BANANA take 1 and 2, so no two of the five int constants in this class
     * share a value and a single int comparison tells any of them apart.
     */
    public static final int TYPE_CORE = 1;
    public static final int TYPE_BANANA = 2;
    private String id;
    private String userName;
    private String userId;
    private String content;
    private String photoUrl;
    private String month;
    private String termId;
    private String imgIds;
    private String viewImgIds;
    private String tagIds;
    private String parentTagId;
    private ArrayList<String> classSets;
    private String location;
    private String schoolId;
    private String gradeId;
    private String medalGradeId;
    private String medalSchoolId;
    private String fromDevice;
    private String createdTime;
    /**
     * These sender codes are Strings, so compare them with equals rather than ==. The values 1, 3
     * and 5 match the user types listed beside userType, and REPORT uses 10.
     */
    public static final String TEACHERSEND = "1";
    public static final String PARENTSEND = "3";
    public static final String MEXUESEND = "5";
    public static final String REPORT = "10";
    /**
     * 记录ID,个人历程唯一ID（个人空间和信息流暂时未返回该字段）
     */
    private String recordId;
    private boolean isSpread;//是否是推广微博
    /**
     * liked is kept on its own: setLiked changes neither likeCount nor the likes list, so a caller
     * that toggles a like has to keep the three in step itself.
     */
    private boolean liked;
    private String publisher;
    private String subUserId;
    private String photoId;
    /**
     * 0 有效 1 无效
     */
    private boolean del;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns likeCount, which is declared just below this pair. It is a separate int, 0 until
     * setLikeCount is called, and is not derived from the size of the likes list.
     */
    public int getLikeCount() {
        return likeCount;
    }

    /**
     * No lower bound is checked, so a negative count is stored as is.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    private int likeCount;

    /**
     * 记录地址
     * @return
     */
    public String getLocation() {
        return location;
    }

    /**
     * 创建时间
     * @return
     */
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * 设备
     * @return
     */
    public String getFromDevice() {
        return fromDevice;
    }

    /**
     * 是否喜欢
     * @return
     */
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * 发布者
     * @return
     */
    public String getPublisher() {
        return publisher;
    }

    /**
     * 记录内容
     * @return
     */
    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * 相册ID
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 图片IDs
     * @return
     */
    public String getImgIds() {
        return imgIds;
    }

    /**
     * 展示图片IDs
     * 与imgIds一样
     * @return
     */
    public String getViewImgIds() {
        return viewImgIds;
    }

    /**
     * 标签ID集合
     * @return
     */
    public String getTagIds() {
        return tagIds;
    }

    /**
     * 父标签ID
     * @return
     */
    public String getParentTagId() {
        return parentTagId;
    }

    /**
     * 班级IDs
     * @return
     */
    public ArrayList<String> getClassSets() {
        // Returns the stored list itself, not a copy, so changes made through it show in this
        // bean. It is null until setClassSets is called, since the field has no initializer.
        return classSets;
    }

    /**
     * 所属学期
     * @return
     */
    public String getTermId() {
        return termId;
    }

    /**
     * 所属学生
     * @return
     */
    public String getSubUserId() {
        return subUserId;
    }

    /**
     * 云相册ID
     * @return
     */
    public String getPhotoId() {
        return photoId;
    }

    /**
     * 年级，奖章用
     * @return
     */
    public String getGradeId() {
        return gradeId;
    }

    /**
     * 勋章id
     * @return
     */
    public String getMedalGradeId() {
        return medalGradeId;
    }

    /**
     * 勋章所属的学校id
     * @return
     */
    public String getMedalSchoolId() {
        return medalSchoolId;
    }

    /**
     * 0 有效 1 无效
     * @return
     */
    public boolean isDel() {
        return del;
    }

    private String shareChannel;

    public String getShareChannel() {
        return shareChannel;
    }

    private String ypId;//优品课堂id集
    private String ypTitle;//优品课堂标题集
    private String ypDetailUrl;//优品详情URL

    public String getYpId() {
        return ypId;
    }

    public String getYpTitle() {
        return ypTitle;
    }

    /**
     * 优品详情URL
     * @return
     */
    public String getYpDetailUrl() {
        return ypDetailUrl;
    }

    private List<String> tagNames;

    private List<String> tags = new ArrayList<>();

    /**
     * 标签
     * @return
     */
    public List<String> getTagNames() {
        // Unlike tags, tagNames has no initializer, so this returns null until setTagNames is
        // called and a caller needs a null check before iterating.
        return tagNames;
    }

    /**
     * 标签列表集合
     * @return
     */
    public List<String> getTags() {
        // Returns the live tags list, which is empty by default, so adding to it edits this bean
        // directly; setTags can still replace it with null.
        return tags;
    }

    private String classIds;

    /**
     * 班级Ids
     * @return
     */
    public String getClassIds() {
        return classIds;
    }

    private String viewTags;//D允许传授权人看

    /**
     * 是否允许传授权人看
     * @return
     */
    public String getViewTags() {
        return viewTags;
    }

    private String medalPhotoUrl;

    public String getMedalPhotoUrl() {
        return medalPhotoUrl;
    }

    private String childInfo;//多对多关系中的儿童信息

    /**
     * 多对多关系中的儿童信息
     * @return
     */
    public String getChildInfo() {
        return childInfo;
    }

    private String userType;//用户类型 1老师 3 家长 5 领校员 （发布者 用于家长）

    /**
     * 发布者类型 用于固定显示老师/乐德校长
     * @return
     */
    public String getUserType() {
        return userType;
    }

    private String titleName;//重要微博标题

    public String getTitleName() {
        return titleName;
    }

    private String cellName;

    public String getCellName() {
        return cellName;
    }

    private String isPrivate;//是否设置为private


    public String getIsPrivate() {
        return isPrivate;
    }

    private boolean isallowCollect;//是否允许收藏

    /**
     * Reads isallowCollect, which is false until setIsallowCollect is called.
     */
    public boolean isIsallowCollect() {
        return isallowCollect;
    }

    private String childId; // 孩子ID

    public String getChildId() {
        return childId;
    }

    /**
     * recommend holds 1, 2 or 3 per its comment, but an object that never gets setRecommend keeps
     * the int default 0, which is none of them.
     */
    private int recommend;//是否强制推广 1-可不同意，2-必选，3-自选

    public int getRecommend() {
        return recommend;
    }

    public boolean isSpread() {
        return isSpread;
    }


    /**
     * 学校ID
     * @return
     */
    public String getSchoolId() {
        return schoolId;
    }

    private String nativeVideoUrl;//本地压缩视频url
    private String videoUrl;//视频url
    /**
     * As with recommend, a contentType that is never set stays 0, outside the 1 to 3 range listed
     * beside it, so code switching on it needs a default branch.
     */
    private int contentType;//1=文本  2==图片 3=视频
    private String compressedVideoUrl;
    private String videoImg;//视频预览图
    private String videoDuration;//视频时长
    /**
     * This class only stores videoWH as one String and never splits it into width and height.
     */
    private String videoWH;//视频宽高(720x1280)

    public String getNativeVideoUrl() {
        return nativeVideoUrl;
    }

    public void setNativeVideoUrl(String nativeVideoUrl) {
        this.nativeVideoUrl = nativeVideoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCompressedVideoUrl() {
        return compressedVideoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoWH() {
        return videoWH;
    }

    //图片列表
    private List<PicShowBean> images = new ArrayList<>();
    //喜欢列表
    private List<GrowthCommentPraiseBean> likes = new ArrayList<>();
    //评论列表
    private List<GrowthCommentPraiseBean> comments = new ArrayList<>();
    //回复总条数
    private int commentCount = 0;

    /**
     * Returns the live images list, empty rather than null by default. setImages stores whatever
     * reference it gets, null included, so later getImages calls return that same reference.
     */
    public List<PicShowBean> getImages() {
        return images;
    }

    public void setImages(List<PicShowBean> images) {
        this.images = images;
    }

    /**
     * likes and comments behave like images: each getter returns the stored list, and each setter
     * swaps the reference without copying.
     */
    public List<GrowthCommentPraiseBean> getLikes() {
        return likes;
    }

    public void setLikes(List<GrowthCommentPraiseBean> likes) {
        this.likes = likes;
    }

    public List<GrowthCommentPraiseBean> getComments() {
        return comments;
    }

    public void setComments(List<GrowthCommentPraiseBean> comments) {
        this.comments = comments;
    }

    /**
     * commentCount is kept apart from the comments list. setComments leaves it unchanged, so a
     * caller that replaces or grows the list also sets the count itself.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * cores is declared after this getter and has no initializer, so this returns null until
     * setCores is called.
     */
    public List<HomeCoreInfo> getCores() {
        return cores;
    }


    private List<HomeCoreInfo> cores;

    public int getType() {
        return type;
    }

    /**
     * Accepts any int, including values outside the five constants; nothing here checks it.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }



    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public void setViewImgIds(String viewImgIds) {
        this.viewImgIds = viewImgIds;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setParentTagId(String parentTagId) {
        this.parentTagId = parentTagId;
    }

    /**
     * Takes an ArrayList, not any List, to match the field type, so a caller holding another List
     * implementation wraps it in an ArrayList first.
     */
    public void setClassSets(ArrayList<String> classSets) {
        this.classSets = classSets;
    }

    public void setFromDevice(String fromDevice) {
        this.fromDevice = fromDevice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setSubUserId(String subUserId) {
        this.subUserId = subUserId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setMedalGradeId(String medalGradeId) {
        this.medalGradeId = medalGradeId;
    }

    public void setMedalSchoolId(String medalSchoolId) {
        this.medalSchoolId = medalSchoolId;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public void setYpId(String ypId) {
        this.ypId = ypId;
    }

    public void setYpTitle(String ypTitle) {
        this.ypTitle = ypTitle;
    }

    public void setYpDetailUrl(String ypDetailUrl) {
        this.ypDetailUrl = ypDetailUrl;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setChildInfo(String childInfo) {
        this.childInfo = childInfo;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setIsallowCollect(boolean isallowCollect) {
        this.isallowCollect = isallowCollect;
    }

    public void setMedalPhotoUrl(String medalPhotoUrl) {
        this.medalPhotoUrl = medalPhotoUrl;
    }

    public void setViewTags(String viewTags) {
        this.viewTags = viewTags;
    }

    /**
     * Writes the isSpread flag read by isSpread(); the field keeps the is prefix while the setter
     * drops it.
     */
    public void setSpread(boolean spread) {
        isSpread = spread;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCompressedVideoUrl(String compressedVideoUrl) {
        this.compressedVideoUrl = compressedVideoUrl;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoWH(String videoWH) {
        this.videoWH = videoWH;
    }

    public void setCores(List<HomeCoreInfo> cores) {
        this.cores = cores;
    }
}
