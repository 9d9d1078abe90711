package com.ixraro.mgp.sdk.update;

/**
 * 
 * @ClassName: NetworkStateListener 
 * @Description: 网络变换状态监听
 */
public interface NetworkStateListener {
   
	/**
	 * 
	 * @Title: onMobileOnly
	 * @Description: 仅移动网络 
	 */
	void onMobileOnly();
	/**
	 * 
	 * @Title: onDisconnected
	 * @Description: 未联网 
	 */
	void onDisconnected();
}
