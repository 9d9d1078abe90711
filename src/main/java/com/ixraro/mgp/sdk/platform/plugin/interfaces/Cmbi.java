/*
 * Declares event-reporting hooks: startup, SDK calls, crashes, login and pay buttons, login
 * results, page buttons, and start/end pairs for SDK init, the privacy prompt, the version check
 * and the resource update, where each end call takes a message.
 */
package com.ixraro.mgp.sdk.platform.plugin.interfaces;

public interface Cmbi {
    void startLog();

    void sdkInterface(String tag, String message);

    void crashError(String tag, String message);

    void loginBtnLog();

    void payBtnLog(int type, String type2, int money, String orderId);

    void loginLog(String buss, int status, String msg);


    void pageBtn(String btnName, String trackingId);

    void initSdkStart();

    void initSdkEnd(String msg);

    //用户协议及隐私政策提示弹窗开始
    void privacyStart();

    //用户协议及隐私政策提示弹窗结束
    void privacyEnd(String msg);

    void newVersionStart();

    void newVersionEnd(String msg);

    //检测资源更新开始
    void updateStart();

    //检测资源更新结束
    void updateEnd(String msg);
}
