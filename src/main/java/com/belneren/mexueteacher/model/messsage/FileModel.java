/*
 * Serializable file record holding ids, names, URLs, a collect flag kept as a string, size and
 * type strings, and image dimensions. Equality and hashing depend only on viewUrl and fileId. Two
 * records that agree on those two values therefore match in sets and maps, even when their names,
 * URLs or sizes differ.
 */
package com.belneren.mexueteacher.model.messsage;

import java.io.Serializable;

public class FileModel implements Serializable {
	/**
	 * This fixed value ties serialized instances to the class; if it changes, reading earlier
	 * serialized forms fails with a class mismatch.
	 */
	private static final long serialVersionUID = 8068357801313545482L;
	/**
	 * These three start as null, unlike the string fields below, which start empty.
	 */
	private String fileSize;
	private String fileType;
	private String attachmentFileSize;
	
	private String fileId = "";
	private String fileName = "";
	private String contentType = "";
	private String url = "";
	private String isCollect = "";
	private String viewUrl = "";
	private String vFileName = "";
	private String vUrl = "";
	private String imgId = "";
	private String viewImgId = "";
	/**
	 * The dimensions have no setters, so they read 0 on an instance built with new; toString also
	 * leaves them out.
	 */
	private int imageHeight;
	private int imageWidth;
	
	public String getViewImgId() {
		return viewImgId;
	}

	public void setViewImgId(String viewImgId) {
		this.viewImgId = viewImgId;
	}

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getvFileName() {
		return vFileName;
	}

	public void setvFileName(String vFileName) {
		this.vFileName = vFileName;
	}

	public String getvUrl() {
		return vUrl;
	}

	public void setvUrl(String vUrl) {
		this.vUrl = vUrl;
	}

	public String getViewUrl() {
		return viewUrl;
	}

	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "FileModel [fileId=" + fileId + ", fileName=" + fileName
				+ ", contentType=" + contentType + ", url=" + url
				+ ", isCollect=" + isCollect + ", viewUrl=" + viewUrl
				+ ", vFileName=" + vFileName + ", vUrl=" + vUrl + ", imgId="
				+ imgId + ", viewImgId=" + viewImgId + ", fileSize=" + fileSize
				+ ", fileType=" + fileType + ", attachmentFileSize="
				+ attachmentFileSize + "]";
	}
	
	@Override
	public boolean equals(Object o) {
		// Returns true for the same reference, and otherwise only when o is a FileModel whose
		// viewUrl and fileId both equal this one's. Any argument that is not a FileModel, null
		// included, gives false because the instanceof test fails.
		boolean flag = false;
		if(o instanceof FileModel) {
			if(o == this)
				flag = true;
			else {
				FileModel model = (FileModel) o;
				if(viewUrl.equals(model.getViewUrl()) && fileId.equals(model.fileId)) {
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal records get equal hashes; a
		// null field counts as 0. Example: viewUrl "a" and fileId "b" give 31 * 97 + 98 = 3105.
		int result = viewUrl == null ? 0 : viewUrl.hashCode();
		result = 31 * result + (fileId == null ? 0 : fileId.hashCode());
		return result;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getAttachmentFileSize() {
		return attachmentFileSize;
	}

	public void setAttachmentFileSize(String attachmentFileSize) {
		this.attachmentFileSize = attachmentFileSize;
	}

	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getImageHeight() {
		return imageHeight;
	}
	
}
