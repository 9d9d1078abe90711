/*
 * Default plugin implementation in which every lifecycle hook, SDK event callback and SDK action
 * is an empty method. A plugin subclass receives application, config and game info through
 * AbstractBase.onAppCreate and the activity through AbstractBase.onCreate, then overrides only the
 * methods it cares about, such as the init, login, pay and exit notifications or the lifecycle
 * events. Because the class is concrete and every method returns immediately, an instance that
 * overrides nothing has no effect on any flow.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.plugin.interfaces.CurrentcyPlugin;

/**
 * Concrete rather than abstract, so it can be instantiated as is; it fills both the
 * TemplateInterface methods and the result callbacks such as initSuccess and paySuccess with
 * no-ops.
 */
public class AbstractPlugin extends AbstractBase implements CurrentcyPlugin {

    /**
     * 回调时机类似于<code>Activity.onActivityResult(int, int, Intent)</code>
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 回调时机类似于<code>Activity.onConfigurationChanged(Configuration)</code>
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Empty hook called by AbstractBase.onAppCreate after the application, config and game info
     * have been stored, so an override can read them through the getters. getActivity() still
     * returns null at this point, because the activity is only set when onCreate(Activity, Bundle)
     * runs.
     */
    @Override
    protected void onAppCreate() {

    }

    /**
     * 回调时机类似于<code>Activity.onCreate(Bundle)</code>
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    /**
     * 回调时机类似于<code>Activity.onDestroy()</code>
     */
    @Override
    public void onDestroy() {

    }

    /**
     * 回调时机类似于<code>Activity.onNewIntent(Intent)</code>
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * 回调时机类似于<code>Activity.onPause()</code>
     */
    @Override
    public void onPause() {

    }

    /**
     * 回调时机类似于
     * <code>Activity.onRequestPermissionsResult(int, String[], int[])</code>
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 回调时机类似于<code>Activity.onRestart()</code>
     */
    @Override
    public void onRestart() {

    }

    /**
     * 回调时机类似于<code>Activity.onRestoreInstanceState(Bundle)</code>
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * 回调时机类似于<code>Activity.onResume()</code>
     */
    @Override
    public void onResume() {

    }

    /**
     * 回调时机类似于<code>Activity.onSaveInstanceState(Bundle)</code>
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 回调时机类似于<code>Activity.onStart()</code>
     */
    @Override
    public void onStart() {

    }

    /**
     * 回调时机类似于<code>Activity.onStop()</code>
     */
    @Override
    public void onStop() {

    }

    /**
     * 退出
     */
    @Override
    public void exit() {

    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {

    }

    /**
     * 显示游戏退出对话框
     */
    @Override
    public void exitShowGameDialog() {

    }

    /**
     * 商品数据获取失败
     */
    @Override
    public void goodsDataFailed() {

    }

    /**
     * 获取商品数据成功
     */
    @Override
    public void goodsDataSuccess(GoodsList mGoodslist) {

    }

    /**
     * 初始化失败
     */
    @Override
    public void initFailed() {

    }

    /**
     * Success counterpart to initFailed; like the other result callbacks in this class, such as
     * loginSuccess and paySuccess, it does nothing unless a subclass overrides it.
     */
    @Override
    public void initSuccess() {

    }

    /**
     * 登录失败
     */
    @Override
    public void loginFailed() {

    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccess(Bundle userBundle) {

    }

    /**
     * 登出
     */
    @Override
    public void logout() {

    }

    /**
     * 支付取消
     */
    @Override
    public void payCancel(String orderNo, Goods goods) {

    }

    /**
     * 支付失败
     */
    @Override
    public void payFailed(String orderNo, Goods goods) {

    }

    /**
     * 支付成功
     */
    @Override
    public void paySuccess(String orderNo, Goods goods) {

    }

    /**
     * 支付验证失败
     */
    @Override
    public void payVerifyFailed(String orderNo, double amount) {

    }

    /**
     * 支付验证成功
     */
    @Override
    public void payVerifySuccess(String orderNo, double amount) {

    }

    /**
     * 切换账号失败
     */
    @Override
    public void switchUserFailed() {

    }

    /**
     * 切换账号成功
     */
    @Override
    public void switchUserSuccess(Bundle userBundle) {

    }

    /**
     * 调用登录接口
     */
    @Override
    public void login() {

    }

    /**
     * 登录取消
     */
    @Override
    public void loginCancel() {

    }

    /**
     * 登录token校验
     */
    @Override
    public void tokenVerify(boolean isDebug) {

    }

    /**
     * baas登录token校验
     */
    @Override
    public void baasTokenVerify(boolean isDebug) {

    }

    /**
     * 服务中心
     */
    @Override
    public void serviceCenter() {

    }

    /**
     * 渠道切换用户
     */
    @Override
    public void switchUser() {

    }

    /**
     * 渠道用户中心
     */
    @Override
    public void userCenter() {

    }

    /**
     * 其他数据验证
     */
    @Override
    public void otherVerify(boolean isLocal,String data,String appId) {

    }

    /**
     * 获取商品数据
     */
    @Override
    public void goodsData() {

    }

    /**
     * 调用支付接口
     */
    @Override
    public void pay(String orderNo, Goods goods) {

    }

    /**
     * 游戏event事件上报接口。
     */
    @Override
    public void gameEvent(String data) {

    }

    /**
     * 角色创建接口。
     */
    @Override
    public void roleCreate() {

    }

    /**
     * 角色升级接口。
     */
    @Override
    public void roleUpgrade() {

    }

    /**
     * 进入服务器。
     */
    @Override
    public void enterServer() {

    }

    /**
     * 结束游戏。
     */
    @Override
    public void killGame() {

    }

    /**
     * 渠道扩展接口。
     */
    @Override
    public void channelExtend(String functionName, String params) {

    }

    /**
     * 支持扩展渠道补单接口
     */
    @Override
    public void replaceOrder() {

    }

    /**
     * 实名验证
     */
    @Override
    public void certificationIntent() {

    }

    /**
     * 实名验证信息
     */
    @Override
    public void certificationInfo(String data) {
    }

    /**
     * 绑定界面
     */
    @Override
    public void showBindingView() {

    }

    /**
     * 查询是否实名
     */
    @Override
    public void isAuthention() {

    }

    /**
     * No-op default for the game-started notification; fps below is likewise empty, so a plugin
     * that ignores these calls needs no code for them.
     */
    @Override
    public void gameStarted() {

    }

    /**
     * fps优化接口
     */
    @Override
    public void fps(int value) {

    }

}
