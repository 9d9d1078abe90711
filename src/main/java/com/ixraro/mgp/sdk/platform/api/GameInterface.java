package com.ixraro.mgp.sdk.platform.api;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reached through PlatformGame.game(); GameActivity routes the Back key to exit().
 */
public interface GameInterface {

    /**
     * 检测参数 API 功能是否可用
     *
     * @param apiKey : APIS中定义的常量
     * @return true可用
     */
    boolean apiAvailable(ApiCode apiKey);

    /**
     * Same check as apiAvailable(ApiCode), with the API key given as a plain int.
     */
    boolean apiAvailable(int apiKey);

    /**
     * 检测渠道插件是否集成此功能
     *
     * @param pluginTag 渠道插件定义唯一标识符(见渠道插件文档)
     * @return true可用
     */
    boolean pluginAvailable(String pluginTag);

    /**
     * SDK init
     *
     * @param listener
     */
    void initSDK(OnResultCallback listener);

    /**
     * @param isMust  @link Config#setDebugTokenVerify  @link Config#setDebugTokenVerify(boolean)
     * @param runMode "test"测试环境，"pre" 预发布环境"trial"灰度测试环境，"release"生产环境
     * @param apiId   非SDK平台接口，该数据决定验证接口数据中心标识
     */
    void tokenVerify(boolean isMust, String runMode, String apiId, String chKey);

    /**
     * breeze系统是否需要token验证
     *
     * @param isMust
     */
    void baasTokenVerify(boolean isMust);

    /**
     * breeze API接口请求公共函数
     *
     * @param baasID     请求模块分配的唯一ID
     * @param uri        接口地址标示
     * @param requestUrl 接口请求的url
     * @param isGet      请求类型，是否为get请求true表示get false表示post
     * @param header     HttpRequest请求头
     * @param param      HttpRequest请求参数，json类型
     * @param tokenCheck 是否需要验证token true需要验证，false不需要
     */
    void callFunctionBaas(int baasID, String uri, String requestUrl, boolean isGet, Map<String, String> header, JSONObject param, boolean tokenCheck);

    /**
     * 非SDK平台接口,第三方接口验签
     *
     * @param callbackInfo
     */
    void otherVerify(String callbackInfo);

    /**
     * 直接进入游戏
     */
    void login();

    /**
     * 用户注销
     */
    void logout();

    /**
     * 切换账号
     */
    void switchUser();

    /**
     * 展示绑定视图
     */
    void showBindingView();

    /**
     * 上报进入游戏时的角色信息
     */
    void gameStarted(String playerId, String playerName, int playerLevel, String serverId, int serverName, int vip, long timestamp);

    /**
     * 角色升级
     *
     * @param level
     */
    void roleUpgrade(int level);

    /**
     * 创建角色
     *
     * @param serverId
     * @param roleName
     * @param nick
     * @param gender
     */
    void roleCreate(String serverId, String roleName, int nick, long gender);

    /**
     * 进入服务器
     *
     * @param serverId
     * @param serverName
     */
    void enterServer(int serverId, String serverName);

    /**
     * 充值
     *
     * @param goodsId 商品ID
     * @param count
     * @param price
     */
    @Deprecated
    void pay(Goods goodsId, int count, int price);

    /**
     * 充值接口2
     * @param args
     */
    void pay(String args);

    /**
     * Deprecated like pay(Goods, int, int); pay(Goods) and pay(String) are the payment entry
     * points left without the deprecation mark.
     */
    @Deprecated
    void pay(String goodsId, String count, int price, int minimum);

    /**
     * 支付请求
     *
     * @param goods
     */
    void pay(Goods goods);

    /**
     * 任意金额充值
     */
    @Deprecated
    void payWilful(String goodsId, double amount, String extra, int count, int price);

    /**
     * 通知
     *
     * @param info
     */
    void notify(String info);

    /**
     * 打开用户中心
     */
    void userCenter();

    /**
     * 补单
     */
    void replaceOrder();

    /**
     * 发起实名认证
     */
    void certificationIntent();

    /**
     * 实名认证信息
     *
     * @param info
     */
    void certificationInfo(String info);

    void serviceCenter();

    void payHistoryView();

    /**
     * Paged query taking a page and a page size. ResultCode reserves 700 and 701 for pay-history
     * results.
     */
    void payHistory(int page, int size);

    /**
     * ResultCode reserves 800 and 801 for goods-list results.
     */
    void goodsData();

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 获取网关
     */
    void getHost();

    /**
     * 当渠道有调用实名认证的方法调用
     */
    void isAuthention();

    /**
     * 设置渠道服务器扩展数据
     *
     * @param key
     * @param value
     */
    void channelExtend(String key, String value);

    /**
     * 设置FPS，只支持安卓 单位 HZ（Hertz 赫兹）
     * @param fps 如 60
     */
    void fps(int fps);

    /**
     * 杀进程
     */
    void killGame();

    /**
     * js相关，js调用onResume（）函数通知
     */
    void gameEvent(String data);

    /**
     * 打开浏览器
     * @param url 网站URL
     * @param jsonData 自定义数据
     */
    void loadUrl(String url, String jsonData);

    /**
     * 显示提示
     *
     * @param message
     */
    void showToast(String message);

    /**
     * 实时充值
     * @param productId 商品ID（MD5加密）
     * @param currencyType 货币种类（USD美金，CNY人民币）
     * @param cash 合作方传递参数，原样回调
     */
    void currencyReqMet(String productId,String currencyType,String... cash);

    /**
     * JSON 方式 实时充值
     * @param productId
     * @param currencyType
     * @param json
     */
    void currencyReqMetJson(String productId,String currencyType,String json);

    /**
     * 权限的再次申请
     * @param title 标题 若为空，默认为"帮助"
     * @param message 描述信息 若为空，默认为"没有完成授权无法完成游戏"
     * @param positiveText 设置弹窗提交文字 若为空，默认为"去设置"
     * @param negativeText 设置弹窗取消文字 若为空，默认为"取消"
     * @param isForceGrant 是否强制重新授权 此属性暂未开放默认true强势弹窗设置授权
     * @param permission 权限名称
     */
    void permissionReRequest(String title, String message, String positiveText, String negativeText, boolean isForceGrant, String... permission);

}
