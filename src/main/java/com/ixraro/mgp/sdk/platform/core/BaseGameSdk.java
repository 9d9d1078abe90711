/*
 * Acts as the shared entry point for game calls: it keeps the logged-in game state, looks up goods
 * before payment, and hands each request to the plugin dispatcher, channel handle, data plugin or
 * network center. Being a Handler on the given Looper, most entry points do their work directly
 * when the current thread id is 1, and otherwise post a task so the work runs on that Looper. Many
 * entry points first call checkConfigReady and stop when it returns true, after an init failure
 * has gone to the channel handle. Payment paths meet in postPay and then createOrder, which reads
 * the shared gameInfo.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.api.code.AuthCode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来保存用户信息、发起支付、处理回调
 */
public abstract class BaseGameSdk extends Handler implements GameInterface {

    /**
     * 应用上下文
     */
    public Application application;

    /**
     * 商品数据，用于发起支付前判断是否存在此商品
     */
    protected final Map<String, Goods> goodsMap = new HashMap<>();

    /**
     * 任意购商品数据，用于发起支付前判断是否是任意购商品
     */
    protected final Map<String, Goods> wilfulGoodsMap = new HashMap<>();

    /**
     * 平台的参数配置
     */
    public PlatformConfig platformConfig;

    /**
     * BAAS服务的回调接口
     */
    public OnBaasCallback baasCallback = new BaasCallbackAdapter(this);

    /**
     * 保存用户登陆后的数据
     */
    public GameInfo gameInfo;

    /**
     * 用来获取baas相关信息的，游戏相关的
     */
    public GameBaas gameBaas;

    /**
     * 插件分发
     */
    public PluginDispatcher pluginDispatcher;

    /**
     * 渠道回调处理
     */
    public ChannelHandle channelHandle;

    /**
     * 数据统计插件
     */
    public CmbiPlugin cmbiPlugin;

    /**
     * @param looper 消息处理所用的Looper
     */
    public BaseGameSdk(Looper looper) {
        // Tasks posted by the methods below are queued on this Looper, so their deferred work runs
        // there.
        super(looper);
    }

    /**
     * 填充支付前的数据
     */
    protected void fillGameInfo(Goods goods) {
        // Role and server fields are overwritten with whatever goods holds; the four fields below
        // only replace the stored value when goods carries one.
        gameInfo.setRoleId(goods.getRoleId())
                .setRoleName(goods.getRoleName())
                .setServerId(goods.getServerId())
                .setServerName(goods.getServerName());

        // Zero or less means unset, so the earlier value stays: goods with vipLevel 0 leaves a
        // stored VIP level of 3 unchanged.
        if (goods.getRoleLevel() > 0) {
            gameInfo.setRoleLevel(goods.getRoleLevel());
        }
        if (!TextUtils.isEmpty(goods.getPartyName())) {
            gameInfo.setPartyName(goods.getPartyName());
        }
        if (goods.getBalance() > 0) {
            gameInfo.setBalance(goods.getBalance());
        }
        if (goods.getVipLevel() > 0) {
            gameInfo.setVipLevel(goods.getVipLevel());
        }
    }

