/*
 * Holds one process-wide registry of plugins and fans game, account, payment and
 * activity-lifecycle events out to them. It keeps two collections. A list holds the reflectively
 * loaded channel plugin plus every added plugin and serves the broadcast calls. An id-keyed map
 * holds only added plugins and serves the notify callbacks, initPlugin and currencyReqMet routing.
 * The static initializer decides mock mode once per class load, the constructor loads the channel
 * and registers the Cmbi plugin, and onCreate stores the activity that later permission and
 * cloud-game requests read.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.permissions.CYPermissions;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.base.AbstractBase;
import com.ixraro.mgp.sdk.platform.base.AbstractChannel;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.plugin.AbstractCurrencyPlugin;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件分派器，管理各类业务接口下所有插件实现之间的调度与管理；
 */
public class PluginDispatcher {

    // 插件分派器单例
    private static volatile PluginDispatcher instance;
    // 缓存所有插件，包括渠道插件与通过addPlugin添加的插件
    private final List<AbstractBase> plugins = new ArrayList<>();
    // 渠道插件对象实例
    private AbstractChannel channel;
    // 当前所在activity实例
    Activity activity;

    // Cmbi插件实例
    private final CmbiPlugin cmbiPlugin;
    // 按插件id缓存通过addPlugin添加的插件
    private final Map<String, AbstractBase> pluginMap = new HashMap<>();

    //根据类的加载是否成功进行是否是mock
    private static boolean mockSdk = false;
    static {
        // Mock mode is decided once, when the class loads. If the mock channel class is on the
        // classpath, the permission, Baas and Cmbi singletons are all switched to mock before any
        // dispatcher exists.
        try {
            Class.forName("com.ixraro.mgp.sdk.platform.channel.mock.CYouMock");
            mockSdk = true;
            CYPermissions.getInstance().setIsMock(true);
            BaasImpl.getInstance().setIsMock(true);
            CmbiPlugin.setIsMock(true);
        }catch (Exception e){
            // A missing class (ClassNotFoundException) only logs and leaves mockSdk false. If the
            // class loads but a later setIsMock call throws, mockSdk has already been set true.
            PlatformLog.d("dispatcher mock false");
        }
    }

    /**私有构造器，使用getSingleton获取分派器对象*/
    private PluginDispatcher(Context context){
        // 渠道插件实例化，并添加至插件集合
        try {
            // The channel implementation is found by a fixed class name and must have a public
            // no-arg constructor.
            channel = (AbstractChannel) Class.forName("com.ixraro.mgp.sdk.platform.channel.ChannelImpl").newInstance();
            // Added first, so in every broadcast loop the channel is called before any other
            // plugin.
            plugins.add(channel);
        }catch (Exception e){
            // On failure, channel stays null and never enters the plugins list, so broadcasts
            // reach only added plugins and getChannel returns null.
            PlatformLog.e(e);
            PlatformLog.e("Platform实例化失败");
        }

        // The Cmbi plugin is created even when the channel fails to load. It is registered under
        // its simple class name, so currencyReqMet and pluginAvailable find it by a suffix such as
        // "CmbiPlugin".
        cmbiPlugin = new CmbiPlugin();
        addPlugin(CmbiPlugin.class.getSimpleName(), cmbiPlugin);
    }

    /**获取PluginDispatcher单例*/
    public static PluginDispatcher getSingleton(Context context){
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the second null check inside the lock stops two threads from each
        // constructing one.
        if (instance == null) {
            synchronized (PluginDispatcher.class) {
                if (instance == null) {
                    instance = new PluginDispatcher(context);
                }
            }
        }
        return instance;
    }

