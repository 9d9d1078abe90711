package com.ixraro.mgp.sdk.update;

/**
 * 
 * @ClassName: OnUpdateStatusListener 
 * @Description: 更新状态监听
 */
public interface OnUpdateStatusListener {

	/**
	 * 
	 * @Title: onStart
	 * @Description: 更新开始
	 */
	public void onStart();

	/**
	 * 
	 * @Title: onFinish
	 * @Description: 更新完成
	 */
	public void onFinish();

}