    /**
     * Baas token验证结果，交由插件分发处理
     *
     * @param flag 验证结果
     */
    @Override
    public void baasTokenVerify(boolean flag) {
        // A true result means config is missing or not initialised; an init failure has already
        // been reported, so nothing else happens.
        if (checkConfigReady("baasTokenVerify")) {
            return;
        }
        PlatformLog.dd("baasTokenVerify() -> start");
        // Thread id 1 is taken as the main thread; any other thread posts a task carrying the flag
        // to this Handler's Looper.
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.baasTokenVerify(flag);
        } else {
            PlatformLog.d("baasTokenVerify()," + "this is work thread,post to main thread");
            post(new BaasTokenVerifyTask(this, flag));
        }
        PlatformLog.dd("baasTokenVerify() -> Complete");
    }

    /**
     * 游戏向SDK提交实名信息
     *
     * @param idcard 实名信息（JSON格式）
     */
    @Override
    public void certificationInfo(String idcard) {
        if (checkConfigReady("certificationInfo")) {
            return;
        }
        PlatformLog.dd("certificationInfo() -> start");
        // Availability is read on the calling thread and passed into the posted task, so the task
        // uses the value seen at call time.
        boolean load = apiAvailable(ApiCode.CERTIFICATE.getCode());
        if (Thread.currentThread().getId() == 1) {
            handleCertificationInfo(idcard, load);
        } else {
            PlatformLog.d("certificationInfo()," + "this is work thread,post to main thread");
            post(new DeferredStringFlagTask(this, idcard, load));
        }
        PlatformLog.dd("certificationInfo() -> Complete");
    }

    /**
     * 游戏是否需要显示自己的实名认证窗口
     */
    @Override
    public void certificationIntent() {
        if (checkConfigReady("certificationIntent")) {
            return;
        }
        PlatformLog.dd("certificationIntent() -> start");

        // Same check as certificationInfo; handleCertificationIntent uses it to choose between the
        // channel route and an adult result.
        boolean load = apiAvailable(ApiCode.CERTIFICATE.getCode());
        if (Thread.currentThread().getId() == 1) {
            handleCertificationIntent(load);
        } else {
            PlatformLog.d("certificationIntent()," + "this is work thread,post to main thread");
            post(new DeferredFlagTask(this, load));
        }
        PlatformLog.dd("certificationIntent() -> Complete");
    }

    /**
     * 渠道扩展接口
     *
     * @param key  键
     * @param gson 业务参数
     */
    @Override
    public void channelExtend(String key, String gson) {
        PlatformLog.dd("channelExtend() -> start");
        // No config check is made before the key and payload reach the dispatcher, either here or
        // through the posted task.
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.channelExtend(key, gson);
        } else {
            PlatformLog.d("channelExtend()," + "this is work thread,post to main thread");
            post(new ChannelExtendTask(this, key, gson));
        }
        PlatformLog.dd("channelExtend() -> Complete");
    }

    /**
     * 请求Host
     */
    @Override
    public void getHost() {
        PlatformLog.dd("getHost() -> start");
        if (checkConfigReady("getHost")) {
            return;
        }
        // The data plugin is told first, then the host request goes out with a listener bound to
        // this instance.
        cmbiPlugin.getHost();
        NetCenter.getInstance().requestHost(new HostRequestListener(this));
        PlatformLog.dd("getHost() -> Complete");
    }

    /**
     * 判断用户是否实名认证
     */
    @Override
    @Deprecated
    public void isAuthention() {
        PlatformLog.dd("isAuthention() -> Start");
        // No config check here; the query goes straight to the plugin dispatcher or is posted as a
        // task.
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.isAuthention();
        } else {
            PlatformLog.d("isAuthention()," + "this is work thread,post to main thread");
            post(new AuthCheckTask(this));
        }
        PlatformLog.dd("isAuthention() -> Complete");
    }

    @Override
    @Deprecated
    public void otherVerify(String idCard) {
        // Runs on the calling thread with no config check: the data plugin records the call, then
        // the dispatcher is asked to run otherIsRealAuth on OtherRelAuthPlugin with the device id
        // and card.
        cmbiPlugin.otherVerify(idCard);
        pluginDispatcher.currencyReqMet("OtherRelAuthPlugin",
                "otherIsRealAuth", platformConfig.getDeviceId(), idCard);
    }

    /**
     * 发起支付
     *
     * @param goodsId   商品Id
     * @param pushInfo  游戏端透传参数
     * @param balance   余额
     * @param vipLevel  VIP等级
     */
    @Override
    @Deprecated
    public void pay(String goodsId, String pushInfo, int balance, int vipLevel) {
        PlatformLog.d("pay() -> start");
        // The call is recorded before the lookup, so failed payments are recorded too; this form
        // has no total price and passes -1.
        cmbiPlugin.payReady("pay(goodsId,pushInfo,balance,vipLevel)", null, goodsId, -1D, pushInfo, balance, vipLevel);
        // An empty map and an unknown id both end in payFailed with an empty id and price 0.
        if (goodsMap.isEmpty()) {
            PlatformLog.ee("商品不存在");
            channelHandle.payFailed("", 0D);
        } else {
            Goods goods = goodsMap.get(goodsId);
            if (goods == null) {
                PlatformLog.ee("商品ID不存在");
                channelHandle.payFailed("", 0D);
            } else {
                goods.setPushInfo(pushInfo);
                // Balance and VIP level go into gameInfo before postPay, because createOrder reads
                // them from there.
                gameInfo.setBalance(balance).setVipLevel(vipLevel);
                postPay(goods);
            }
        }
    }

    /**
     * 请求充值历史记录
     *
     * @param pageIndex 要请求第几页
     * @param pageSize  每页多少条
     */
    @Override
    public void payHistory(int pageIndex, int pageSize) {
        if (checkConfigReady("payHistory")) {
            return;
        }
        PlatformLog.d("payHistory() -> start");
        // Page index and size are passed as given; the result goes to a listener bound to this
        // instance.
        NetCenter.getInstance().requestBuyHistory(gameInfo, pageIndex, pageSize, new ResultForwardListener(this));
        PlatformLog.d("payHistory() -> Complete");
    }

    /**
     * 显示充值历史查询页面
     */
    @Override
    public void payHistoryView() {
        PlatformLog.d("payHistoryView() -> start");
        if (Thread.currentThread().getId() == 1) {
            // Parent-package builds show a toast and return early, so the finish log is skipped in
            // that case.
            if (platformConfig.getSdkConfig().isParent()) {
                ToastManager.showToast(application, "母包暂时不支持查看充值历史记录");
                return;
            }
            // The dialog is built on the channel's activity with the current gameInfo.
            new PayHistoryDialog(pluginDispatcher.getChannel().getActivity(), gameInfo).show();
        } else {
            PlatformLog.d("payHistoryView()," + "this is work thread,post to main thread");
            post(new ShowPayHistoryTask(this));
        }
        PlatformLog.d("payHistoryView() -> finish");
    }

    /**
     * 发起任意购买
     *
     * @param goodsId     所需购买商品ID
     * @param totalPrice  所需购买的任意购商品总价
     * @param pushInfo    游戏透传参数
     * @param balance     余额
     * @param vipLevel    VIP等级
     */
    @Override
    @Deprecated
    public void payWilful(String goodsId, double totalPrice, String pushInfo, int balance, int vipLevel) {
        PlatformLog.d("payWilful() -> start");
        cmbiPlugin.payReady("payWilful(goodsId, totalPrice,pushInfo, balance, vipLevel)", null, goodsId, totalPrice, pushInfo, balance, vipLevel);
        // Both failure cases report the requested total price rather than 0.
        if (wilfulGoodsMap.isEmpty()) {
            PlatformLog.ee("任意购商品不存在");
            channelHandle.payFailed("", totalPrice);
        } else {
            Goods goods = wilfulGoodsMap.get(goodsId);
            if (goods == null) {
                PlatformLog.ee("该商品ID不是任意购商品");
                channelHandle.payFailed("", totalPrice);
            } else {
                // A new Goods is built from the template, so changing its price below leaves the
                // map entry's unit price as it was.
                Goods wilful = new Goods(goods.getGoodsName(),
                        goods.getGoodsNumber(), goods.getGoodsId(),
                        goods.getGoodsRegisterId(), goods.getGoodsPrice());
                wilful.setGoodsDescribe(goods.getGoodsDescribe())
                        .setGoodsIcon(goods.getGoodsIcon())
                        .setType(goods.getType());
                // Units are the total over the unit price, truncated: total 30 with price 6 gives
                // 5; total 10 with price 3 gives 3, while the order price stays 10.
                int goodsNumber = (int) (totalPrice / goods.getGoodsPrice());
                // The order's price becomes the whole total, not the unit price.
                wilful.setPushInfo(pushInfo).setGoodsPrice(totalPrice).setGoodsNumber(goodsNumber);
                gameInfo.setBalance(balance).setVipLevel(vipLevel);
                postPay(wilful);
                PlatformLog.d("payWilful() -> finish");
            }
        }
    }

    /**
     * 权限处理
     *
     * @param title           窗口标题
     * @param warningContent  窗口内容
     * @param okText          确定（重试）按钮文本
     * @param cancelText      取消按钮文本
     * @param isCloseGps      是否需要关闭GPS
     * @param neededPermission 所需权限
     */
    @Override
    public void permissionReRequest(String title, String warningContent, String okText, String cancelText, boolean isCloseGps, String... neededPermission) {
        if (checkConfigReady("permissionReRequest")) {
            return;
        }
        PlatformLog.dd("permissionReRequest() -> start");
        if (Thread.currentThread().getId() == 1) {
            // The varargs permission array is forwarded as is, either to the dispatcher or inside
            // the posted task.
            pluginDispatcher.permissionReRequest(channelHandle, title, warningContent, okText, cancelText, isCloseGps, neededPermission);
        } else {
            PlatformLog.d("permissionReRequest()," + "this is work thread,post to main thread");
            post(new PermissionRetryTask(this, title, warningContent, okText, cancelText, isCloseGps, neededPermission));
        }
        PlatformLog.dd("permissionReRequest() -> Complete");
    }

    /**
     * 显示绑定界面
     */
    @Override
    @Deprecated
    public void showBindingView() {
        PlatformLog.dd("authention() -> Start");
        if (Thread.currentThread().getId() == 1) {
            pluginDispatcher.showBindingView();
        } else {
            PlatformLog.d("login()," + "this is work thread,post to main thread");
            post(new ShowBindingTask(this));
        }
        PlatformLog.dd("authention() -> Complete");
    }

    /**
     * 创建订单，在主线程中执行
     *
     * @param goods 游戏内商品
     */
    protected void postPay(Goods goods) {
        // The deprecated pay forms that skip their own config check are checked here, before any
        // order is made.
        if (checkConfigReady("doPostPay")) {
            return;
        }
        PlatformLog.d("doPostPay() -> goods:" + goods.toString());
        PlatformLog.dd("doPostPay() -> start");
        // Off the main thread, a task holding the goods is posted so that createOrder runs on this
        // Handler's Looper.
        if (Thread.currentThread().getId() == 1) {
            createOrder(goods, gameInfo);
        } else {
            PlatformLog.d("pay(), this is work thread,post to main thread");
            post(new GoodsPayTask(this, goods));
        }
    }

    @Override
    public void showToast(String content) {
        // Other threads post the text so the toast is shown on this Handler's Looper.
        if (Thread.currentThread().getId() == 1) {
            ToastManager.showToast(application, content);
        } else {
            PlatformLog.d("showToast()," + "this is work thread,post to main thread");
            post(new ShowToastTask(this, content));
        }
    }

    /**
     * 处理实名认证的移交
     * 若信息不为空且防沉迷插件可用则由CertificationPlugin处理，
     * 否则判断接口可用性，若可用则由CertificationChannel处理，
     * 若都不可用直接按成年回调
     */
    void handleCertificationInfo(String idcard, boolean load) {
        // Channel route, taken when there is no JSON or CertificationPlugin is unavailable;
        // without the certificate API the answer is the adult code with empty text and 0.
        if (TextUtils.isEmpty(idcard) || !pluginAvailable("CertificationPlugin")) {
            if (load) {
                PlatformLog.dd("certificationInfo  CertificationChannel -> start");
                pluginDispatcher.dispatchCertificationInfo(idcard);
            } else {
                channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
            }
        } else {
            try {
                // Both keys must be present: getString throws on a missing key before either
                // setter runs, so gameInfo keeps its old cyid and cysid.
                JSONObject jsonObject = new JSONObject(idcard);
                String cyid = jsonObject.getString("cyid");
                String cysid = jsonObject.getString("cysid");
                gameInfo.setCyid(cyid);
                gameInfo.setCysid(cysid);
                PlatformLog.dd("certificationInfo  CertificationPlugin -> start");
            } catch (JSONException e) {
                e.printStackTrace();
                PlatformLog.ee("插件参数异常，防沉迷插件失效。");
            }
            // Reached after both parse success and parse error, so this branch always answers with
            // the adult code.
            channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
        }
    }

    /**
     * 发起支付
     *
     * @param goods     商品
     * @param balance   余额
     * @param vipLevel  VIP等级
     */
    @Override
    @Deprecated
    public void pay(Goods goods, int balance, int vipLevel) {
        PlatformLog.dd("pay() -> start");
        // Unlike the other pay forms, this one checks config before recording the call.
        if (checkConfigReady("pay")) {
            return;
        }
        PlatformLog.d("pay() -> goods:" + goods.toString());
        // The push info comes from the goods itself; -1 is passed as the total price.
        cmbiPlugin.payReady("pay(goods, balance, vipLevel)", null, goods.getGoodsId(), -1D, goods.getPushInfo(), balance, vipLevel);
        gameInfo.setBalance(balance).setVipLevel(vipLevel);
        postPay(goods);
        PlatformLog.dd("pay() -> Complete");
    }

    void handleCertificationIntent(boolean load) {
        // cyid and cysid come from an earlier certificationInfo call with parseable JSON; without
        // both, or without the plugin, the same channel route as handleCertificationInfo applies.
        if (TextUtils.isEmpty(gameInfo.getCyid())
                || TextUtils.isEmpty(gameInfo.getCysid())
                || !pluginAvailable("CertificationPlugin")) {
            if (load) {
                PlatformLog.dd("certificationIntent  CertificationChannel -> start");
                pluginDispatcher.dispatchCertificationIntent();
            } else {
                channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
            }
        } else {
            PlatformLog.dd("certificationIntent  CertificationPlugin -> start");
            // The plugin branch also answers with the adult code and does no other work.
            channelHandle.certificateInfoSuccess(AuthCode.AUTH_ADULT.getCode(), "", 0);
        }
    }

    /**
     * Returns true when not ready, meaning config is null or isInit is false. On every failed call
     * the channel handle, if set, gets INIT_FAILED_4010, so repeated calls report repeatedly.
     */
    public boolean checkConfigReady(String methodName) {
        PlatformLog.d("config 是否为空：" + platformConfig);
        if (null == platformConfig || !platformConfig.isInit()) {
            PlatformLog.dd(methodName + "():参数配置初始化失败，请检查配置文件");
            if (channelHandle != null) {
                channelHandle.initFailed(ResultCode.INIT_FAILED_4010.getCode(),
                        ResultCode.INIT_FAILED_4010.getMessage());
            }
            return true;
        }
        return false;
    }

    void createOrder(Goods goods, GameInfo gameInfo) {
        // Cloud clients hand the goods to the dispatcher with no server order. Other builds ask
        // the network center to create one, with a listener holding this instance, gameInfo and
        // goods.
        if (PlatformUtils.isCloudClient(application)) {
            pluginDispatcher.pay(null, goods);
        } else {
            NetCenter.getInstance().requestCreateOrder(gameInfo, goods, new CreateOrderListener(this, gameInfo, goods));
        }
    }
}
