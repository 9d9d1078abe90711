/*
 * Implements the game-facing SDK calls. Each call checks whether the configuration is ready,
 * records game and role data on the shared GameInfo, and forwards the call to the
 * PluginDispatcher. Most calls test whether the current thread id is 1; if it is not, they post a
 * small Runnable that holds this instance and replays the same dispatcher call, which the logs
 * describe as moving the work to the main thread. initSDK builds the ChannelHandle that later
 * results and failures are reported through, then requests update info with an UpdateInitListener.
 * The package-level helpers startUpdate, applyUpdateConfig and showPrivacyDialog work on an
 * UpdateInfo, and payments, Baas requests and login share the GameBaas and the cmbi plugin.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.ApiUrls;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.permission.PermissionRemindManager;
import com.ixraro.mgp.sdk.platform.ui.web.WebBridge;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.volley.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformImpl extends BaseGameSdk {

    /**
     * Stores the collaborators in inherited fields and takes the cmbi plugin from the dispatcher
     * once, so pluginDispatcher must not be null here. The main looper is handed to the
     * superclass, and the later post() calls use it.
     */
    public PlatformImpl(Application application, PlatformConfig config, GameInfo gameInfo, PluginDispatcher pluginDispatcher, GameBaas gameBaas) {
        super(Looper.getMainLooper());
        this.application = application;
        this.platformConfig = config;
        this.gameInfo = gameInfo;
        this.pluginDispatcher = pluginDispatcher;
        this.gameBaas = gameBaas;
        cmbiPlugin = pluginDispatcher.getCmbiPlugin();
    }

    @Override
    public boolean apiAvailable(int apiCode) {
        // A true result from checkConfigReady means the configuration is not ready, and here the
        // method returns false without asking the channel.
        if (checkConfigReady("apiAvailable")) {
            return false;
        }
        PlatformLog.dd("apiAvailable() -> start");
        // Only these six codes are forwarded to the channel. Any other int falls through to the
        // Complete log and returns false, so the Complete line is only logged for unmatched codes.
        if (ApiCode.USER_CENTER.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.USER_CENTER);
        } else if (ApiCode.EXIT.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.EXIT);
        } else if (ApiCode.LOGOUT.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.LOGOUT);
        } else if (ApiCode.SERVICE_CENTER.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.SERVICE_CENTER);
        } else if (ApiCode.SWITCH_USER.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.SWITCH_USER);
        } else if (ApiCode.CERTIFICATE.getCode() == apiCode) {
            return pluginDispatcher.getChannel().apiAvailable(ApiCode.CERTIFICATE);
        }
        PlatformLog.dd("apiAvailable() -> Complete");
        return false;
    }

    @Override
    public void callFunctionBaas(int methodType, String module, String path, boolean needUpload, Map<String, String> header, JSONObject params, boolean isToken) {
        PlatformLog.dd("callFunctionBaas() -> start");
        // Null params and header are swapped for empty objects, so from here on neither the plugin
        // nor either request path receives null.
        if (null == params) {
            params = new JSONObject();
        }
        if (null == header) {
            header = new HashMap<>();
        }
        //设置回调
        if (null != gameBaas) {
            // The callback is set on gameBaas before either request path below starts; a null
            // gameBaas skips this step.
            gameBaas.setCallback(baasCallback);
        }
        //调用插件的
        cmbiPlugin.callFunctionBaas(methodType, module, path, needUpload, header, params, isToken);
        if (checkConfigReady("callFunctionBaas")) {
            return;
        }
        PlatformLog.dd("callFunctionBaas() -> init success!!!");
        // The Baas URL is built from platformConfig and the module only after the readiness check
        // has passed.
        String baasUrl = ApiUrls.getBaasUrl(platformConfig, module);
        PlatformLog.d("callFunctionBaas() url->" + baasUrl);
        // A token-requiring call made while gameBaas holds no cyToken is stored on gameBaas (mode,
        // URL, path label, upload flag, headers and params), and a Baas login starts instead of
        // the request. If gameBaas is null, the token is present, or isToken is false, the request
        // is sent directly. For example, isToken true with an empty cyToken takes the first
        // branch, while isToken false always takes the second.
        if (isToken && (null != gameBaas && TextUtils.isEmpty(gameBaas.getCyToken()))) {
            PlatformLog.dd("callFunctionBaas() -> login start");
            PlatformLog.dd("Baas is login -> true");
            gameBaas.setRequestMode(methodType);
            gameBaas.setUrl(baasUrl);
            gameBaas.setLabel(path);
            gameBaas.setDefaultParams(needUpload);
            gameBaas.setHeadParams(header);
            gameBaas.setRequestParams(params);
            // handleBaasLogin(true) sets the Baas login flag and then runs the same doLogin path
            // that login() uses.
            handleBaasLogin(true);
        } else {
            PlatformLog.dd("callFunctionBaas() -> request start");
            // BaasImpl sends the request with the resolved URL and uses baasCallback as the reply
            // target.
            BaasImpl.getInstance().callFunctionBaas(methodType, baasUrl, path, needUpload, header, params, baasCallback);
        }
        PlatformLog.dd("callFunctionBaas() -> Complete");
    }

    @Override
    public void currencyReqMet(String reqStart, String reqJson, String... strings) {
        PlatformLog.e("GameImpl currencyReqMet 执行");
        if (checkConfigReady("currencyReqMet")) {
            return;
        }
        PlatformLog.dd("currencyReqMet() -> start");
        // Thread id 1 is treated as the main thread. Only that thread calls the dispatcher
        // directly; any other thread wraps the arguments in CurrencyReqArrayTask and posts it.
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.currencyReqMet(reqStart, reqJson, strings);
        } else {   //子线程
            PlatformLog.d("currencyReqMet(),this is work thread,post to main thread");
            post(new CurrencyReqArrayTask(this, reqStart, reqJson, strings));
        }
        PlatformLog.dd("currencyReqMet() -> Complete");
    }

    /**
     * Follows the same flow as currencyReqMet but takes a single string and posts CurrencyReqTask.
     * Its logs and readiness check still use the currencyReqMet name.
     */
    @Override
    public void currencyReqMetJson(String reqStart, String reqJson, String strings) {
        PlatformLog.e("GameImpl currencyReqMet 执行");
        if (checkConfigReady("currencyReqMet")) {
            return;
        }
        PlatformLog.dd("currencyReqMet() -> start");
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.currencyReqMet(reqStart, reqJson, strings);
        } else {   //子线程
            PlatformLog.d("currencyReqMetJson(),this is work thread,post to main thread");
            post(new CurrencyReqTask(this, reqStart, reqJson, strings));
        }
        PlatformLog.dd("currencyReqMetJson() -> Complete");
    }

    @Override
    public void enterServer(int id, String name) {
        // The logs and the readiness tag here use the name loginSuccess rather than enterServer,
        // so search the logs under that name.
        PlatformLog.dd("loginSuccess() -> Start");
        if (checkConfigReady("loginSuccess")) {
            return;
        }
        // The server id and name are written to GameInfo before dispatch, so the plugin call,
        // whether direct or posted, finds them already set.
        gameInfo.setServerId(id).setServerName(name);
        //主线程
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.enterServer();
        } else {   //子线程
            PlatformLog.d("enterServer(),this is work thread,post to main thread");
            post(new EnterServerTask(this));
        }
        PlatformLog.dd("loginSuccess() -> Complete");
    }

    @Override
    public void exit() {
        if (checkConfigReady("exit")) {
            return;
        }
        PlatformLog.dd("exit() -> start");
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            // On the main thread, the channel's EXIT support decides what happens: if EXIT is
            // available the plugin's exit runs, otherwise the channel handle shows the game's own
            // exit dialog. When called from another thread, ExitTask is posted instead and this
            // check is not made here.
            if (apiAvailable(ApiCode.EXIT.getCode())) {
                pluginDispatcher.exit();
            } else {
                pluginDispatcher.getChannel().getHandle().exitShowGameDialog();
            }
        } else {   //子线程
            PlatformLog.d("exit(),this is work thread,post to main thread");
            post(new ExitTask(this));
        }
        PlatformLog.dd("exit() -> Complete");
    }

    @Override
    public void fps(int value) {
        // There is no readiness check, so the frame rate reaches the dispatcher whatever the
        // configuration state.
        PlatformLog.dd("fps() -> " + value);
        pluginDispatcher.fps(value);
    }

    @Override
    public void gameEvent(String eventId) {
        PlatformLog.dd("gameEvent() -> start");
        PlatformLog.d("eventId:" + eventId);
        // Like fps, this skips the readiness check and the thread test; the event id goes straight
        // to the dispatcher on the calling thread.
        pluginDispatcher.gameEventLog(eventId);
        PlatformLog.dd("gameEvent() -> Complete");
    }

    @Override
    public void gameStarted(String roleId, String roleName, int roleLevel, String bangName, int balance, int vipLevel, long createTime) {
        PlatformLog.dd("gameStarted() -> Start");
        if (checkConfigReady("gameStarted")) {
            return;
        }
        // All role fields are recorded before the dispatcher's gameStarted runs, directly or
        // posted. bangName is stored as the party name.
        gameInfo.setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleLevel(roleLevel)
                .setPartyName(bangName)
                .setBalance(balance)
                .setVipLevel(vipLevel)
                .setRoleCreateTime(createTime);
        //主线程
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.gameStarted();
        } else {   //子线程
            PlatformLog.d("gameStarted(),this is work thread,post to main thread");
            post(new GameStartedTask(this));
        }
        PlatformLog.dd("gameStarted() -> Complete");
    }

    @Override
    public void goodsData() {
        PlatformLog.dd("goodsData() -> start");
        if (checkConfigReady("goodsData")) {
            return;
        }
        // The plugin is notified first and then the goods list is requested. GoodsListListener
        // reports through channelHandle, so initSDK must have built that handle before the reply
        // arrives.
        pluginDispatcher.goodsData();
        NetCenter.getInstance().goodsList(new GoodsListListener(this));
        PlatformLog.dd("goodsData() -> Complete");
    }

    @Override
    public void initSDK(OnResultCallback callback) {
        PlatformLog.dd("initSDK() -> Start");
        // The handle is built before any check so that the failures below have something to report
        // through. It receives platformConfig even when that value is null.
        channelHandle = ChannelHandle.getHandle().initialize(application, platformConfig, gameInfo, pluginDispatcher, gameBaas, callback);
        //参数错误
        if (null == platformConfig) {
            PlatformLog.ee("initSDK() fail：config is null");
            channelHandle.initFailed(ResultCode.INIT_FAILED_4010.getCode(), ResultCode.INIT_FAILED_4010.getMessage());
            return;
        }
        //网络未连接
        if (!NetWorkUtils.isNetworkConnected(application)) {
            PlatformLog.ee("initSDK() fail：network not connected");
            channelHandle.initFailed(ResultCode.INIT_FAILED_4013.getCode(), ResultCode.INIT_FAILED_4013.getMessage());
            return;
        }
        // Once both checks pass, the cmbi plugin is told that init and the version check are
        // starting, and the update request is given an UpdateInitListener. initSDK does not log a
        // Complete line itself; UpdateTask logs it.
        cmbiPlugin.initSdkStart();
        cmbiPlugin.newVersionStart();
        NetCenter.getInstance().requestUpdate(
                application, new UpdateInitListener(this));
    }

    /**
     * 在主线程执行更新任务
     */
    void startUpdate(UpdateInfo updateInfo) {
        // UpdateTask is always posted, with no thread-id test, unlike the public calls.
        post(new UpdateTask(this, updateInfo));
    }

    void applyUpdateConfig(UpdateInfo updateInfo) {
        // PlatformSharedUtils is cleared before setBISwitch, so the new switch value is written
        // after the clear and is not wiped by it.
        PlatformSharedUtils.clear();
        //设置GameBaas参数
        gameBaas.setActivity(pluginDispatcher.getActivity());
        // An IP the caller supplied is kept; only an empty or null IP is replaced by the local
        // address. The device id, by contrast, is overwritten every time.
        if (TextUtils.isEmpty(platformConfig.getIp())) {
            platformConfig.setIp(NetWorkUtils.getLocalIpAddress(application));
        }
        platformConfig.setDeviceId(PlatformUtils.getLocalDeviceId(application));
        PlatformSharedUtils.setBISwitch(pluginDispatcher.getActivity(), updateInfo.getCmbi_switch());
        // Volley is given the certificate config taken from this update info.
        Volley.getInstance().initUpdate(application, updateInfo.getCert_config());
    }

    /**
     * 展示隐私协议
     */
    final void showPrivacyDialog(UpdateInfo updateInfo) {
        try {
            //添加隐私协议回调监听
            PermissionRemindManager.getInstance().setCommonPrivacyAgreeListener(new PermissionAgreeHandler(this, updateInfo));
            String ruleConfig = updateInfo.getPrivacy_config();
            PermissionRemindManager.getInstance().showPermissionRemindDialog(pluginDispatcher, cmbiPlugin,
                    ruleConfig, updateInfo.getPrivacy_switch(), platformConfig);
        } catch (JSONException e) {
            PlatformLog.ee("common sdk privacy show error: " + e.getMessage());
            if (null != channelHandle) channelHandle.initFailed();
        }
    }

    @Override
    public void killGame() {
        PlatformLog.dd("killGame() -> start");
        // Like fps and notify, killGame has no readiness check, so it dispatches even before the
        // configuration is ready.
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.killGame();
        } else {   //子线程
            PlatformLog.d("killGame(),this is work thread,post to main thread");
            post(new KillGameTask(this));
        }
        PlatformLog.dd("killGame() -> Complete");
    }

    @Override
    public void loadUrl(String url, String title) {
        PlatformLog.dd("loadUrl() -> start");
        if (checkConfigReady("loadUrl")) {
            return;
        }
        // mockSdk is read on the calling thread and passed into WebPageOpenTask, so a posted open
        // uses the value from the moment of the call.
        boolean mockSdk = pluginDispatcher.isMockSdk();
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            // The web view's debug flag is true only when the config mode equals Mode.DEBUG. The
            // channel handle is then set on the object that openWebViewWithDebug returns.
            WebBridge.getInstance()
                    .openWebViewWithDebug(url, title, mockSdk, (platformConfig.getMode().equals(Mode.DEBUG)))
                    .setChannelHandle(pluginDispatcher.getChannel().getHandle());
        } else {   //子线程
            PlatformLog.d("loadUrl(),this is work thread,post to main thread");
            post(new WebPageOpenTask(this, url, title, mockSdk));
        }
        PlatformLog.dd("loadUrl() -> Complete");
    }

    @Override
    public void login() {
        //进行普通登录
        if (null != gameBaas) {
            // Clearing the Baas flag makes this a normal login. handleBaasLogin sets the
            // flag instead.
            gameBaas.setUseBaasLogin(false);
        }
        doLogin();
    }

    @Override
    public void logout() {
        PlatformLog.dd("logout() -> start");
        if (checkConfigReady("logout")) {
            return;
        }
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.logout();
        } else {   //子线程
            PlatformLog.d("logout(),this is work thread,post to main thread");
            post(new LogoutTask(this));
        }
        PlatformLog.dd("logout() -> Complete");
    }

    @Override
    public void notify(String data) {
        PlatformLog.dd("notify() -> start");
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            // The data string goes to the JavaScript side through WebBridge; from other threads,
            // WebUrlOpenTask is posted with the same data.
            WebBridge.getInstance().sendToJs(data);
        } else {   //子线程
            PlatformLog.d("notify(),this is work thread,post to main thread");
            post(new WebUrlOpenTask(this, data));
        }
        PlatformLog.dd("notify() -> Complete");
    }

    @Override
    public void pay(Goods goods) {
        PlatformLog.dd("pay() new -> start");
        // payReady is reported to the cmbi plugin before the readiness and validation checks, with
        // empty strings and -1 in the unused slots, so the plugin sees the attempt even if it
        // fails below.
        cmbiPlugin.payReady("pay(goods)", goods, "", -1, "",
                -1, -1);
        if (checkConfigReady("pay")) {
            return;
        }
        //不完整的商品信息
        if (TextUtils.isEmpty(goods.getGoodsId())
                || TextUtils.isEmpty(goods.getRoleId())
                || TextUtils.isEmpty(goods.getRoleName())
                || TextUtils.isEmpty(goods.getServerName())
                || TextUtils.isEmpty(goods.getGoodsRegisterId()) || goods.getGoodsPrice() <= 0
                || (goods.getType() == 3 && (goods.getTotalPrice() <= 0))) {
            channelHandle.payGoodsInfoFailed(goods.getGoodsPrice());
            return;
        }
        //类型3的商品按总价折算数量，并以总价作为价格
        if (goods.getType() == 3) {
            // Example: a goodsPrice of 6 and a totalPrice of 30 give a goodsNumber of 5 and a
            // price of 30. A totalPrice of 25 gives 25/6 = 4.16, truncated by the int cast to 4,
            // with a price of 25. The check above ensures goodsPrice is over 0 before this
            // division.
            goods.setGoodsNumber((int)(goods.getTotalPrice()/goods.getGoodsPrice())).setGoodsPrice(goods.getTotalPrice());
        }
        //填充游戏信息
        fillGameInfo(goods);
        postPay(goods);
    }

    @Override
    public void pay(String json) {
        PlatformLog.dd("pay() new json -> start");
        try {
            // Missing keys fall back to the opt defaults: an empty string, 0, or NaN for doubles.
            // Absent required strings are therefore rejected by pay(Goods), not here.
            JSONObject jsonObject = new JSONObject(json);
            Goods goods = new Goods();
            goods.setGoodsId(jsonObject.optString("goodsId")).setGoodsRegisterId(jsonObject.optString("goodsRegisterId"))
                    .setGoodsNumber(jsonObject.optInt("goodsNumber")).setGoodsName(jsonObject.optString("goodsName"))
                    .setGoodsPrice(jsonObject.optDouble("goodsPrice")).setGoodsDescribe(jsonObject.optString("goodsDescribe"))
                    .setGoodsIcon(jsonObject.optString("goodsIcon")).setRoleId(jsonObject.optString("roleId"))
                    .setRoleName(jsonObject.optString("roleName")).setRoleLevel(jsonObject.optInt("roleLevel"))
                    .setServerId(jsonObject.optInt("serverId")).setServerName(jsonObject.optString("serverName"))
                    .setPartyName(jsonObject.optString("partyName")).setBalance(jsonObject.optInt("balance"))
                    .setVipLevel(jsonObject.optInt("vipLevel")).setPushInfo(jsonObject.optString("pushInfo"))
                    .setType(jsonObject.optInt("type")).setTotalPrice(jsonObject.optDouble("totalPrice"));
            pay(goods);
        } catch (JSONException e) {
            e.printStackTrace();
            // Only malformed JSON reaches this point; no price was parsed, so the failure reports
            // 0.
            channelHandle.payGoodsInfoFailed(0);
        }
    }

    @Override
    public boolean pluginAvailable(String plugSign) {
        PlatformLog.i("GameImpl plugAvailable 执行");
        if (checkConfigReady("plugAvailable")) {
            return false;
        }
        PlatformLog.dd("plugAvailable() -> start");
        // Returns the dispatcher's answer for the plugin sign, and false when the configuration is
        // not ready.
        boolean isPlay = pluginDispatcher.pluginAvailable(plugSign);
        PlatformLog.dd("plugAvailable() -> Complete");
        return isPlay;
    }

    @Override
    public void replaceOrder() {
        if (checkConfigReady("replaceOrder")) {
            return;
        }
        PlatformLog.dd("replaceOrder() -> start");
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            // Same thread rule as the other calls: a direct call on thread id 1, otherwise
            // ReplaceOrderTask is posted.
            pluginDispatcher.replaceOrder();
        } else {   //子线程
            PlatformLog.d("replaceOrder(),this is work thread,post to main thread");
            post(new ReplaceOrderTask(this));
        }
        PlatformLog.dd("replaceOrder() -> Complete");
    }

    @Override
    public void roleCreate(String roleId, String roleName, int roleLevel, long createTime) {
        PlatformLog.dd("roleCreate() -> start");
        if (checkConfigReady("roleCreate")) {
            return;
        }
        // Only the id, name, level and creation time are stored here; other GameInfo fields, such
        // as the VIP level, keep their earlier values.
        gameInfo.setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleLevel(roleLevel)
                .setRoleCreateTime(createTime);
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.roleCreate();
        } else {   //子线程
            PlatformLog.d("roleCreate(),this is work thread,post to main thread");
            post(new RoleCreateTask(this));
        }
        PlatformLog.dd("roleCreate() -> Complete");
    }

    @Override
    public void roleUpgrade(int level) {
        PlatformLog.dd("roleUpgrade() -> start");
        if (checkConfigReady("roleUpgrade")) {
            return;
        }
        // Only the level changes here; the rest of the role data keeps whatever was last set.
        gameInfo.setRoleLevel(level);
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.roleUpgrade();
        } else {   //子线程
            PlatformLog.d("roleUpgrade(),this is work thread,post to main thread");
            post(new RoleUpgradeTask(this));
        }
        PlatformLog.dd("roleUpgrade() -> Complete");
    }

    @Override
    public void serviceCenter() {
        if (checkConfigReady("serviceCenter")) {
            return;
        }
        PlatformLog.dd("serviceCenter() -> start");
        long threadId = Thread.currentThread().getId();
        //主线程
        if (threadId == 1) {
            pluginDispatcher.serviceCenter();
        } else {   //子线程
            PlatformLog.d("serviceCenter(),this is work thread,post to main thread");
            post(new ServiceCenterTask(this));
        }
        PlatformLog.dd("serviceCenter() -> Complete");
    }

    @Override
    public void switchUser() {
        PlatformLog.dd("switchUser() -> start");
        if (checkConfigReady("switchUser")) {
            return;
        }
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            pluginDispatcher.switchUser();
        } else {   //子线程
            PlatformLog.d("switchUser(),this is work thread,post to main thread");
            post(new SwitchUserTask(this));
        }
        PlatformLog.dd("switchUser() -> Complete");
    }

    @Override
    public void tokenVerify(boolean loginRs, String gameUid, String openId, String channelToken) {
        PlatformLog.dd("tokenVerify() -> Start");
        if (checkConfigReady("tokenVerify")) {
            return;
        }
        // Only a successful verification stores the uid, open id and token and saves the user id.
        // A false result leaves the earlier identity untouched but still reaches the dispatcher.
        if (loginRs) {
            //填充login校验的参数
            gameInfo.setGameUid(gameUid).setChannelOid(openId)
                    .setToken(channelToken);
            PlatformSharedUtils.setUserId(gameUid);
        }
        //主线程
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.tokenVerify(loginRs);
        } else {   //子线程
            PlatformLog.d("tokenVerify(),this is work thread,post to main thread");
            // The result has to travel inside TokenVerifyTask because nothing on this object
            // records it when loginRs is false.
            post(new TokenVerifyTask(this, loginRs));
        }
        PlatformLog.dd("tokenVerify() -> Complete");
    }

    @Override
    public void userCenter() {
        if (checkConfigReady("userCenter")) {
            return;
        }
        PlatformLog.dd("userCenter() -> start");
        long myThreadid = Thread.currentThread().getId();
        //主线程
        if (myThreadid == 1) {
            // Direct call on thread id 1; from other threads UserCenterTask is posted.
            pluginDispatcher.userCenter();
        } else {   //子线程
            PlatformLog.d("userCenter(),this is work thread,post to main thread");
            post(new UserCenterTask(this));
        }
        PlatformLog.dd("userCenter() -> Complete");
    }

    @Override
    public boolean apiAvailable(ApiCode code) {
        // Reduces the enum to its int code, so this overload follows the same readiness check and
        // six-code mapping.
        return apiAvailable(code.getCode());
    }


    /**
     * 设置是否使用Baas登录并发起登录
     *
     * @param needLogin 是否使用Baas登录
     */
    public void handleBaasLogin(boolean needLogin) {
        //baas登录
        gameBaas.setUseBaasLogin(needLogin);
        doLogin();
    }

    /**
     * Shared by login() and handleBaasLogin. The Baas login flag is set before this
     * runs.
     */
    private void doLogin() {
        PlatformLog.dd("login() -> Start");
        // If the configuration is not ready, the Baas flag the caller set stays on gameBaas, but
        // no login starts.
        if (checkConfigReady("login")) {
            return;
        }
        PlatformLog.dd("login() -> CMbi Start");
        //主线程
        if (Thread.currentThread().getId() == 1) {
            // On thread id 1 the dispatcher's login runs directly; otherwise LoginTask replays it.
            pluginDispatcher.login();
        } else {   //子线程
            PlatformLog.d("login(),this is work thread,post to main thread");
            post(new LoginTask(this));
        }
        PlatformLog.dd("login() -> Complete");
    }

}
