/*
 * A mutable holder for download progress, with the number and its display text set separately.
 */
package com.ixraro.mgp.sdk.downloader.bean;

/**
 * 下载进度：progress 为 0-100，percent 如 "42%"
 */
public class ProgressInfo {

	private int progress;
	/**
	 * Starts at "0%" so it matches the default progress of 0 when read before the first update.
	 */
	private String percent = "0%";

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	@Override
	public String toString() {
		return "ProgressInfo [progress=" + progress + ", percent=" + percent + "]";
	}
}
