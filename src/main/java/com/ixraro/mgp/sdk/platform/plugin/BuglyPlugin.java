/*
 * Plugin that starts Bugly crash reporting once SDK init succeeds and sets the Bugly user id after
 * a successful token check. Setup is skipped for channel "3061" or when the Bugly class cannot be
 * loaded. The app id is read from the config JSON, with a fixed default when it is absent. The
 * crash callback forwards the crash type and error type to the CMBI plugin.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;

public class BuglyPlugin extends AbstractCurrencyPlugin {
    @Override
    public void initCurrencyRes(Application application) {

    }

    @Override
    public void currencyReqMet(String reqType, String... filed) {

    }

    /**
     * 初始化成功 建议在这时初始化第三方的sdk 注意一下线程
     */
    @Override
    public void initSuccess() {
        // Parent handling runs first; Bugly then starts on whatever thread initSuccess is called
        // on.
        super.initSuccess();
        initBugly();
    }


    @Override
    public void tokenVerify(boolean isSuccess) {
        super.tokenVerify(isSuccess);
        // The user id is set only on a successful check with a non-empty game uid; otherwise only
        // a log line is written.
        if (isSuccess) {
            //判断游戏用户ID是否为空
            if (!TextUtils.isEmpty(getGameInfo().getGameUid())) {
                PlatformLog.i("Bugly->gameStarted()->用户ID设置:" + getGameInfo().getGameUid());
                CrashReport.setUserId(getGameInfo().getGameUid());
            } else {
                PlatformLog.i("Bugly->gameStarted()->用户ID为空,设置失败.");
            }
        }
    }

    //初始化bugly
    private void initBugly() {
        //渠道3061不初始化bugly
        String channel = getConfig().getParam().getChannelId();
        if (channel.equals("3061")) {
            return;
        }

        //如果当前未接入bugly第三方sdk,则不进行bugly初始化
        if (!hasBugly()) {
            return;
        }

        String buglyId = null;
        try {
            // getString throws when the key is missing, and the exception is caught, leaving
            // buglyId null so the default below is used.
            buglyId = getConfig().getParam().getJson().getString("buglyId");
        } catch (JSONException e) {
            PlatformLog.e(e.toString());
        }

        //bugly id 为空时使用默认值
        if (TextUtils.isEmpty(buglyId)) {
            buglyId = "YOUR_BUGLY_APP_ID";
        }

        //bugly 初始化策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplication());
        //bugly 提供的崩溃回调函数
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String
                    errorMessage, String errorStack) {

                // Returned empty, so no extra key-value fields are added to the crash report.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                PlatformLog.e("Bugly->崩溃信息：crashType:" + crashType + ",errorType:" + errorType + ",errorMessage:" + errorMessage);

                // Only the crash type, as text, and the error type reach CMBI; the message and
                // stack are logged or dropped.
                CmbiPlugin cmbiPlugin = PluginDispatcher.getSingleton(getApplication()).getCmbiPlugin();
                if (cmbiPlugin != null) {
                    cmbiPlugin.crashError(crashType + "", errorType);
                } else {
                    PlatformLog.e("Bugly->CMBI 插件对象为null 无法上传crashError.log");
                }

                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String
                    errorMessage, String errorStack) {
                try {
                    // Attaches fixed bytes to each report; a failed encoding yields null, meaning
                    // no extra data.
                    return "Bugly->Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // The config channel id is reported to Bugly as the app channel.
        strategy.setAppChannel(channel);
        // 初始化bugly
        CrashReport.initCrashReport(getApplication(), buglyId, getConfig().getMode() == Mode.DEBUG, strategy);
        // Device id and model are set only with a live activity and a non-empty configured device
        // id.
        if (getActivity() != null && !TextUtils.isEmpty(getConfig().getDeviceId())) {
            //设置设备号
            CrashReport.setDeviceId(getActivity(), getConfig().getDeviceId());
            //设置设备型号
            CrashReport.setDeviceModel(getActivity(), MbiSystemUtils.getModel());
        }
        PlatformLog.d("Bugly ->init finish,buglyId:" + buglyId);
    }

    /**
     * 若接入bugly sdk 返回true
     * 反之返回false
     *
     * @return 是否接入bugly sdk
     */
    private static boolean hasBugly() {
        // Detects Bugly by loading and instantiating its class by reflection; any Exception, such
        // as ClassNotFoundException, is swallowed and yields false.
        try {
            Class.forName("com.tencent.bugly.crashreport.CrashReport").newInstance();
            PlatformLog.i("存在bugly");
            return true;
        } catch (Exception e) {
        }
        PlatformLog.i("不存在bugly");
        return false;
    }
}
