/*
 * Mutable bean describing an app version check: upgrade type, download URL, target OS, tips text,
 * app type, version number and a flag for whether a newer version exists, each with a getter and
 * setter.
 */
package com.belneren.mexueteacher.model;

public class CurrentVersion {
	/**
	 * Every string field starts as the empty string rather than null, and the flag starts false,
	 * so a fresh instance returns "" and false until something assigns a value.
	 */
	private String upgradeType = "";
	private String versionUrl = "";
	private String appOS = "";
	private String tips = "";
	private String appType = "";
	private boolean isNewVersion = false;
	private String versionNum = "";

	public String getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getAppOS() {
		return appOS;
	}

	public void setAppOS(String appOS) {
		this.appOS = appOS;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public boolean isNewVersion() {
		return isNewVersion;
	}

	/**
	 * The boolean is set and read through setNewVersion and isNewVersion, while the field itself
	 * is named isNewVersion.
	 */
	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}

	public String getVersionNum() {
		return versionNum;
	}

	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
}
