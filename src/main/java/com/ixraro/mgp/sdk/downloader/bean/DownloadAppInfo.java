/*
 * A serializable bean that describes an app update to download: its id, name, size, download URL,
 * new version, update title and text, update level and package id. It also carries the changing
 * download state, a status code plus the count of completed bytes. All fields are plain private
 * values with a getter and a setter each, and no checks are made on set.
 */
package com.ixraro.mgp.sdk.downloader.bean;

import java.io.Serializable;

/**
 * 下载应用信息。状态：0 未开始，1 等待，2 下载中，3 暂停，4 继续，5 完成，8 失败，10 初始化失败
 */
public class DownloadAppInfo implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies remain readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private int app_id;
	private String app_name;
	private int app_size;
	private String download_url;
	private String app_new_version;
	private String update_title;
	private String update_description;
	private int update_level;
	/**
	 * Holds one of the numeric status codes listed in the class comment; the setter accepts any
	 * int.
	 */
	private int downloadStatus;
	/**
	 * Bytes downloaded so far, kept beside app_size so a percentage can be worked out, e.g. 42 of
	 * 100 gives 42.
	 */
	private int compeleteSize;
	private String package_id;

	public int getApp_id() {
		return app_id;
	}

	public void setApp_id(int app_id) {
		this.app_id = app_id;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public int getApp_size() {
		return app_size;
	}

	public void setApp_size(int app_size) {
		this.app_size = app_size;
	}

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public String getApp_new_version() {
		return app_new_version;
	}

	public void setApp_new_version(String app_new_version) {
		this.app_new_version = app_new_version;
	}

	public String getUpdate_title() {
		return update_title;
	}

	public void setUpdate_title(String update_title) {
		this.update_title = update_title;
	}

	public String getUpdate_description() {
		return update_description;
	}

	public void setUpdate_description(String update_description) {
		this.update_description = update_description;
	}

	public int getUpdate_level() {
		return update_level;
	}

	public void setUpdate_level(int update_level) {
		this.update_level = update_level;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	@Override
	public String toString() {
		// Leaves out update_title and update_description, so log lines stay short even when the
		// update text is long.
		return "DownloadAppInfo [app_id=" + app_id + ", app_name=" + app_name + ", app_size=" + app_size
				+ ", download_url=" + download_url + ", app_new_version=" + app_new_version + ", update_level="
				+ update_level + ", downloadStatus=" + downloadStatus + ", compeleteSize=" + compeleteSize
				+ ", package_id=" + package_id + "]";
	}
}
