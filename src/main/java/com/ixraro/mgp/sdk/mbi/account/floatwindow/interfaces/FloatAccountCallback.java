package com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;

/**
 * 请求帐号信息的回调
 */
public interface FloatAccountCallback {

    /**
     * 加载到帐号信息
     *
     * @param floatWindowConfig 帐号信息
     */
    void onAccountLoaded(FloatWindowConfig floatWindowConfig);

    /**
     * 加载异常
     */
    void onError();
}
