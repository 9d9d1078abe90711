/*
 * A single shared bridge turns channel and plugin events into JSON strings of the form
 * {"state_code", "message", "data"} and hands them to the game's OnResultCallback. The events
 * cover init, login, user switch, logout, payment, permissions, certification, BaaS and web/JS.
 * initialize must run first, because it stores the config, game info, dispatcher, BaaS settings
 * and callback that nearly every method reads. Most event methods notify the PluginDispatcher when
 * one is set, build a result with a build*Result helper and pass it to callBackResult, which
 * delivers it on the main thread. Login outcomes go through the callBackOrBaas* helpers, which
 * replace the plain result with a BaaS token request or a BaaS failure when BaaS login is enabled.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

/**
 * 和channel进行交互的类
 */
public class ChannelHandle {

    /**
     * This receives every result string meant for the game. It is set by initialize and is invoked
     * only from callBackResult or from the task that method posts.
     */
    OnResultCallback resultCallback;

    private GameInfo gameInfo;
    private Application application;
    private GameBaas gameBaas;

    private PluginDispatcher pluginDispatcher;
    private PlatformConfig platformConfig;

    /**
     * The handler is bound to the main looper, so tasks that callBackResult posts from worker
     * threads run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The instance is created by the holder class when this is first called, and class
     * initialization makes that creation happen once.
     */
    public static ChannelHandle getHandle() {
        return HandleHolder.instance;
    }

    private static class HandleHolder {
        private static final ChannelHandle instance = new ChannelHandle();
    }

