/*
 * Holds the state of a message summary as plain mutable fields with get/set pairs and no other
 * logic. The fields fall into groups. Inform and homework text come with their date-time strings.
 * An unprefixed push entry, a notice-prefixed entry and an active-prefixed entry each have their
 * own id, title, link and read flag. Feature switches and page URLs follow. Callers fill an
 * instance through the setters and read it back through the getters. Nothing here checks or links
 * one field to another, so keeping a group consistent is up to the caller. toString renders most
 * fields as one line of text.
 */
package com.belneren.mexueteacher.model.messsage;

/**
 * 消息实体
 */
public class MessageInfo {
	/**
	 * Starts as an empty string, so its getter returns "" rather than null until a setter stores
	 * something else. The count is kept as text and is never parsed here.
	 */
	private String informCounts = "";
	private String informContent = "";
	private String homeworkContent = "";
	/**
	 * The badge flag and growthBadgeNumber are set separately; nothing ties the number to the flag
	 * being true.
	 */
	private boolean isGrowthBadge = false;
	private String growthBadgeNumber = "";
	private boolean isNewReplyInfo = false;
	/**
	 * Date-time values stay as unparsed strings and default to null, unlike the content fields
	 * above, which default to "".
	 */
	private String infoDateTime;;
	private String homeworkDateTime;
	private String termId;
	private boolean hasViewDetail;
	/**
	 * The push and notice read flags start as true, so an entry counts as read until a setter
	 * stores false. activeIfRead below starts as false instead.
	 */
	private boolean ifRead = true;
	private String pushTitle;
	private String pushId;
	/**
	 * Stored as an int rather than a boolean, and passed through unchanged by its accessors; it is
	 * 0 until set, as is its notice counterpart.
	 */
	private int ifPushToBlackborad;
	private String pushLink;
	private int noticeIfPushToBlackborad;
	private boolean noticeHasViewDetail;
	private String noticeId;
	private boolean noticeIfRead = true;
	private String noticeTitle;
	private String noticeLink;
	/**
	 * The active group mirrors the push and notice groups with its own read flag, title, id and
	 * link, plus an icon. It has no blackboard or view-detail field.
	 */
	private boolean activeIfRead;
	private String activePushTitle;
	private String activePushId;
	private String activeLink;
	private String activeIcon;

	/**
	 * These flags default to false; each has its own accessors and nothing derives one from
	 * another.
	 */
	private boolean isHasNewCommunityPush;
	private boolean ifHasNewHomeworkCommit;
	private boolean ifHasNewFlower;
	private String newFlowerTips;
	private String integralBagUrl;//礼品袋地址
	private String isActivityDlg;
	private boolean isShowMyClass;
	private String ShowMyClassMsg;
	private boolean ifOpenMexueMath;//是否开通米学数学

	private String teacherOperaUrl;
	private String teacherOperaEssayUrl;
	private boolean isOpenTeacherOpera;//是否开通老师参与情况
	private boolean hasOperaEssayPoint;

	/**
	 * These carnival accessors sit above the fields they use; Java resolves fields anywhere in the
	 * class body, so the order has no effect.
	 */
	public String getCarnivalImageUrl() {
		return carnivalImageUrl;
	}

	public void setCarnivalImageUrl(String carnivalImageUrl) {
		this.carnivalImageUrl = carnivalImageUrl;
	}

	public String getCarnivalContentUrl() {
		return carnivalContentUrl;
	}

	public void setCarnivalContentUrl(String carnivalContentUrl) {
		this.carnivalContentUrl = carnivalContentUrl;
	}

	private String carnivalImageUrl;
	private String carnivalContentUrl;

	private boolean isOpenTeacherCarnival;// 是否开通米学狂欢节

	private boolean carnivalIsOuterUrl;// 米学狂欢节网页是否为外部链接

	public boolean isCarnivalIsOuterUrl() {
		return carnivalIsOuterUrl;
	}

	public boolean isOpenTeacherCarnival() {
		return isOpenTeacherCarnival;
	}

	public void setOpenTeacherCarnival(boolean isOpenTeacherCarnival) {
		this.isOpenTeacherCarnival = isOpenTeacherCarnival;
	}

	public boolean isHasOperaEssayPoint() {
		return hasOperaEssayPoint;
	}

