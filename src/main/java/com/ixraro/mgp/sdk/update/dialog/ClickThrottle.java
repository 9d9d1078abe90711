/*
 * Tells whether a click comes too soon after the previous one. All callers share one static
 * timestamp, and every call updates it.
 */
package com.ixraro.mgp.sdk.update.dialog;

/**
 * 防止快速重复点击
 */
public class ClickThrottle {

	private static long lastClickTime;

	/**
	 * 距上次点击不足 intervalMs 毫秒时返回true
	 */
	public static synchronized boolean isFastClick(long intervalMs) {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < intervalMs;
		lastClickTime = now;
		return fast;
	}
}
