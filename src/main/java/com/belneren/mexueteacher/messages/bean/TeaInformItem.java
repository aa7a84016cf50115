/*
 * Serializable record of one notice: id, title, content, creation time, read and unread counts and
 * names, sender name and photo, class names and two file lists. Strings default to empty, lists to
 * empty ArrayLists and unreadCount to -1, so a freshly built item returns no null from its
 * getters. It has no setters, so values come in only through its field defaults.
 */
package com.belneren.mexueteacher.messages.bean;

import com.belneren.mexueteacher.bean.PicShowBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeaInformItem implements Serializable{
	
	private String id = "";
	private String content = "";
	private String createTime = "";
	private String title = "";
	private String readCount = "";
	/**
	 * Unlike the string count above, this is an int that starts at -1, a value kept apart from a
	 * real count of zero.
	 */
	private int unreadCount = -1;
	private String unreadNames = "";
	private String readNames = "";
	private String photoUrl = "";//发送者头像
	private String sender = "";//发送者名称
	
	/**
	 * Held as a string, not a boolean, with "false" as its default text.
	 */
	private String bool = "false";

	private List<String> classNames = new ArrayList<String>();

	private List<PicShowBean> files = new ArrayList<PicShowBean>();

	public String getId() {
		return id;
	}

	public List<String> getClassNames() {
		return classNames;
	}

	public String getIsRead() {
		return isRead;
	}


	public String getSender() {return sender;}
	public String getPhotoUrl() {return photoUrl;}




	private String isRead = "";

	public List<PicShowBean> getFiles() {
		return files;
	}

	public String getBool(){
		return bool;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getTitle() {
		return title;
	}

	public String getReadCount() {
		return readCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public String getUnreadNames() {
		return unreadNames;
	}

	public String getReadNames() {
		return readNames;
	}


	/**
	 * fileDown is a list separate from files, and each getter returns its own list.
	 */
	public List<PicShowBean> getFileDown() {
		return fileDown;
	}

	private List<PicShowBean> fileDown = new ArrayList<PicShowBean>();


}