	public void setHasOperaEssayPoint(boolean hasOperaEssayPoint) {
		this.hasOperaEssayPoint = hasOperaEssayPoint;
	}

	public boolean isOpenTeacherOpera() {
		return isOpenTeacherOpera;
	}

	public void setOpenTeacherOpera(boolean isOpenTeacherOpera) {
		this.isOpenTeacherOpera = isOpenTeacherOpera;
	}

	public String getTeacherOperaUrl() {
		return teacherOperaUrl;
	}

	public void setTeacherOperaUrl(String teacherOperaUrl) {
		this.teacherOperaUrl = teacherOperaUrl;
	}

	public String getTeacherOperaEssayUrl() {
		return teacherOperaEssayUrl;
	}

	public void setTeacherOperaEssayUrl(String teacherOperaEssayUrl) {
		this.teacherOperaEssayUrl = teacherOperaEssayUrl;
	}

	/**
	 * The accessor pair uses the property name openMexueMath while the field is ifOpenMexueMath.
	 * Anything that binds by JavaBeans property sees the accessor name, not the field name.
	 */
	public boolean isOpenMexueMath() {
		return ifOpenMexueMath;
	}

	public void setOpenMexueMath(boolean isOpenMexueMath) {
		this.ifOpenMexueMath = isOpenMexueMath;
	}

	public boolean isIfHasNewFlower() {
		return ifHasNewFlower;
	}

	public String getNewFlowerTips() {
		return newFlowerTips;
	}

	public String getIntegralBagUrl() {
		return integralBagUrl;
	}

	public String getIsActivityDlg() {
		return isActivityDlg;
	}

	public void setIsActivityDlg(String isActivityDlg) {
		this.isActivityDlg = isActivityDlg;
	}

	public boolean isShowMyClass() {
		return isShowMyClass;
	}

	public void setShowMyClass(boolean isShowMyClass) {
		this.isShowMyClass = isShowMyClass;
	}

	public String getShowMyClassMsg() {
		return ShowMyClassMsg;
	}

	/**
	 * Assigns the capitalised field without "this." This works only because the parameter name
	 * differs from the field in the case of its first letter.
	 */
	public void setShowMyClassMsg(String showMyClassMsg) {
		ShowMyClassMsg = showMyClassMsg;
	}

	public boolean isNewReplyInfo() {
		return isNewReplyInfo;
	}

	public void setNewReplyInfo(boolean isNewReplyInfo) {
		this.isNewReplyInfo = isNewReplyInfo;
	}

	public boolean isGrowthBadge() {
		return isGrowthBadge;
	}

	public void setGrowthBadge(boolean isGrowthBadge) {
		this.isGrowthBadge = isGrowthBadge;
	}

	public String getGrowthBadgeNumber() {
		return growthBadgeNumber;
	}

	public void setGrowthBadgeNumber(String growthBadgeNumber) {
		this.growthBadgeNumber = growthBadgeNumber;
	}

	public String getInformCounts() {
		return informCounts;
	}

	public void setInformCounts(String informCounts) {
		this.informCounts = informCounts;
	}

	public String getInformContent() {
		return informContent;
	}

	public void setInformContent(String informContent) {
		this.informContent = informContent;
	}

	public String getHomeworkContent() {
		return homeworkContent;
	}

	public void setHomeworkContent(String homeworkContent) {
		this.homeworkContent = homeworkContent;
	}

	public String getInfoDateTime() {
		return infoDateTime;
	}

	public void setInfoDateTime(String infoDateTime) {
		this.infoDateTime = infoDateTime;
	}

	public String getHomeworkDateTime() {
		return homeworkDateTime;
	}

