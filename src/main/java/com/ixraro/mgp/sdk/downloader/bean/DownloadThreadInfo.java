/*
 * An immutable record of one thread's byte range within a download, with progress and URL. It is
 * set once through the constructor and only read after that.
 */
package com.ixraro.mgp.sdk.downloader.bean;

/**
 * 一个下载线程负责的区段，endPos 含在区段内
 */
public class DownloadThreadInfo {

	private int threadId;
	private int startPos;
	/**
	 * Because endPos is inclusive, the range holds endPos - startPos + 1 bytes, e.g. 0 to 99
	 * covers 100 bytes.
	 */
	private int endPos;
	private int compeleteSize;
	private String url;

	public DownloadThreadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
		this.threadId = threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStartPos() {
		return startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public String getUrl() {
		return url;
	}
}
