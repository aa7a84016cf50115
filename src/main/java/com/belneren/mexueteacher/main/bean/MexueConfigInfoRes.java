/*
 * Holds a read-only set of feature switches, each with label text and a link URL where one exists.
 * No constructor or setter here assigns a field, so values can only be filled by reflection.
 * Anything left unset reads as false or null.
 */
package com.belneren.mexueteacher.main.bean;

public class MexueConfigInfoRes {
	/**
	 * Flags default to false, so an entry whose flag is missing from the filled data reads as
	 * closed.
	 */
	private boolean isOpenMyCourse;
	private boolean isOpenCommunityList;
	private boolean ifOpenParentIntegralChaetosema;
	private boolean ifOpenGrowthMedal;
	private boolean isOpenMyActive;
	private boolean isOpenMyHelp;
	private boolean isOpenNoticeList;
	/**
	 * Unlike the other URLs, this one has no matching open flag.
	 */
	private String mexueMathUrl;
	private String communityListUrl;// 社区
	private String communityListText;
	/**
	 * Only the community entry carries a second, tips text besides its label.
	 */
	private String communityListTipsText;
	private String myHelpUrl;// 我的帮助
	private String myHelpText;
	private String myActiveUrl;// 我参与的活动
	private String myActiveText;
	private String noticeListText;
	private String noticeListUrl;
	public boolean isOpenNoticeList() {
		return isOpenNoticeList;
	}
	public String getNoticeListText() {
		return noticeListText;
	}
	public String getNoticeListUrl() {
		return noticeListUrl;
	}
	public boolean isOpenMyHelp() {
		return isOpenMyHelp;
	}
	public String getMyHelpText() {
		return myHelpText;
	}
	public String getMyHelpUrl() {
		return myHelpUrl;
	}
	public boolean isOpenMyActive() {
		return isOpenMyActive;
	}
	public String getMyActiveText() {
		return myActiveText;
	}
	public String getMyActiveUrl() {
		return myActiveUrl;
	}
	public boolean isOpenMyCourse() {
		return isOpenMyCourse;
	}
	
	public boolean isIfOpenParentIntegralChaetosema() {
		return ifOpenParentIntegralChaetosema;
	}
	public boolean isIfOpenGrowthMedal() {
		return ifOpenGrowthMedal;
	}
	public String getMexueMathUrl() {
		return mexueMathUrl;
	}
	public boolean isOpenCommunityList() {
		return isOpenCommunityList;
	}
	public String getCommunityListText() {
		return communityListText;
	}
	public String getCommunityListTipsText() {
		return communityListTipsText;
	}
	public String getCommunityListUrl() {
		return communityListUrl;
	}
}
