/*
 * Carries an outgoing notification as a mutable bean extending SendData: a title, text, image and
 * class ids, and the same picture-path bookkeeping as GrowthData. It is a sibling of GrowthData
 * rather than a subclass, so code that handles both must treat them as separate types.
 */
package com.belneren.mexueteacher.model.sendData;

import java.util.ArrayList;
import java.util.Hashtable;

public class NotificationData extends SendData {
	private String title;
	private String content;
	private String imgIds;
	private String classIds;
	private String viewImgIds;
	/**
	 * The count is set separately and is not computed from listSrcPicPath.
	 */
	private int imgSrcNumnber;// 图片的个数
	/**
	 * Both start null; the getters and setters pass the references through without copying.
	 */
	private Hashtable<String, String> hashtableSrcToDest = null;
	private ArrayList<String> listSrcPicPath = null;

	public NotificationData() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Hashtable<String, String> getHashtableSrcToDest() {
		return hashtableSrcToDest;
	}

	public void setHashtableSrcToDest(
			Hashtable<String, String> hashtableSrcToDest) {
		this.hashtableSrcToDest = hashtableSrcToDest;
	}

	public ArrayList<String> getListSrcPicPath() {
		return listSrcPicPath;
	}

	public void setListSrcPicPath(ArrayList<String> listSrcPicPath) {
		this.listSrcPicPath = listSrcPicPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgIds() {
		return imgIds;
	}

	public void setImgIds(String imgIds) {
		this.imgIds = imgIds;
	}

	public String getClassIds() {
		return classIds;
	}

	public void setClassIds(String classIds) {
		this.classIds = classIds;
	}

	public String getViewImgIds() {
		return viewImgIds;
	}

	public void setViewImgIds(String viewImgIds) {
		this.viewImgIds = viewImgIds;
	}

	public int getImgSrcNumnber() {
		return imgSrcNumnber;
	}

	public void setImgSrcNumnber(int imgSrcNumnber) {
		this.imgSrcNumnber = imgSrcNumnber;
	}
}
