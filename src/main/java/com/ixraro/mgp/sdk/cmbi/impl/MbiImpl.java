/*
 * Implements the Mbiable entry points as a process-wide singleton that turns each call into a task
 * for a LogScheduler or into a direct request. init must run first: it stores the Context, builds
 * the AppConfig that every task receives, creates the scheduler, submits a single LogUploadTask
 * and initializes ReportApi. Most event methods then wrap one task submission in a try/catch that
 * only logs failures. onResume and onStop toggle the upload task, and onDestroy shuts the
 * scheduler down. setMock and setMediaInfo feed AppConfig, while startBF sends its own request and
 * relies on StartBFListener to record success.
 */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.a.LogScheduler;
import com.ixraro.mgp.sdk.cmbi.a.StringPair;
import com.ixraro.mgp.sdk.cmbi.b.AccountLoginTask;
import com.ixraro.mgp.sdk.cmbi.b.ActiveTask;
import com.ixraro.mgp.sdk.cmbi.b.AuthTask;
import com.ixraro.mgp.sdk.cmbi.b.CrashErrorTask;
import com.ixraro.mgp.sdk.cmbi.b.GameEventTask;
import com.ixraro.mgp.sdk.cmbi.b.InterfaceTask;
import com.ixraro.mgp.sdk.cmbi.b.LogUploadTask;
import com.ixraro.mgp.sdk.cmbi.b.LoginTask;
import com.ixraro.mgp.sdk.cmbi.b.PageButtonTask;
import com.ixraro.mgp.sdk.cmbi.b.RechargeButtonTask;
import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;
import com.ixraro.mgp.sdk.cmbi.interfaces.Mbiable;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventService;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventServiceImpl;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Biable驱动类
 */

public class MbiImpl implements Mbiable {

    /**
     * Holder idiom: the instance is created when InstanceHolder is first initialized, which the
     * JVM does once and thread-safely on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final MbiImpl instance = new MbiImpl();
    }

    public static MbiImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * sdk相关配置
     */
    private AppConfig mbiConfig;

    private Context context;

    /**
     * Static, so a second init replaces the scheduler shared by every caller; until init runs it
     * is null and submit calls throw NullPointerException, which the surrounding catch blocks only
     * log.
     */
    private static LogScheduler mbiTaskCenter;

    /**
     * Read only when init builds AppConfig, so setMock has effect only if called before init.
     */
    private boolean isMock = false;

    /**
     * 推广媒体渠道信息
     */
    private StringPair mediaInfo;
    private final EventService eventService = new EventServiceImpl();

    private LogUploadTask uploadTask;

