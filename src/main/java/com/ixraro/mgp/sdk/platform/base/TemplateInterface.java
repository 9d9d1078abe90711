/*
 * Contract shared by channels and plugins: Activity-style lifecycle callbacks, an
 * application-level start and end, and the SDK actions such as login, pay and verification that
 * are forwarded to each implementation. AbstractBase makes the two entry points that carry the
 * Application and Activity final and turns them into onAppCreate() and onCreate(Bundle) hooks, and
 * AbstractChannel and AbstractPlugin give empty defaults for the rest.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;

/**
 * Lifecycle methods come first and mirror Activity callbacks; every action method after
 * onTerminate returns void, so the interface itself gives the caller no result value.
 */
public interface TemplateInterface {

    /**
     * 回调时机类似于<code>Activity.onActivityResult(int, int, Intent)</code>
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 回调时机类似于<code>Activity.onConfigurationChanged(Configuration)</code>
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 初始化，类似于<code>Application.onCreate()</code>
     *
     * @param application
     * @param config
     * @param gameInfo
     */
    void onAppCreate(Application application, PlatformConfig config, GameInfo gameInfo);

    /**
     * 回调时机类似于<code>Activity.onCreate(Bundle)</code>
     *
     * @param activity
     * @param savedInstanceState
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * 回调时机类似于<code>Activity.onDestroy()</code>
     */
    void onDestroy();

    /**
     * 回调时机类似于<code>Activity.onNewIntent(Intent)</code>
     */
    void onNewIntent(Intent intent);

    /**
     * 回调时机类似于<code>Activity.onPause()</code>
     */
    void onPause();

    /**
     * 回调时机类似于
     * <code>Activity.onRequestPermissionsResult(int, String[], int[])</code>
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 回调时机类似于<code>Activity.onRestart()</code>
     */
    void onRestart();

    /**
     * 回调时机类似于<code>Activity.onRestoreInstanceState(Bundle)</code>
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * 回调时机类似于<code>Activity.onResume()</code>
     */
    void onResume();

    /**
     * 回调时机类似于<code>Activity.onSaveInstanceState(Bundle)</code>
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 回调时机类似于<code>Activity.onStart()</code>
     */
    void onStart();

    /**
     * 回调时机类似于<code>Activity.onStop()</code>
     */
    void onStop();

    /**
     * 销毁，类似于<code>Application.OnTerminate()</code>
     */
    void onTerminate();

    /**
     * 退出
     */
    void exit();

    /**
     * 登出
     */
    void logout();

    /**
     * 实名验证
     */
    void certificationIntent();

    /**
     * 实名验证信息
     *
     * @param data
     */
    void certificationInfo(String data);

    /**
     * 游戏使用渠道扩展接口
     */
    void channelExtend(String functionName, String params);

    /**
     * 游戏Event事件上报接口。
     */
    void gameEvent(String data);

    /**
     * Takes no arguments; AbstractChannel and AbstractPlugin both implement it as a no-op.
     */
    void killGame();

    /**
     * Takes no arguments, unlike GameBridge.enterServer(int, String), so the zone details given
     * there are not carried by this call.
     */
    void enterServer();

    /**
     * Also argument-free, unlike GameBridge.gameStarted, which receives level, country, role and
     * VIP data.
     */
    void gameStarted();

    /**
     * fps优化接口
     */
    void fps(int value);

    /**
     * 服务中心
     */
    void serviceCenter();

    /**
     * 调用登录接口
     */
    void login();

    /**
     * 登录token校验
     */
    void tokenVerify(boolean isDebug);

    /**
     * baas登录token校验
     */
    void baasTokenVerify(boolean isDebug);

    /**
     * 渠道切换用户
     */
    void switchUser();

    /**
     * 渠道用户中心
     */
    void userCenter();

    /**
     * 其他数据验证
     */
    void otherVerify(boolean isDebug, String data, String appId);

    /**
     * 获取商品数据
     */
    void goodsData();

    /**
     * 调用支付接口
     */
    void pay(String orderNo, Goods goods);

    /**
     * 角色创建接口。
     */
    void roleCreate();

    /**
     * 角色升级接口。
     */
    void roleUpgrade();

    /**
     * 支持扩展渠道补单接口
     */
    void replaceOrder();

    // 游戏方选择弹出的绑定界面
    void showBindingView();


    /**
     * Returns void, so this interface gives the caller no answer to the query; AbstractPlugin
     * leaves it empty.
     */
    void isAuthention();
}
