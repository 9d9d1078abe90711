/*
 * Contract for the object that MbiCenter holds and hands out. It covers setup calls, lifecycle
 * callbacks, and calls that record logins, payments, page buttons, game events and crash entries.
 * It also has getters for the media name, the device id and the EventService.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventService;

public interface Mbiable {
    void sdkInterface(String key, String message);


    void setMock(boolean mock);


    @Deprecated
    boolean getMbiSwitch();


    void auth(String code, String message);



    void onResume();
    void onStop();
    void onDestroy();
    void start();

    /**
     * MbiCenter.init calls this with its own arguments in the same order, before it clears the
     * stored device id setting.
     */
    void init(Context activity, String appId, String appKey, String channelId, String serverName, String userId,
              String sessionId, String platformJson);


    void gameEvent(String eventName, String vals);


    void startMagic(StartMagicBean startMagicBean);


    String getMediaName();


    String getDeviceId();

    EventService getEventService();


    void setMediaInfo(String mediaName, String mediaChannelId);


    void firstLoginSuccess(String mediaId);


    void loginBtn();


    void login(String userId, int errorCode, String quickToken);


    void payBtn(int payStatus, String skuCode, int skuCount, String price);
    void pageBtn(String pageId, String btnId);


    void CrashError(String key, String value);


    void startBF(Context activity, String appId, String appKey, String channelId, String userId);


}