    private MbiImpl() {
        // During the holder's own initialization getInstance still returns null, so the first
        // construction passes; any later construction, such as through reflection, sees the
        // existing instance and throws.
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    @Override
    public void CrashError(String str, String str2) {
        try {
            mbiTaskCenter.submit(new CrashErrorTask(context, mbiConfig, str, str2));
        } catch (Exception e) {
            MbiLog.ee("CrashError() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void auth(String token, String expireTime) {
        try {
            mbiTaskCenter.submit(new AuthTask(context, mbiConfig, token, expireTime));
        } catch (Exception e) {
            MbiLog.ee("auth() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void firstLoginSuccess(String loginType) {
        try {
            // The task is submitted only while the stored first-login flag is false.
            if (!ShareUtils.getFirstLoginSuccess(context)) {
                mbiTaskCenter.submit(new AccountLoginTask(context, mbiConfig, loginType));
            }
        } catch (Exception e) {
            MbiLog.ee("首次登录成功后记录登录方式的任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void gameEvent(String userId, String eventValue) {
        try {
            mbiTaskCenter.submit(new GameEventTask(context, mbiConfig, userId, eventValue));
            // 上报时附带用户ID
            Map<String, String> otherInfo = new HashMap<>();
            // A null or empty userId is sent as an empty string, so the map always holds a userid
            // entry.
            otherInfo.put("userid", TextUtils.isEmpty(userId) ? "" : userId);
            ReportApi.report(ReportApi.ReportKey.GAME_EVENT.getKey(), eventValue, otherInfo);
        } catch (Exception e) {
            MbiLog.ee("gameEvent() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public String getDeviceId() {
        // Returns an empty string before init or when the config has no device info.
        if (mbiConfig != null && mbiConfig.getDeviceInfo() != null) {
            return mbiConfig.getDeviceInfo().getDeviceId();
        } else {
            return "";
        }
    }

    @Override
    public EventService getEventService() {
        return eventService;
    }

    @Override
    @Deprecated
    public boolean getMbiSwitch() {
        return ShareUtils.getBISwitch(context);
    }

    @Override
    public String getMediaName() {
        if (mediaInfo != null) {
            return mediaInfo.getFirst();
        }
        // Without any setMediaInfo call the media name defaults to organic.
        return "organic";
    }

    @Override
    public void init(Context context, String projectId, String gameServer, String channelID, String game, String versionName, String releaseId, String gameKey) {

        this.context = context;

        // 构造核心类对象
        mbiConfig = new AppConfig(context, projectId, versionName, releaseId, mediaInfo, isMock);
        // AppConfig has just captured mediaInfo and isMock, so setMock must come before init; a
        // setMediaInfo call after init reaches the config through setListener instead.
        mbiConfig.setSessionId(gameKey);
        mbiConfig.setUserId(channelID);
        mbiConfig.setServerName(game);
        mbiConfig.setAppKey(gameServer);

        // 初始化任务调度器
        mbiTaskCenter = new LogScheduler(context);
        // 提交日志上传任务
        if (uploadTask == null) {
            // The upload task is created and submitted only on the first init; later inits reuse
            // it and only hand it to the new scheduler via setUploadTask.
            uploadTask = new LogUploadTask(context, mbiConfig);
            mbiTaskCenter.submit(uploadTask);
        }
        mbiTaskCenter.setUploadTask(uploadTask);

        // 日志上报接口初始化
        ReportApi.init(this.context, mbiConfig);
    }

    @Override
    public void login(String userId, int loginType, String levelId) {
        try {
            mbiTaskCenter.submit(new LoginTask(context, mbiConfig, false, userId, loginType, levelId));
        } catch (Exception e) {
            MbiLog.ee("login() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void loginBtn() {
        try {
            // The button variant reuses LoginTask with the flag true, no user id, login type 0 and
            // no level id.
            mbiTaskCenter.submit(new LoginTask(context, mbiConfig, true, null, 0, null));
        } catch (Exception e) {
            MbiLog.ee("loginBtn() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (mbiTaskCenter != null) {
            mbiTaskCenter.shutdown();
        }
        // ReportApi.quit runs even when init never created a scheduler.
        ReportApi.quit();
    }

    @Override
    public void onResume() {
        // Null before init, so resume and stop do nothing until then.
        if (uploadTask != null) {
            uploadTask.setEnabled(true);
        }
    }

    @Override
    public void onStop() {
        if (uploadTask != null) {
            uploadTask.setEnabled(false);
        }
    }

    @Override
    public void pageBtn(String pageId, String pageName) {
        try {
            mbiTaskCenter.submit(new PageButtonTask(context, mbiConfig, pageId, pageName));
        } catch (Exception e) {
            MbiLog.ee("pageBtn() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void payBtn(int payLevel, String payId, int buttonId, String buttonName) {
        try {
            mbiTaskCenter.submit(new RechargeButtonTask(context, mbiConfig, payLevel, payId, buttonId, buttonName));
        } catch (Exception e) {
            MbiLog.ee("payBtn() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void sdkInterface(String interfaceId, String params) {
        try {
            mbiTaskCenter.submit(new InterfaceTask(context, mbiConfig, interfaceId, params));
        } catch (Exception e) {
            MbiLog.ee("sdkInterface() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void setMediaInfo(String media, String campaign) {
        MbiLog.d("setMediaInfo mediaName:" + media + " mediaChannelId:" + campaign);
        /*
         * 第一次调用时直接保存媒体渠道信息；之后只有campaign字段不为空才替换原始数据，为空则保留之前的值
         */
        if (mediaInfo == null || !TextUtils.isEmpty(campaign)) {
            // Example: setMediaInfo("a","x") then ("b","") keeps a/x; a following ("c","y")
            // replaces it with c/y.
            mediaInfo = new StringPair(media, campaign);
            if (mbiConfig != null) {
                mbiConfig.setListener(mediaInfo);
            }
        }

    }

    @Override
    public void setMock(boolean isMock) {
        this.isMock = isMock;
    }

    @Override
    public void start() {
        try {
            mbiTaskCenter.submit(new ActiveTask(context, mbiConfig, mediaInfo));
        } catch (Exception e) {
            MbiLog.ee("start() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 上传隐私协议之前的BI启动日志
     */
    @Override
    public void startBF(Context context, String idfa, String installDate, String advertisingType, String gameId) {
        // The flag is set only by StartBFListener.onSuccess, so the request is sent on every call
        // until one upload succeeds.
        if (ShareUtils.getStartBFActive(context)) {
            return;
        }

        JSONObject platformJson = MbiUtils.getPlatformJson(context);
        RequestParams params = MbiUtils.getStartBFParams(context, platformJson, idfa, installDate, advertisingType, gameId);
        MbiLog.d("上传隐私协议之前的BI启动日志参数 : " + params.toString());

        // Uses the Context passed in rather than the one from init, so this can run before init;
        // the listener gets the same Context to write the flag.
        HttpRequest.getInstance().sendRequest(context, params, ":8443/httpsdk/uniqueid.html", new StartBFListener(this, context));
    }

    @Override
    public void startMagic(StartMagicBean bean) {
        try {
            // Exceptions from building or sending the bean's data are logged, not rethrown.
            MbiUtils.startMagicSend(context, mbiConfig, bean);
        } catch (Exception e) {
            MbiLog.ee("start(xx) 任务执行失败." + e.getMessage());
        }
    }
}
