/*
 * Serializable holder for one image's two server identifiers, the file id and the view image id,
 * each with a plain getter and setter.
 */
package com.belneren.mexueteacher.sendQueue.sendmanager;

import java.io.Serializable;

/**
 * 图片的模型信息
 */
public class TeamH5PicBean implements Serializable {

	private String fileId;
	private String viewImgId;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getViewImgId() {
		return viewImgId;
	}

	public void setViewImgId(String viewImgId) {
		this.viewImgId = viewImgId;
	}

}