    /**
     * 禁止反射创建对象
     */
    private ChannelHandle() {
        // While HandleHolder is still building its instance, getHandle sees null, so the first
        // construction succeeds. Any later construction, such as through reflection, finds the
        // instance already set and throws.
        if (getHandle() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * This stores the collaborators the other methods rely on and returns this for chaining. Call
     * it before any event method: callBackResult dereferences the callback, and the builders read
     * platformConfig and gameInfo.
     */
    protected ChannelHandle initialize(Application application, PlatformConfig platformConfig, GameInfo gameInfo,
                                       PluginDispatcher dispatcher, GameBaas gameBaas, OnResultCallback callback) {
        this.platformConfig = platformConfig;
        this.gameInfo = gameInfo;
        this.gameBaas = gameBaas;
        this.resultCallback = callback;
        this.application = application;
        this.pluginDispatcher = dispatcher;

        return this;
    }

    public static void launchGameActivity(Activity activity) {
        launchGameActivity(activity, null);
    }

    /**
     * When no class name is passed, it is read from the application's manifest meta-data key
     * GameActivity. If the name is still empty, a toast asks for it to be configured and nothing
     * starts. Any exception, such as a missing meta-data bundle or an unknown class, is caught and
     * only logged.
     */
    public static void launchGameActivity(Activity activity, String GameActivity) {
        try {
            Bundle data;
            if (TextUtils.isEmpty(GameActivity)) {
                ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                data = appInfo.metaData;
                GameActivity = data.getString("GameActivity");
            }
            if (TextUtils.isEmpty(GameActivity)) {
                ToastManager.showToast(activity, "游戏GameActivity没有配置，请检查Application节点的<meta-data>");
                return;
            }

            PlatformLog.dd("GameActivity:" + activity);
            Intent intent = new Intent();
            // The class name is resolved against the launching activity's package.
            intent.setClassName(activity, GameActivity);
            activity.startActivity(intent);

            int animId = ResourcesUtil.getAnim("splash_in");
            int animExitId = ResourcesUtil.getAnim("splash_out");
            // The custom transition is applied only when neither animation lookup returned -1.
            if (animId != -1 && animExitId != -1) {
                activity.overridePendingTransition(animId, animExitId);
            }

        } catch (Exception e) {
            PlatformLog.ee("游戏Activity启动失败");
            e.printStackTrace();
        }
    }

    /**
     * The code is always AUTH_SUCCESS, and the boolean data carries the real state.
     * Bundle.getBoolean gives false when the key is absent.
     */
    public void authState(Bundle bundle) {
        boolean isAuth = bundle.getBoolean("resuleState");
        callBackResult(buildBooleanResult(ResultCode.AUTH_SUCCESS, isAuth));
    }

    /**
     * params must be JSON object text. If it fails to parse, nothing reaches the game and the
     * error is only logged.
     */
    public void JSEventCallback(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            callBackResult(buildObjectResult(ResultCode.JS_EVENT, jsonObject));
        } catch (JSONException e) {
            PlatformLog.e("js callback, please use json str: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Malformed params are dropped after the stack trace is printed, and no result is delivered.
     */
    public void channelExtendResult(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            callBackResult(buildObjectResult(ResultCode.CHANNEL_EXTEND, jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in a fixed order: notify the dispatcher, mark platformConfig failed, then send
     * INIT_FAILED with data {"err_code", "message"}. Because of this order, the config state is
     * already updated when the game reacts.
     */
    public void initFailed(int errCode, String message) {
        PlatformLog.d("initFailed(errCode, message)");

        if (pluginDispatcher != null) {
            pluginDispatcher.notifyInitFailed();
        }

        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("err_code", errCode);
            data.put("message", message);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        String result = buildObjectResult(ResultCode.INIT_FAILED, data);
        platformConfig.initFailed();
        callBackResult(result);
        PlatformLog.i("initFailed()");
    }

    /**
     * The flow matches the two-argument form, but data is an empty object.
     */
    public void initFailed() {
        PlatformLog.d("initFailed()");

        if (pluginDispatcher != null) {
            pluginDispatcher.notifyInitFailed();
        }
        String result = buildObjectResult(ResultCode.INIT_FAILED, new JSONObject());
        platformConfig.initFailed();
        callBackResult(result);
    }

    /**
     * The config is marked successful before the game callback, so code reacting to INIT_SUCCESS
     * sees the new state.
     */
    public void initSuccess() {
        PlatformLog.d("initSuccess()");
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyInitSuccess();
        }
        platformConfig.initSuccess();
        callBackResult(buildObjectResult(ResultCode.INIT_SUCCESS, new JSONObject()));
    }

    /**
     * With BaaS login enabled, the game receives a BAASFAILED_60020 result instead of
     * LOGIN_FAILED.
     */
    public void loginFailed() {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyLoginFailed();
        }
        callBackOrBaasFailure(buildBundleResult(ResultCode.LOGIN_FAILED, (Bundle) null));
        PlatformLog.i("loginFailed()");
    }

    /**
     * Under BaaS login, cancellation becomes BAASFAILED_60021; otherwise it is LOGIN_CANCEL with
     * empty data.
     */
    public void loginCancel() {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyLoginCancel();
        }
        callBackOrBaasCancel(buildBundleResult(ResultCode.LOGIN_CANCEL, (Bundle) null));
    }

    /**
     * The dispatcher hears of success even when data is null. The game then gets LOGIN_FAILED,
     * because a null bundle has no channel data to encrypt.
     */
    public void loginSuccess(Bundle data) {

        if (pluginDispatcher != null) {
            pluginDispatcher.notifyLoginSuccess(data);
        }
        String bundleResult = null;
        if (data != null) {
            PlatformLog.d(data.toString());
            PlatformLog.i("Login success");
            bundleResult = buildBundleResult(ResultCode.LOGIN_SUCCESS, data);
        } else {
            bundleResult = buildBundleResult(ResultCode.LOGIN_FAILED, (Bundle) null);
            PlatformLog.e("Login success，but result Bundle is null");
            callBackOrBaasFailure(bundleResult);
            return;
        }
        // The success result goes through callBackOrBaasLogin, which may hand it to a BaaS token
        // request instead of the game.
        callBackOrBaasLogin(bundleResult);
    }

    public void switchUserSuccess(Bundle data) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifySwitchUserSuccess(data);
        }
        String bundleResult = null;
        if (data != null) {
            PlatformLog.d(data.toString());
            bundleResult = buildBundleResult(ResultCode.SWITCH_USER_SUCCESS, data);
            // Stored user data is cleared before the new user's result is delivered.
            PlatformSharedUtils.clear();
            callBackOrBaasLogin(bundleResult);
        } else {
            PlatformLog.ee("SwitchUser success，but result Bundle is null");
            // A null bundle is turned into a failure, so the dispatcher receives both the success
            // and the failure notification.
            switchUserFailed();
        }

    }

    public void switchUserFailed() {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifySwitchUserFailed();
        }
        callBackOrBaasFailure(buildBundleResult(ResultCode.SWITCH_USER_FAILED, (Bundle) null));
    }

    /**
     * The BaaS token and stored user data are cleared before the game is told. Unlike most events,
     * the dispatcher is not notified.
     */
    public void logout() {
        if (gameBaas != null) {
            gameBaas.setCyToken("");
        }
        PlatformSharedUtils.clear();
        callBackResult(buildObjectResult(ResultCode.LOGOUT, new JSONObject()));
        PlatformLog.i("logout()");
    }

    public void exitShowGameDialog() {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyExitShowGameDialog();
        }
        callBackResult(buildObjectResult(ResultCode.EXIT_GAME_DIALOG, new JSONObject()));
    }