	public void setHomeworkDateTime(String homeworkDateTime) {
		this.homeworkDateTime = homeworkDateTime;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	/**
	 * Returns the raw int as stored; the class gives its values no meaning.
	 */
	public int getIfPushToBlackborad() {
		return ifPushToBlackborad;
	}

	public void setIfPushToBlackborad(int ifPushToBlackborad) {
		this.ifPushToBlackborad = ifPushToBlackborad;
	}

	public int getNoticeIfPushToBlackborad() {
		return noticeIfPushToBlackborad;
	}

	public void setNoticeIfPushToBlackborad(int noticeIfPushToBlackborad) {
		this.noticeIfPushToBlackborad = noticeIfPushToBlackborad;
	}

	public boolean isHasViewDetail() {
		return hasViewDetail;
	}

	public void setHasViewDetail(boolean hasViewDetail) {
		this.hasViewDetail = hasViewDetail;
	}

	/**
	 * A new instance reports true here because the field starts true; only setIfRead(false) makes
	 * it report unread.
	 */
	public boolean isIfRead() {
		return ifRead;
	}

	public void setIfRead(boolean ifRead) {
		this.ifRead = ifRead;
	}

	public String getPushTitle() {
		return pushTitle;
	}

	public void setPushTitle(String pushTitle) {
		this.pushTitle = pushTitle;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public String getPushLink() {
		return pushLink;
	}

	public void setPushLink(String pushLink) {
		this.pushLink = pushLink;
	}

	public boolean isNoticeHasViewDetail() {
		return noticeHasViewDetail;
	}

	public void setNoticeHasViewDetail(boolean noticeHasViewDetail) {
		this.noticeHasViewDetail = noticeHasViewDetail;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public boolean isNoticeIfRead() {
		return noticeIfRead;
	}

	public void setNoticeIfRead(boolean noticeIfRead) {
		this.noticeIfRead = noticeIfRead;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeLink() {
		return noticeLink;
	}

	public void setNoticeLink(String noticeLink) {
		this.noticeLink = noticeLink;
	}

	public boolean isActiveIfRead() {
		return activeIfRead;
	}

	public void setActiveIfRead(boolean activeIfRead) {
		this.activeIfRead = activeIfRead;
	}

	public String getActivePushTitle() {
		return activePushTitle;
	}

	public void setActivePushTitle(String activePushTitle) {
		this.activePushTitle = activePushTitle;
	}

	public String getActivePushId() {
		return activePushId;
	}

	public void setActivePushId(String activePushId) {
		this.activePushId = activePushId;
	}

	public String getActiveLink() {
		return activeLink;
	}

	public void setActiveLink(String activeLink) {
		this.activeLink = activeLink;
	}

	public String getActiveIcon() {
		return activeIcon;
	}

	public void setActiveIcon(String activeIcon) {
		this.activeIcon = activeIcon;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation, so null fields print as "null" and booleans as true or
		// false. The text covers the fields from informCounts through activeIcon, then
		// isHasNewCommunityPush.
		return "MessageInfo [informCounts=" + informCounts + ", informContent="
				+ informContent + ", homeworkContent=" + homeworkContent
				+ ", isGrowthBadge=" + isGrowthBadge + ", growthBadgeNumber="
				+ growthBadgeNumber + ", isNewReplyInfo=" + isNewReplyInfo
				+ ", infoDateTime=" + infoDateTime + ", homeworkDateTime="
				+ homeworkDateTime + ", termId=" + termId + ", hasViewDetail="
				+ hasViewDetail + ", ifRead=" + ifRead + ", pushTitle="
				+ pushTitle + ", pushId=" + pushId + ", ifPushToBlackborad="
				+ ifPushToBlackborad + ", pushLink=" + pushLink
				+ ", noticeIfPushToBlackborad=" + noticeIfPushToBlackborad
				+ ", noticeHasViewDetail=" + noticeHasViewDetail
				+ ", noticeId=" + noticeId + ", noticeIfRead=" + noticeIfRead
				+ ", noticeTitle=" + noticeTitle + ", noticeLink=" + noticeLink
				+ ", activeIfRead=" + activeIfRead + ", activePushTitle="
				+ activePushTitle + ", activePushId=" + activePushId
				+ ", activeLink=" + activeLink + ", activeIcon=" + activeIcon
				+ ", isHasNewCommunityPush=" + isHasNewCommunityPush + "]";
	}

	public boolean isHasNewCommunityPush() {
		return isHasNewCommunityPush;
	}

	/**
	 * The property is named hasNewCommunityPush, while the field keeps the is prefix.
	 */
	public void setHasNewCommunityPush(boolean isHasNewCommunityPush) {
		this.isHasNewCommunityPush = isHasNewCommunityPush;
	}

	public boolean isIfHasNewHomeworkCommit() {
		return ifHasNewHomeworkCommit;
	}

	/**
	 * Independent of the other "new" flags; setting it changes no other field.
	 */
	public void setIfHasNewHomeworkCommit(boolean ifHasNewHomeworkCommit) {
		this.ifHasNewHomeworkCommit = ifHasNewHomeworkCommit;
	}
}
