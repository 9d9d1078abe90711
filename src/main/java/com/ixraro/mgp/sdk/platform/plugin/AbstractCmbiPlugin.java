/*
 * Base plugin that forwards SDK stages, lifecycle and user actions to MbiCenter analytics. Init,
 * version-check and privacy stages go out as pre-init start/end events filled from the config.
 * Update stages go out as init events. Page and interface events are sent only while the BI switch
 * is on, and privacy and update events only while the init BI switch is on. initSdkStart starts
 * the service through startBF before sending its first event.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;
import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventTag;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventType;
import com.ixraro.mgp.sdk.cmbi.utils.newoaid.OAIDManager;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.plugin.interfaces.Cmbi;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;

public abstract class AbstractCmbiPlugin extends AbstractCurrencyPlugin implements Cmbi {

    /**
     * No extra resources are prepared for this plugin.
     */
    @Override
    public void initCurrencyRes(Application application) {
        //当前插件暂未添加额外参数
    }

    @Override
    public void currencyReqMet(String reqType, String... fileds) {

    }

    @Override
    public void crashError(String errorCode, String logs) {
        MbiCenter.getInstance().CrashError(errorCode, logs);
    }

    @Override
    public void initSdkEnd(String time) {
        // End events carry the caller's time, while start events send an empty time.
        PlatformLog.dd("initSdkEnd() -> CMbi Start");
        sendPreInitEvent(EventType.INIT_SDK.getEnd(), time);
    }

    @Override
    public void initSdkStart() {
        PlatformLog.dd("CmbiPlugin initSdkStart() -> CMbi Start");
        // startBF initialises MbiCenter with the app key, channel and versions before the start
        // event is sent.
        startBF(getApplication(), getConfig());
        sendPreInitEvent(EventType.INIT_SDK.getStart(), "");
    }

    @Override
    public void loginBtnLog() {
        MbiCenter.getInstance().loginBtn();
    }

    @Override
    public void loginLog(String type, int result, String time) {
        MbiCenter.getInstance().login(type, result, time);
    }

    @Override
    public void newVersionEnd(String time) {
        PlatformLog.dd("CmbiPlugin newVersionEnd() -> CMbi Start");
        sendPreInitEvent(EventType.NEW_VERSION.getEnd(), time);
    }

    @Override
    public void newVersionStart() {
        PlatformLog.dd("CmbiPlugin newVersionStart() -> CMbi Start");
        sendPreInitEvent(EventType.NEW_VERSION.getStart(), "");
    }

    @Override
    public void onDestroy() {
        // Each lifecycle call runs the parent's handling first, then MbiCenter's.
        super.onDestroy();
        MbiCenter.getInstance().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MbiCenter.getInstance().onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        MbiCenter.getInstance().onStop();
    }

    @Override
    public void pageBtn(String btnName, String pageName) {
        // Gated by getBISwitch, whereas the privacy and update events use getBiSwitchInit.
        if (PlatformSharedUtils.getBISwitch()) {
            MbiCenter.getInstance().pageBtn(btnName, pageName);
        }
    }

    @Override
    public void payBtnLog(int payType, String reason, int reasonCode, String roleName) {
        MbiCenter.getInstance().payBtn(payType, reason, reasonCode, roleName);
    }

    @Override
    public void privacyEnd(String time) {
        if (PlatformSharedUtils.getBiSwitchInit()) {
            PlatformLog.dd("CmbiPlugin privacyEnd() -> CMbi Start");
            sendPreInitEvent(EventType.PRIVACY.getEnd(), time);
        }
    }

    @Override
    public void privacyStart() {
        if (PlatformSharedUtils.getBiSwitchInit()) {
            PlatformLog.dd("CmbiPlugin privacyStart() -> CMbi Start");
            sendPreInitEvent(EventType.PRIVACY.getStart(), "");
        }
    }

    @Override
    public void sdkInterface(String type, String data) {
        if (PlatformSharedUtils.getBISwitch()) {
            MbiCenter.getInstance().sdkInterface(type, data);
        }
    }

    /**
     * Fills the pre-init event from the config: app key, app version, CMBI channel, IP and SDK
     * version, so the config, its param and its SDK config must be set before any stage event.
     */
    protected void sendPreInitEvent(String event, String time) {
        MbiCenter.getInstance().getEventService()
                .sendPreInitEvent(getApplication(), event, EventTag.INIT.getTagName(), time, getConfig().getParam().getAppKey(),
                        getConfig().getAppVersionName(), getConfig().getParam().getCmbiChannelId(),
                        getConfig().getIp(), getConfig().getSdkConfig().getVersionName());
    }

    /**
     * Public so it can run with any context and config. Outside mock mode the OAID native library
     * is loaded after MbiCenter starts.
     */
    public void startBF(Context context, PlatformConfig config) {
        PlatformLog.dd("startBF() -> CMbi Start");
        MbiCenter.getInstance()
                .startBF(context,
                        config.getParam().getAppKey(),
                        config.getParam().getCmbiChannelId(),
                        config.getAppVersionName(),
                        config.getSdkConfig().getVersionName());

        if (!config.isMock()) {
            //非模拟模式下加载 OAID so
            OAIDManager.loadOAIDSo(context);
        }
    }

    @Override
    public void startLog() {
        MbiCenter.getInstance().start();
    }

    @Override
    public void updateEnd(String time) {
        if (PlatformSharedUtils.getBiSwitchInit()) {
            PlatformLog.dd("CmbiPlugin updateEnd() -> CMbi Start");
            // Update stages use sendInitEvent with a null second argument instead of the pre-init
            // event.
            MbiCenter.getInstance().getEventService().sendInitEvent(EventType.UPDATE.getEnd(), null, "");
        }
    }

    @Override
    public void updateStart() {
        if (PlatformSharedUtils.getBiSwitchInit()) {
            PlatformLog.dd("CmbiPlugin updateStart() -> CMbi Start");
            MbiCenter.getInstance().getEventService().sendInitEvent(EventType.UPDATE.getStart(), null, "");
        }
    }

}
