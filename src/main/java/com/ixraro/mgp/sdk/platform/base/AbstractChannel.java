/*
 * Base for a channel SDK adapter: apiAvailable answers from SdkConfig flags, initSDK keeps the
 * ChannelHandle before calling the subclass's own initialization, and the remaining template
 * methods are empty so a channel overrides only what it supports.
 */
package com.ixraro.mgp.sdk.platform.base;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.config.SdkConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

public abstract class AbstractChannel extends AbstractBase {

    private ChannelHandle _handle;

    /**
     * Reads flags through getConfig(), so it needs onAppCreate to have stored the config first.
     * Only EXIT, LOGOUT, SERVICE_CENTER, SWITCH_USER, USER_CENTER and CERTIFICATE map to a flag;
     * for example EXIT returns isExitDialog(), and any other code returns false.
     */
    public boolean apiAvailable(ApiCode apiCode) {
        SdkConfig config = getConfig().getSdkConfig();
        switch (apiCode) {
            case EXIT:
                return config.isExitDialog();
            case LOGOUT:
                return config.isLogout();
            case SERVICE_CENTER:
                return config.isServiceCenter();

            case SWITCH_USER:
                return config.isSwitchUser();
            case USER_CENTER:
                return config.isUserCenter();

            case CERTIFICATE:
                return config.isCertificate();

            default:
                return false;
        }
    }

    public ChannelHandle getHandle() {
        return _handle;
    }

    /**
     * The handle is stored before the subclass initSDK() runs so getHandle() is usable inside it;
     * exceptions from the subclass propagate to the caller.
     */
    public final void initSDK(ChannelHandle handle) throws Exception {
        this._handle = handle;
        initSDK();
    }

    /**
     * 初始化渠道SDK
     *
     * @throws Exception 初始异常抛出
     */
    public abstract void initSDK() throws Exception;

    /**
     * The empty overrides from here down make each of these calls a no-op unless a channel
     * overrides it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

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
     * 其他数据验证
     */
    @Override
    public void otherVerify(boolean isDebug, String data, String appId) {

    }

    /**
     * 获取商品数据
     */
    @Override
    public void goodsData() {

    }

    @Override
    public void killGame() {

    }

    /**
     * 实名
     */
    @Override
    public void certificationIntent() {

    }

    /**
     * 实名信息
     */
    @Override
    public void certificationInfo(String data) {

    }

    /**
     * 游戏事件
     */
    @Override
    public void gameEvent(String data) {

    }

    /**
     * fps优化接口
     */
    @Override
    public void fps(int value) {

    }

    /**
     * 扩展字段
     */
    @Override
    public void channelExtend(String functionName, String params) {

    }

    /**
     * 修补订单特定渠道
     */
    @Override
    public void replaceOrder() {

    }

    /**
     * 角色创建特定渠道
     */
    @Override
    public void roleCreate() {

    }

    /**
     * 角色升级特定渠道
     */
    @Override
    public void roleUpgrade() {

    }

    @Override
    public void gameStarted() {

    }

    @Override
    public void enterServer() {

    }
}
