/*
 * Serializable version data from the server: a version code as text, a display name and the
 * package download address. No setters or argument constructors exist, so only deserialization
 * fills it.
 */
package com.ralrefen.entity;

import java.io.Serializable;

/**
 * 服务端版本信息
 * 
 */
public class VersionInfo implements Serializable {
	/**
	 * The update check runs it through Integer.parseInt, so it must hold a plain integer.
	 */
	private String versionCode = null;
	private String versionName = null;
	private String downloadUrl = null;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	@Override
	public String toString() {
		return "VersionInfo [versionCode=" + versionCode + ", versionName="
				+ versionName + ", downloadUrl=" + downloadUrl + "]";
	}

}