    public void exitGame() {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyExitGame();
        }
        callBackResult(buildObjectResult(ResultCode.EXIT_GAME, new JSONObject()));
        PlatformLog.i("exitGame()");
    }

    /**
     * value must be JSON object text, and label is added into it. For example, value {"token":"t"}
     * with label "x" gives data {"token":"t","label":"x"}. A malformed value delivers nothing.
     */
    public void baasSuccessResult(String label, String value) {
        try {
            JSONObject object = new JSONObject(value);
            object.put("label", label);
            callBackResult(buildObjectResult(ResultCode.BAASSUCCESS, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The data is {"errorCode", "error", "label"}. The callBackOrBaas* helpers use this method to
     * report BaaS login failures.
     */
    public void baasFailedResult(String label, int code, String errMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put("errorCode", code);
            object.put("error", errMsg);
            object.put("label", label);
            callBackResult(buildObjectResult(ResultCode.BAASFAILED, object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * goodsList must be non-null, because its JSON array becomes the data.
     */
    void goodsSuccess(GoodsList goodsList) {
        if (pluginDispatcher != null) {
            pluginDispatcher.goodsDataSuccess(goodsList);
        }
        callBackResult(buildArrayResult(ResultCode.GOODS_SUCCESS, goodsList.toJsonArray()));
    }

    void goodsFailed() {
        if (pluginDispatcher != null) {
            pluginDispatcher.goodsDataFailed();
        }
        callBackResult(buildArrayResult(ResultCode.GOODS_FAILED, new JSONArray()));
    }

    /**
     * data must be JSON array text. If it does not parse, the game receives PAY_HISTORY_FAILED
     * with an empty array instead.
     */
    void payHistorySuccess(String data) {
        try {
            callBackResult(buildArrayResult(ResultCode.PAY_HISTORY_SUCCESS, new JSONArray(data)));
        } catch (JSONException e) {
            PlatformLog.ee(e);
            callBackResult(buildArrayResult(ResultCode.PAY_HISTORY_FAILED, new JSONArray()));
        }
    }

    void payHistoryFailed() {
        callBackResult(buildArrayResult(ResultCode.PAY_HISTORY_FAILED, new JSONArray()));
    }

    /**
     * The data is {"auth_state", "birthday", "age"} under CERTIFICATE_SUCCESS.
     */
    public void certificateInfoSuccess(int authState, String birthday, int age) {
        try {
            JSONObject data = new JSONObject();
            data.put("auth_state", authState);
            data.put("birthday", birthday);
            data.put("age", age);
            callBackResult(buildObjectResult(ResultCode.CERTIFICATE_SUCCESS, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void certificateInfoFailed(String errMsg) {
        try {
            JSONObject data = new JSONObject();
            data.put("message", errMsg);
            callBackResult(buildObjectResult(ResultCode.CERTIFICATE_FAILED, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * These pass-throughs let plugins report any ResultCode with empty, object or boolean data.
     */
    public void pluginResult(ResultCode resultCode) {
        callBackResult(buildObjectResult(resultCode, new JSONObject()));
    }

    public void pluginResult(ResultCode resultCode, JSONObject data) {
        callBackResult(buildObjectResult(resultCode, data));
    }

    void hostFailed() {
        callBackResult(buildObjectResult(ResultCode.HOST_FAILED, new JSONObject()));
    }

    void hostSuccess(JSONObject data) {
        callBackResult(buildObjectResult(ResultCode.HOST_SUCCESS, data));
    }

    public void pluginResult(ResultCode resultCode, boolean state) {
        callBackResult(buildBooleanResult(resultCode, state));
    }

    /**
     * This reports a payment the server has verified. The data carries the uid, order_id, and
     * price as a string.
     */
    public void payVerifySuccess(String orderId, double price) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyPayVerifySuccess(orderId, price);
        }
        callBackResult(buildPayResult(ResultCode.PAY_SUCCESS, orderId, price, ""));
    }

    public void payVerifyFailed(String orderId, double price) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyPayVerifyFailed(orderId, price);
        }
        callBackResult(buildPayResult(ResultCode.PAY_FAILED, orderId, price, ""));
    }

    /**
     * After notifying the dispatcher, this starts server verification with the goods' register id
     * as the channel order id. With null goods, that id is null and the price is 0.
     */
    public void paySuccess(String orderId, Goods goods) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyPaySuccess(orderId, goods);
        }
        paySuccess(orderId, goods != null ? goods.getGoodsRegisterId() : null, goods != null ? goods.getGoodsPrice() : 0);
    }

    /**
     * The price falls back to 0 when goods is null.
     */
    public void payCancel(String orderId, Goods goods) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyPayCancel(orderId, goods);
        }
        payCancel(orderId, goods != null ? goods.getGoodsPrice() : 0);
    }

    public void payFailed(String orderId, Goods goods) {
        if (pluginDispatcher != null) {
            pluginDispatcher.notifyPayFailed(orderId, goods);
        }
        payFailed(orderId, goods != null ? goods.getGoodsPrice() : 0);
    }

    public void createOrderFailed(String orderId, double price) {
        callBackResult(buildPayResult(ResultCode.PAY_CREATE_ORDER_FAILED, orderId, price, ""));
    }

    /**
     * This asks NetCenter to verify the order, and nothing is sent to the game here. Any later
     * result depends on the PayVerifyListener, which is given the same uid, ids and price.
     */
    public void paySuccess(String orderId, String channelOrderId, double price) {
        PayVerifyListener listener = new PayVerifyListener(this, gameInfo.getGameUid(),
                orderId, channelOrderId, price);
        NetCenter.getInstance().requestVerifyOrder(gameInfo.getGameUid(), orderId, channelOrderId, price, listener);
    }

    public void payCancel(String orderId, double price) {
        callBackResult(buildPayResult(ResultCode.PAY_CANCEL, orderId, price, ""));
        PlatformLog.i("payCancel()");
    }

    public void payFailed(String orderId, double price) {
        callBackResult(buildPayResult(ResultCode.PAY_FAILED, orderId, price, ""));
        PlatformLog.i("payFailed()");
    }

    /**
     * The order id is empty, and the data gains errorKey holding the PAY_FAILED_1010 message.
     */
    public void payGoodsInfoFailed(double price) {
        callBackResult(buildPayResult(ResultCode.PAY_FAILED, "", price, ResultCode.PAY_FAILED_1010.getMessage()));
    }

    /**
     * mess is expected as bracketed list text, for example "[a, b]". The raw text goes under
     * granted and the split array under grantedJson. allowed chooses PERMISSION_SUCCESS over
     * PERMISSION_SUCCESS_PART.
     */
    public void permissionSuccess(boolean allowed, String mess) {
        JSONObject data = new JSONObject();
        try {
            data.put("granted", mess);
            data.put("grantedJson", splitToJsonArray(mess));
            if (allowed) {
                callBackResult(buildObjectResult(ResultCode.PERMISSION_SUCCESS, data));
            } else {
                callBackResult(buildObjectResult(ResultCode.PERMISSION_SUCCESS_PART, data));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * showManager selects PERMISSION_FAILED_ISFOREVER, otherwise PERMISSION_FAILED. The data has
     * the same shape as in permissionSuccess, with denied keys.
     */
    public void permissionFailed(boolean showManager, String mess) {
        JSONObject data = new JSONObject();
        try {
            data.put("denied", mess);
            data.put("deniedJson", splitToJsonArray(mess));
            if (showManager) {
                callBackResult(buildObjectResult(ResultCode.PERMISSION_FAILED_ISFOREVER, data));
            } else {
                callBackResult(buildObjectResult(ResultCode.PERMISSION_FAILED, data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancel uses the denied data shape under PERMISSION_FAILED_CANCEL.
     */
    public void permissionCancel(String mess) {
        JSONObject data = new JSONObject();
        try {
            data.put("denied", mess);
            data.put("deniedJson", splitToJsonArray(mess));
            callBackResult(buildObjectResult(ResultCode.PERMISSION_FAILED_CANCEL, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void certificateOpenTimeEnd() {
        try {
            JSONObject data = new JSONObject();
            data.put("message", ResultCode.CERTIFICATE_OPEN_TIME_END.getMessage());
            callBackResult(buildObjectResult(ResultCode.CERTIFICATE_OPEN_TIME_END, data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order goes straight back to the dispatcher's pay. There is no null check here, so a
     * dispatcher must have been given to initialize.
     */
    public void certificatePluginContinuePay(String orderId, Goods goods) {
        pluginDispatcher.pay(orderId, goods);
    }

    /**
     * The BaaS token is cleared on every login or switch. With BaaS login on, the result string
     * goes to requestBaasToken instead of the game callback.
     */
    private void callBackOrBaasLogin(String result) {
        if (gameBaas != null) {
            gameBaas.setCyToken("");
        }
        if (gameBaas != null && gameBaas.isUseBaasLogin()) {
            NetCenter.getInstance().requestBaasToken(gameBaas, result);
        } else {
            callBackResult(result);
        }
    }

    private void callBackOrBaasCancel(String result) {
        if (gameBaas != null && gameBaas.isUseBaasLogin()) {
            baasFailedResult((String) gameBaas.getLabel(), ResultCode.BAASFAILED_60021.getCode(), ResultCode.BAASFAILED_60021.getMessage());
        } else {
            callBackResult(result);
        }
    }

    private void callBackOrBaasFailure(String result) {
        if (gameBaas != null && gameBaas.isUseBaasLogin()) {
            baasFailedResult((String) gameBaas.getLabel(), ResultCode.BAASFAILED_60020.getCode(), ResultCode.BAASFAILED_60020.getMessage());
        } else {
            callBackResult(result);
        }
    }

    /**
     * Thread id 1 is treated as the main thread, and the callback runs inline there. From any
     * other thread, the result is wrapped in a ResultCallbackTask and posted to mainHandler, so it
     * reaches the game on the UI thread, possibly after this returns.
     */
    public void callBackResult(String result) {
        PlatformLog.d("callBackResult = " + result);
        if (Thread.currentThread().getId() == 1) {
            resultCallback.onResult(result);
        } else {
            PlatformLog.d("callBackResult(),this is work thread,post to main thread");
            mainHandler.post(new ResultCallbackTask(this, result));
        }
    }

    /**
     * This builds the envelope shared by all builders; for example, GOODS_FAILED gives data [].
     * Exceptions are logged, and whatever was filled in is still serialized.
     */
    private String buildArrayResult(ResultCode resultCode, JSONArray data) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("state_code", resultCode.getCode());
            result.put("message", resultCode.getMessage());
            result.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return result.toString();
    }

    private String buildObjectResult(ResultCode resultCode, JSONObject data) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("state_code", resultCode.getCode());
            result.put("message", resultCode.getMessage());
            result.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return result.toString();
    }

    /**
     * The data is a bare boolean, for example {"state_code":…,"message":…,"data":true}.
     */
    private String buildBooleanResult(ResultCode resultCode, boolean data) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("state_code", resultCode.getCode());
            result.put("message", resultCode.getMessage());
            result.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return result.toString();
    }

    /**
     * The price is stored as a string, so 6.0 becomes "6.0". errorKey is added only when
     * non-empty. uid comes from gameInfo, which requires initialize.
     */
    private String buildPayResult(ResultCode resultCode, String orderId, double price, String errorKey) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("state_code", resultCode.getCode());
            result.put("message", resultCode.getMessage());
            JSONObject data = new JSONObject();
            data.put("uid", gameInfo.getGameUid());
            data.put("order_id", orderId);
            data.put("price", String.valueOf(price));
            if (!TextUtils.isEmpty(errorKey)) {
                data.put("errorKey", errorKey);
            }
            result.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return result.toString();
    }

    /**
     * Every bundle entry except channel_id and opcode is copied into channelData, followed by
     * sdkversion, system "android" and gamechannel. channelData is then encrypted into
     * validateInfo, and channel_id and opcode sit beside it in clear. A null bundle yields data
     * {}.
     */
    private String buildBundleResult(ResultCode resultCode, Bundle bundle) {
        JSONObject result = null;
        try {
            result = new JSONObject();
            result.put("state_code", resultCode.getCode());
            result.put("message", resultCode.getMessage());
            JSONObject data = new JSONObject();
            JSONObject channelData = new JSONObject();
            if (bundle != null) {
                Set<String> channelSet = bundle.keySet();
                for (String key : channelSet) {
                    if ("channel_id".equals(key) || "opcode".equals(key)) {
                        continue;
                    }
                    channelData.put(key, bundle.get(key));
                }
                channelData.put("sdkversion", platformConfig.getSdkConfig().getVersionName());
                channelData.put("system", "android");
                channelData.put("gamechannel", platformConfig.getParam().getCmbiChannelId());
                String validate = "";
                int i = 0;
                // 加密失败时最多重试3次
                while (TextUtils.isEmpty(validate) && i != 3) {
                    try {
                        CYSecurity desUtil = CYSecurity.getInstance();
                        validate = desUtil.encrypt(channelData.toString());
                    } catch (Exception e) {
                        PlatformLog.e(e);
                        i++;
                    }
                }
                data.put("validateInfo", validate);
                data.put("channel_id", bundle.getString("channel_id"));
                data.put("opcode", bundle.getString("opcode"));
            }
            result.put("data", data);
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return result.toString();
    }

    /**
     * The first and last characters are stripped, the rest is split on commas, and each part is
     * trimmed, so "[a, b]" gives ["a","b"]. Null, empty or one-character input returns null, which
     * JSONObject.put treats as removing the key, so the *Json field is then absent.
     */
    private JSONArray splitToJsonArray(String mess) {
        JSONArray resultArray = null;
        if (TextUtils.isEmpty(mess) || mess.length() < 2) {
            return resultArray;
        }
        //[a,b,c]
        String source = mess.substring(1, mess.length() - 1);
        String params[] = source.split(",");
        resultArray = new JSONArray();
        for (int i = 0; i < params.length; i++) {
            resultArray.put(params[i].trim());
        }
        return resultArray;
    }
}
