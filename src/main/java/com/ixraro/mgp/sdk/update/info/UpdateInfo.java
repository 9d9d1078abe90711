/*
 * Holds the result of an update check in ten private fields, each with a getter and setter.
 * toString prints all ten fields, for example for debug logs.
 */
package com.ixraro.mgp.sdk.update.info;

/**
 * 更新检查结果，package_size 单位为KB
 */
public class UpdateInfo {

	private String download_url;
	private int update_level;
	private String app_new_version;
	private String update_title;
	private String update_description;
	/**
	 * An int in KB; for example, 51200 stands for 50 MB.
	 */
	private int package_size;
	/**
	 * A primitive, so it is false when never set, while the String switches below stay null.
	 */
	private boolean cmbi_switch;
	private String privacy_switch;
	private String privacy_config;
	/**
	 * Volley.initUpdate treats only the exact string "true" as turning the certificate switch on.
	 */
	private String cert_config;

	public String getDownload_url() {
		return download_url;
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

	public int getUpdate_level() {
		return update_level;
	}

	public void setUpdate_level(int update_level) {
		this.update_level = update_level;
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

	public int getPackage_size() {
		return package_size;
	}

	public void setPackage_size(int package_size) {
		this.package_size = package_size;
	}

	public boolean getCmbi_switch() {
		return cmbi_switch;
	}

	public void setCmbi_switch(boolean cmbi_switch) {
		this.cmbi_switch = cmbi_switch;
	}

	public String getPrivacy_switch() {
		return privacy_switch;
	}

	public void setPrivacy_switch(String privacy_switch) {
		this.privacy_switch = privacy_switch;
	}

	public String getPrivacy_config() {
		return privacy_config;
	}

	public void setPrivacy_config(String privacy_config) {
		this.privacy_config = privacy_config;
	}

	public String getCert_config() {
		return cert_config;
	}

	public void setCert_config(String cert_config) {
		this.cert_config = cert_config;
	}

	@Override
	public String toString() {
		return "UpdateInfo [download_url=" + download_url + ", update_level=" + update_level + ", app_new_version="
				+ app_new_version + ", update_title=" + update_title + ", update_description=" + update_description
				+ ", package_size=" + package_size + ", cmbi_switch=" + cmbi_switch + ", privacy_switch="
				+ privacy_switch + ", privacy_config=" + privacy_config + ", cert_config=" + cert_config + "]";
	}
}