    /**切换账号成功回调，调用各插件相应方法*/
    void notifySwitchUserSuccess(Bundle bundle) {
        // Notify callbacks iterate pluginMap only, so the channel plugin never receives them.
        // Every map value is cast to AbstractCurrencyPlugin, so a plugin added with another
        // AbstractBase type throws ClassCastException here. The iteration order is HashMap order,
        // not registration order.
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).switchUserSuccess(bundle);
                PlatformLog.d( "switchUserSuccess:" + plugin.name());
            }
        }
    }

    /**鉴权方法回调，调用各插件相应方法*/
    public void baasTokenVerify(boolean isNetSuccess){
        // Broadcast calls walk the plugins list in registration order: channel, then Cmbi, then
        // later additions. A plugin object passed to addPlugin twice is called twice, whatever its
        // ids.
        for (AbstractBase plugin : plugins) {
            plugin.baasTokenVerify(isNetSuccess);
            PlatformLog.d( "gameEventLog:" + plugin.name());
        }
    }

    /**支付成功回调，调用各插件相应方法*/
    void notifyPaySuccess(String orderNo, Goods product) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).paySuccess(orderNo,product);
                PlatformLog.d( "paySuccess:" + plugin.name());
            }
        }
    }

    /**渠道扩展方法回调，调用各插件相应方法*/
    public void channelExtend(String key, String json){
        for (AbstractBase plugin : plugins) {
            plugin.channelExtend(key, json);
            PlatformLog.d( "channelExtend:" + plugin.name());
        }
    }

    /**云游相关：客户端版本为"2"时，将插件请求通过渠道扩展接口转发*/
    public boolean cloudGame(Activity activity, String id, String code, String[] objects) {
        // The client version is read from the platform JSON of the given activity. Only the exact
        // string "2" reroutes the request; any other value returns false, so the caller handles it
        // locally.
        String clientVersion = MbiUtils.getClientVersion(MbiUtils.getPlatformJson(activity));
        if (clientVersion.equals("2")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pluginid", id);
                jsonObject.put("methodname", code);
                // JSONArray's array constructor exists only from API level 19, so on older
                // devices, and for null or empty arguments, the args key is omitted. For example,
                // id "FooPlugin", code "open" and objects {"x"} give
                // {"pluginid":"FooPlugin","methodname":"open","args":["x"]}.
                if (Build.VERSION.SDK_INT >= 19 && objects != null && objects.length > 0) {
                    jsonObject.put("args", new JSONArray(objects));
                }
            } catch (JSONException e) {
                // A JSON error only prints a stack trace, and the keys set before it are still
                // sent.
                e.printStackTrace();
            }
            PlatformLog.d("disPatcher currencyReqMet json = " + jsonObject.toString());
            // Sent through channelExtend with the configured channel id as key, which reaches
            // every plugin in the list, not only the channel. Returning true tells the caller the
            // request was consumed.
            channelExtend(PlatformGame.config().channelId(), jsonObject.toString());
            return true;
        }
        return false;
    }

    /**
     * Routes a named method call to one added plugin. cloudGame reads the activity stored by
     * onCreate, which is null before the first onCreate.
     */
    public void currencyReqMet(String pluginName, String method, String... strings) {
        PlatformLog.d("disPatcher currencyReqMet 执行");
        // A true result means the call was already forwarded through the channel extension, so no
        // local plugin is invoked.
        if (cloudGame(activity, pluginName, method, strings)) {
            return;
        }
        if (pluginMap.size() > 0) {
            // For example, with ids "CmbiPlugin" and "x.PayPlugin", pluginName "PayPlugin" matches
            // only the second. When several ids share the suffix, the first one met in HashMap
            // order is taken.
            for (String pluginId: pluginMap.keySet()) {
                // 按插件id后缀匹配插件
                if (pluginId.endsWith(pluginName)) {
                    PlatformLog.d("disPatcher pluginId success: "+ pluginName);
                    AbstractCurrencyPlugin plugin = (AbstractCurrencyPlugin) pluginMap.get(pluginId);
                    if (plugin != null) {
                        // The method name and string arguments are handed over as given, and the
                        // plugin interprets them.
                        plugin.currencyReqMet(method, strings);
                        PlatformLog.d("请求插件"+ pluginName + "存在成功匹配");
                    }
                    // The break runs even when the matching id maps to null, so the search ends
                    // without trying other ids with the same suffix.
                    break;
                }
            }
        }
    }

    void notifyInitFailed() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).initFailed();
                PlatformLog.d( "initFailed:" + plugin.name());
            }
        }
    }

    /**初始化成功方法回调，调用各插件相应方法*/
    void notifyInitSuccess() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).initSuccess();
                PlatformLog.d( "initSuccess:" + plugin.name());
            }
        }
    }

    /**进入服务器方法回调，调用各插件相应方法*/
    public void enterServer(){
        for (AbstractBase plugin : plugins) {
            plugin.enterServer();
            PlatformLog.d( "enterServer:" + plugin.name());
        }
    }

    /**游戏退出方法回调，调用各插件相应方法*/
    public void exit(){
        for (AbstractBase plugin : plugins) {
            plugin.exit();
            PlatformLog.d( "exit:" + plugin.name());
        }
    }

    /**登录取消回调，调用各插件相应方法*/
    void notifyLoginCancel() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).loginCancel();
                PlatformLog.d( "loginCancel:" + plugin.name());
            }
        }
    }

    /**fps信息*/
    public void fps(int fps){
        // Each frame-rate report goes to every plugin and is logged once per plugin, so this runs
        // as often as the caller reports fps.
        for (AbstractBase plugin : plugins) {
            plugin.fps(fps);
            PlatformLog.d( "fps:" + plugin.name());
        }
    }

    void notifyLoginFailed() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).loginFailed();
                PlatformLog.d( "loginFailed:" + plugin.name());
            }
        }
    }

    /**游戏事件记录方法回调，调用各插件相应方法*/
    public void gameEventLog(String event){
        for (AbstractBase plugin : plugins) {
            plugin.gameEvent(event);
            PlatformLog.d( "gameEventLog:" + plugin.name());
        }
    }

    /**游戏启动方法回调，调用各插件相应方法*/
    public void gameStarted(){
        for (AbstractBase plugin : plugins) {
            plugin.gameStarted();
            PlatformLog.d( "gameStarted:" + plugin.name());
        }
    }

    /**
     * Returns the activity last passed to onCreate, or null before the first onCreate.
     */
    public Activity getActivity() {
        return activity;
    }

    /**获取渠道插件Channel实例*/
    public AbstractChannel getChannel() {
        return channel;
    }

    /**获取Cmbi插件实例*/
    public CmbiPlugin getCmbiPlugin() {
        return cmbiPlugin;
    }

    /**游戏获取服务器商品数据方法回调，调用各插件相应方法*/
    public void goodsData(){
        for (AbstractBase plugin : plugins) {
            plugin.goodsData();
            PlatformLog.d( "goodsData:" + plugin.name());
        }
    }

    /**获取服务端商品数据失败*/
    public void goodsDataFailed(){
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).goodsDataFailed();
                PlatformLog.d( "goodsDataFailed:" + plugin.name());
            }
        }
    }

    /**获取服务端商品数据成功*/
    public void goodsDataSuccess(GoodsList goodslist){
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).goodsDataSuccess(goodslist);
                PlatformLog.d( "goodsDataSuccess:" + plugin.name());
            }
        }
    }

    /**切换账号失败回调，调用各插件相应方法*/
    void notifySwitchUserFailed() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).switchUserFailed();
                PlatformLog.d( "switchUserFailed:" + plugin.name());
            }
        }
    }

    /**
     * Calls initSdk on every added plugin, Cmbi included, but not on the channel. The null check
     * only guards keys mapped to null through addPlugin.
     */
    public void initPlugin() {
        PlatformLog.d("disPatcher initPlugin 执行");
        if (pluginMap.size() > 0) {
            for (String pluginId: pluginMap.keySet()) {
                AbstractCurrencyPlugin plugin = (AbstractCurrencyPlugin) pluginMap.get(pluginId);
                if (plugin != null) {
                    PlatformLog.d("disPatcher initSdk() name: " + plugin.name());
                    plugin.initSdk();
                }
            }
        }
    }

    /**鉴权方法回调，调用各插件相应方法*/
    public void isAuthention(){
        for (AbstractBase plugin : plugins) {
            plugin.isAuthention();
            PlatformLog.d( "isAuthention:" + plugin.name());
        }
    }

    /**
     * Reports the flag fixed by the static initializer, which is the same for every instance.
     */
    public boolean isMockSdk() {
        return mockSdk;
    }

    /**
     * After all plugins handle killGame, the activity reported by the channel is finished; it may
     * differ from the activity stored by onCreate.
     */
    public void killGame() {
        for (AbstractBase plugin : plugins) {
            plugin.killGame();
            PlatformLog.d( "killGame:" + plugin.name());
        }
        channel.getActivity().finish();
    }

    /**登录方法回调，调用各插件相应方法*/
    public void login(){
        for (AbstractBase plugin : plugins) {
            plugin.login();
            PlatformLog.d( "login:" + plugin.name());
        }
    }

    /**注销方法回调，调用各插件相应方法*/
    public void logout(){
        for (AbstractBase plugin : plugins) {
            plugin.logout();
            PlatformLog.d( "logout:" + plugin.name());
        }
    }

    /**插件页面结果回调，调用各插件相应方法*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin sees every result regardless of requestCode, so each must ignore codes it
        // did not issue.
        for (AbstractBase plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
            PlatformLog.d( "onActivityResult:" + plugin.name());
        }
    }

    /**
     * Lets each plugin in the list, channel included, see the application, the shared config and
     * the game info.
     */
    public void onAppCreate(Application application, PlatformConfig config, GameInfo gameInfo){
        for (AbstractBase plugin : plugins) {
            plugin.onAppCreate(application, config, gameInfo);
            PlatformLog.d( "onAppCreate:" + plugin.name());
        }
    }

    /**插件页面配置更改回调，调用各插件相应方法*/
    public void onConfigurationChanged(Configuration newConfig) {
        for (AbstractBase plugin : plugins) {
            plugin.onConfigurationChanged(newConfig);
            PlatformLog.d( "onConfigurationChanged:" + plugin.name());
        }
    }

    /**插件页面生命周期onCreate回调，调用各插件相应方法*/
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored before the loop, so plugins that call back into the dispatcher during onCreate,
        // such as through permissionReRequest, already see this activity.
        this.activity = activity;
        for (AbstractBase plugin : plugins) {
            plugin.onCreate(activity, savedInstanceState);
            PlatformLog.d( "onCreate:" + plugin.name());
        }
    }

    /**插件页面生命周期onDestroy回调，调用各插件相应方法*/
    public void onDestroy() {
        for (AbstractBase plugin : plugins) {
            plugin.onDestroy();
            PlatformLog.d( "onDestroy:" + plugin.name());
        }
    }

    /**插件页面新Intent回调，调用各插件相应方法*/
    public void onNewIntent(Intent intent) {
        for (AbstractBase plugin : plugins) {
            plugin.onNewIntent(intent);
            PlatformLog.d( "onNewIntent:" + plugin.name());
        }
    }

    /**插件页面生命周期onPause回调，调用各插件相应方法*/
    public void onPause() {
        for (AbstractBase plugin : plugins) {
            plugin.onPause();
            PlatformLog.d( "onPause:" + plugin.name());
        }
    }

    /**插件页面权限请求结果回调，调用各插件相应方法*/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (AbstractBase plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PlatformLog.d( "onRequestPermissionsResult:" + plugin.name());
        }
    }

    /**插件页面生命周期onRestart回调，调用各插件相应方法*/
    public void onRestart() {
        for (AbstractBase plugin : plugins) {
            plugin.onRestart();
            PlatformLog.d( "onRestart:" + plugin.name());
        }
    }

    /**插件页面生命周期onRestoreInstanceState回调，调用各插件相应方法*/
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (AbstractBase plugin : plugins) {
            plugin.onRestoreInstanceState(savedInstanceState);
            PlatformLog.d( "onRestoreInstanceState:" + plugin.name());
        }
    }

    /**插件页面生命周期onResume回调，调用各插件相应方法*/
    public void onResume() {
        for (AbstractBase plugin : plugins) {
            plugin.onResume();
            PlatformLog.d( "onResume:" + plugin.name());
        }
    }

    /**插件页面生命周期onSaveInstanceState回调，调用各插件相应方法*/
    public void onSaveInstanceState(Bundle outState) {
        for (AbstractBase plugin : plugins) {
            plugin.onSaveInstanceState(outState);
            PlatformLog.d( "onSaveInstanceState:" + plugin.name());
        }
    }

    /**插件页面生命周期onStart回调，调用各插件相应方法*/
    public void onStart() {
        for (AbstractBase plugin : plugins) {
            plugin.onStart();
            PlatformLog.d( "onStart:" + plugin.name());
        }
    }

    /**插件页面生命周期onStop回调，调用各插件相应方法*/
    public void onStop() {
        for (AbstractBase plugin : plugins) {
            plugin.onStop();
            PlatformLog.d( "onStop:" + plugin.name());
        }
    }

    /**应用终止回调，调用各插件相应方法*/
    public void onTerminate(){
        for (AbstractBase plugin : plugins) {
            plugin.onTerminate();
            PlatformLog.dd( "onTerminate:" + plugin.name());
        }
    }

    /**其他验证方法回调，调用各插件相应方法*/
    public void otherVerify(boolean isNetSuccess,String type,String jsonData){
        for (AbstractBase plugin : plugins) {
            plugin.otherVerify(isNetSuccess, type, jsonData);
            PlatformLog.d( "isAuthention:" + plugin.name());
        }
    }

    /**支付方法回调，调用各插件相应方法*/
    public void pay(String orderInfo, Goods product) {
        // The channel plugin, first in the list, receives the order info and goods before any
        // added plugin.
        for (AbstractBase plugin : plugins) {
            plugin.pay(orderInfo, product);
            PlatformLog.d( "pay:" + plugin.name());
        }
    }

    /**
     * Starts a permission request on the stored activity, with isForceRequest passed as
     * constantRequest. CYPermissions reports the outcome to a new PermissionResultCallback. That
     * callback holds the handle, the requested names and the four dialog texts, and reuses the
     * texts if the settings dialog has to be shown.
     */
    public void permissionReRequest(final ChannelHandle channelHandle, String titleText, String messageText, String settingsText, String cancelText, boolean isForceRequest, String ... permissions) {
        CYPermissions.with(activity).permission(permissions).constantRequest(isForceRequest).request(new PermissionResultCallback(PluginDispatcher.this,permissions,channelHandle, titleText, messageText, settingsText, cancelText));
    }

    /**
     * Returns true if any added plugin's id ends with pluginName, using the same suffix rule as
     * currencyReqMet. An empty name matches any id when the map is non-empty, and the channel is
     * never considered.
     */
    public boolean pluginAvailable(String pluginName) {
        PlatformLog.d("disPatcher pluginAvailable 执行");
        if (pluginMap.size() > 0) {
            for (String pluginId: pluginMap.keySet()) {
                if (pluginId.endsWith(pluginName)) {
                    PlatformLog.d("disPatcher pluginName 插件存在"+ pluginName);
                    return true;
                }
            }
        }
        return false;
    }

    /**replaceOrder方法回调，调用各插件相应方法*/
    public void replaceOrder(){
        for (AbstractBase plugin : plugins) {
            plugin.replaceOrder();
            PlatformLog.d( "replaceOrder:" + plugin.name());
        }
    }

    /**游戏角色创建方法回调，调用各插件相应方法*/
    public void roleCreate(){
        for (AbstractBase plugin : plugins) {
            plugin.roleCreate();
            PlatformLog.d( "roleCreate:" + plugin.name());
        }
    }

    /**游戏角色升级方法回调，调用各插件相应方法*/
    public void roleUpgrade(){
        for (AbstractBase plugin : plugins) {
            plugin.roleUpgrade();
            PlatformLog.d( "roleUpgrade:" + plugin.name());
        }
    }

    /**客服方法回调，调用各插件相应方法*/
    public void serviceCenter(){
        for (AbstractBase plugin : plugins) {
            plugin.serviceCenter();
            PlatformLog.d( "serviceCenter:" + plugin.name());
        }
    }

    /**显示绑定界面方法回调，调用各插件相应方法*/
    public void showBindingView(){
        for (AbstractBase plugin : plugins) {
            plugin.showBindingView();
            PlatformLog.d( "authention:" + plugin.name());
        }
    }

    /**切换账号方法回调，调用各插件相应方法*/
    public void switchUser(){
        for (AbstractBase plugin : plugins) {
            plugin.switchUser();
            PlatformLog.d( "switchUser:" + plugin.name());
        }
    }

    /**鉴权方法回调，调用各插件相应方法*/
    public void tokenVerify(boolean isNetSuccess){
        for (AbstractBase plugin : plugins) {
            plugin.tokenVerify(isNetSuccess);
            PlatformLog.d( "tokenVerify:" + plugin.name());
        }
    }

    /**用户中心方法回调，调用各插件相应方法*/
    public void userCenter(){
        for (AbstractBase plugin : plugins) {
            plugin.userCenter();
            PlatformLog.d( "userCenter:" + plugin.name());
        }
    }

    /**权限被拒后弹出前往设置页面的对话框*/
    void showPermissionSettingsDialog(Activity activity, ChannelHandle channelHandle, String titleText, String messageText, String settingsText, String cancelText, List<String> deniedList, String... permissions) {
        // The dialog outcome goes to PermissionResultCallback2 with this activity, the requested
        // and denied names and the handle. Any exception thrown while showing the dialog
        // propagates to PermissionResultCallback, which then reports a failure.
        CYPermissions.getInstance().gotoDialogPermissionSettings(activity, titleText, messageText, settingsText, cancelText, new PermissionResultCallback2(PluginDispatcher.this, activity, permissions, channelHandle, deniedList));
    }

    /**
     * Certification info goes to every plugin in the list, channel included, unlike the notify
     * methods.
     */
    void dispatchCertificationInfo(String certificationInfo) {
        for (AbstractBase plugin : plugins) {
            plugin.certificationInfo(certificationInfo);
            PlatformLog.d( "certificationInfo:" + plugin.name());
        }
    }

    /**支付失败回调，调用各插件相应方法*/
    void notifyPayFailed(String orderNo, Goods product) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).payFailed(orderNo,product);
                PlatformLog.d( "payFailed:" + plugin.name());
            }
        }
    }

    /**退出时显示游戏对话框回调，调用各插件相应方法*/
    void notifyExitShowGameDialog() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).exitShowGameDialog();
                PlatformLog.d( "exitShowGameDialog:" + plugin.name());
            }
        }
    }

    void dispatchCertificationIntent(){
        for (AbstractBase plugin : plugins) {
            plugin.certificationIntent();
            PlatformLog.d( "certificationIntent:" + plugin.name());
        }
    }

    /**支付验证成功回调，调用各插件相应方法*/
    void notifyPayVerifySuccess(String orderNo, double balance) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).payVerifySuccess(orderNo,balance);
                PlatformLog.d( "payVerifySuccess:" + plugin.name());
            }
        }
    }

    /**登录成功方法回调，调用各插件相应方法*/
    void notifyLoginSuccess(Bundle bundle) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).loginSuccess(bundle);
                PlatformLog.d( "loginSuccess:" + plugin.name());
            }
        }
    }

    /**退出游戏回调，调用各插件相应方法*/
    void notifyExitGame() {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).exitGame();
                PlatformLog.d( "exitGame:" + plugin.name());
            }
        }
    }

    /**支付取消回调，调用各插件相应方法*/
    void notifyPayCancel(String orderNo, Goods product) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).payCancel(orderNo,product);
                PlatformLog.d( "payCancel:" + plugin.name());
            }
        }
    }

    /**支付验证失败回调，调用各插件相应方法*/
    void notifyPayVerifyFailed(String orderNo, double balance) {
        if (pluginMap.size() > 0) {
            for (AbstractBase plugin: pluginMap.values()) {
                ((AbstractCurrencyPlugin) plugin).payVerifyFailed(orderNo,balance);
                PlatformLog.d( "payVerifyFailed:" + plugin.name());
            }
        }
    }

    /**
     * 添加框架外部插件，同时加入插件集合与按id索引的插件表；
     */
    public void addPlugin(String pluginId, AbstractBase plugin) {
        // Both collections are updated. The list keeps duplicates, while the map replaces an
        // existing entry with the same id. A replaced plugin therefore still receives broadcasts
        // but no notify callbacks or routed requests, and nothing is ever removed.
        plugins.add(plugin);
        pluginMap.put(pluginId, plugin);
    }
}
