/*
 * Forwards the game SDK's lifecycle callbacks (init, login, account switching, role and server
 * events, goods lists and payments) to the MbiCenter analytics singleton and to reporting helpers
 * inherited from AbstractCmbiPlugin. Most overrides first call the superclass method. They then
 * read fields from getGameInfo(), join them with commas through getReportContent, and pass the
 * result to sdkInterface under an event name. The login and pay funnels are also reported as
 * start/end pairs through MbiCenter's event service, but only while PlatformSharedUtils' login or
 * pay switch is on. login, switchUser, goodsData and pay send a start; the success, failure,
 * cancel and verify callbacks send the matching end. initSdk is where MbiCenter.init receives the
 * config values.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.os.Bundle;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.report.sdkevent.EventType;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.bean.GoodsList;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CmbiPlugin extends AbstractCmbiPlugin{

    public CmbiPlugin() {
        super();
    }

    /**
     * 获取媒体名称
     */
    public static String getMediaName() {
        return MbiCenter.getInstance().getMediaName();
    }

    /**
     * 设置CMBi是否为模拟模式
     * @param isMock
     */
    public static void setIsMock(boolean isMock) {
        MbiCenter.getInstance().setMock(isMock);
    }

    /**
     * Synchronized on the CmbiPlugin class, so calls from different threads reach
     * MbiCenter.setMediaInfo one at a time; the other static helpers here take no lock.
     */
    public synchronized static void setMediaInfo(String key, String value) {
        MbiCenter.getInstance().setMediaInfo(key, value);
    }

    /**
     * Builds the first four positions of every payReady report: token, account id, channel oid,
     * game uid, in that order. payReady appends after these, so changing this order shifts every
     * later field in the joined string; reportAccount begins with the same four.
     */
    private ArrayList<String> reportPayCommon(){
        ArrayList<String> list = new ArrayList<String>();
        list.add(getGameInfo().getToken());
        list.add(getGameInfo().getAccountId());
        list.add(getGameInfo().getChannelOid());
        list.add(getGameInfo().getGameUid());
        return list;
    }

    @Override
    public void initSdk() {
        super.initSdk();

        PlatformLog.i("CmbiPlugin initSdk() start");
        // Passes, in order, the app key, CMBI channel id, app version name, SDK version name,
        // device id, IMEI and IP from the config and device to MbiCenter.init.
        MbiCenter.init(getApplication(), getConfig().getParam().getAppKey(), getConfig().
                getParam().getCmbiChannelId(), getConfig().getAppVersionName(),
                getConfig().getSdkConfig().getVersionName(), getConfig().getDeviceId(),
                PlatformUtils.getIMEI(getApplication()),getConfig().getIp());

        // Runs after MbiCenter.init in the same call, so moving these above it would run them
        // before MbiCenter has been given its app key and ids.
        onResume();
        startLog();

        sdkInterface("initSDK", "");
        PlatformLog.i("CmbiPlugin initSdk() end");
    }

    @Override
    public void initSuccess() {
        super.initSuccess();
        PlatformLog.dd("initSuccess() -> CMbi Start");
        // The success and failure paths differ only in this argument: null here, the text
        // initFailed in initFailed.
        initSdkEnd(null);
    }

    @Override
    public void initFailed() {
        super.initFailed();
        PlatformLog.dd("initFailed() -> CMbi Start");
        initSdkEnd("initFailed");
    }

    @Override
    public void login() {
        super.login();
        PlatformLog.dd("CmbiPlugin login() -> CMbi Start");
        sdkInterface("login", "");
        loginBtnLog();

        // Opens the LOGIN funnel only when the BI login switch is on; loginSuccess, loginFailed,
        // loginCancel, switchUserSuccess and switchUserFailed send the matching end under the same
        // switch.
        if(PlatformSharedUtils.getBiSwitchLogin()) {
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getStart(), null, "");
        }
    }

    public void getHost() {
        PlatformLog.dd("CmbiPlugin getHost() -> Cmbi Start");
        sdkInterface("getHost", "");
    }

    @Override
    public void loginCancel() {
        super.loginCancel();
        // Unlike loginFailed, the debug line sits inside the switch, so nothing is logged when the
        // login switch is off.
        if(PlatformSharedUtils.getBiSwitchLogin()) {
            PlatformLog.dd("CmbiPlugin loginCancel() -> CMbi Start");
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getEnd(), null, "");
        }
    }

    @Override
    public void loginFailed() {
        super.loginFailed();
        PlatformLog.dd("CmbiPlugin loginFailed() -> CMbi Start");
        if(PlatformSharedUtils.getBiSwitchLogin()) {
            // Failure ends carry a one-entry error list ["exception"] plus a reason text; success
            // and cancel ends pass a null list and an empty reason.
            List<String> errList = new ArrayList<String>();
            errList.add("exception");
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getEnd(), errList, "loginFailed");
        }
    }

    @Override
    public void loginSuccess(Bundle userBundle) {
        super.loginSuccess(userBundle);
        PlatformLog.dd("CmbiPlugin loginSuccess() -> CMbi Start");

        if(PlatformSharedUtils.getBiSwitchLogin()) {
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getEnd(), null, "");
        }
    }

    @Override
    public void enterServer() {
        super.enterServer();
        PlatformLog.dd("CmbiPlugin enterServer() -> CMbi Start");
        ArrayList<String> list = new ArrayList<String>();
        // Server id comes first, then name, so id 12 and name S1 become the content "12,S1".
        list.add(String.valueOf(getGameInfo().getServerId()));
        list.add(getGameInfo().getServerName());
        sdkInterface("enterServer", getReportContent(list));
        loginLog(getGameInfo().getAccountId(), getGameInfo().getServerId(), getGameInfo().getGameUid());
    }

    @Override
    public void logout() {
        super.logout();
        PlatformLog.dd("CmbiPlugin logout() -> CMbi Start");
        // Sends the full 13-field account snapshot built by reportAccount under the event name
        // logout.
        reportAccount("logout");
    }

    public void otherVerify(String jsonString) {
        PlatformLog.dd("CmbiPlugin otherVerify() -> CMbi Start");
        // The JSON string is passed through as the content unchanged, without comma joining.
        sdkInterface("otherVerify", jsonString);
    }

    @Override
    public void switchUser() {
        super.switchUser();
        PlatformLog.dd("CmbiPlugin switchUser() -> CMbi Start");
        // Reports the snapshot of the outgoing account before opening a new LOGIN start, which
        // switchUserSuccess or switchUserFailed closes.
        reportAccount("switchUser");

        if(PlatformSharedUtils.getBiSwitchLogin()) {
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getStart(), null, "");
        }
    }

    @Override
    public void switchUserFailed() {
        super.switchUserFailed();
        PlatformLog.dd("CmbiPlugin switchUserFailed() -> CMbi Start");
        if(PlatformSharedUtils.getBiSwitchLogin()) {
            List<String> errList = new ArrayList<String>();
            errList.add("exception");
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getEnd(), errList, "switchUserFailed");
        }
    }

    @Override
    public void switchUserSuccess(Bundle userBundle) {
        super.switchUserSuccess(userBundle);
        PlatformLog.dd("CmbiPlugin switchUserSuccess() -> CMbi Start");
        if(PlatformSharedUtils.getBiSwitchLogin()) {
            MbiCenter.getInstance().getEventService().sendLoginEvent(
                    EventType.LOGIN.getEnd(), null, "");
        }
    }

    @Override
    public void roleCreate() {
        super.roleCreate();
        PlatformLog.dd("CmbiPlugin roleCreate() -> CMbi Start");
        // Fields in order: role id, role name, level, create time; for example
        // "r1,Hero,1,1700000000".
        ArrayList<String> list = new ArrayList<String>();
        list.add(getGameInfo().getRoleId());
        list.add(getGameInfo().getRoleName());
        list.add(String.valueOf(getGameInfo().getRoleLevel()));
        list.add(String.valueOf(getGameInfo().getRoleCreateTime()));
        sdkInterface("roleCreate", getReportContent(list));
    }

    @Override
    public void roleUpgrade() {
        super.roleUpgrade();
        PlatformLog.dd("CmbiPlugin roleUpgrade() -> CMbi Start");
        // Only the level is sent, as plain text such as "35", with no other fields.
        sdkInterface("roleUpgrade", String.valueOf(getGameInfo().getRoleLevel()));
    }

    @Override
    public void gameEvent(String eventName) {
        super.gameEvent(eventName);
        PlatformLog.dd("CmbiPlugin gameEvent() -> CMbi Start");
        // Bypasses sdkInterface and goes straight to MbiCenter with the game uid and the event
        // name.
        MbiCenter.getInstance().gameEvent(getGameInfo().getGameUid(), eventName);
    }

    @Override
    public void gameStarted() {
        super.gameStarted();
        PlatformLog.dd("CmbiPlugin gameStarted() -> CMbi Start");
        // Seven fields in order: role id, role name, level, party name, balance, VIP level, create
        // time.
        ArrayList<String> list = new ArrayList<String>();
        list.add(getGameInfo().getRoleId());
        list.add(getGameInfo().getRoleName());
        list.add(String.valueOf(getGameInfo().getRoleLevel()));
        list.add(getGameInfo().getPartyName());
        list.add(String.valueOf(getGameInfo().getBalance()));
        list.add(String.valueOf(getGameInfo().getVipLevel()));
        list.add(String.valueOf(getGameInfo().getRoleCreateTime()));
        sdkInterface("gameStarted", getReportContent(list));
    }

    @Override
    public void goodsData() {
        super.goodsData();
        PlatformLog.dd("CmbiPlugin goodsData() -> CMbi Start");
        sdkInterface("goodsData", "");

        // Opens the GOODS_LIST funnel under the pay switch rather than the login switch;
        // goodsDataSuccess or goodsDataFailed closes it.
        if (PlatformSharedUtils.getBiSwitchPay()) {
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.GOODS_LIST.getStart(), null, "");
        }
    }

    @Override
    public void goodsDataFailed() {
        super.goodsDataFailed();
        PlatformLog.dd("CmbiPlugin goodsDataFailed() -> CMbi Start");
        if (PlatformSharedUtils.getBiSwitchPay()) {
            List<String> errList = new ArrayList<String>();
            errList.add("exception");
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.GOODS_LIST.getEnd(), errList, "goodsDataFailed");
        }
    }

    @Override
    public void goodsDataSuccess(GoodsList goodsList) {
        super.goodsDataSuccess(goodsList);

        // Here the debug line is inside the switch, so it is skipped when the pay switch is off.
        if(PlatformSharedUtils.getBiSwitchPay()) {
            PlatformLog.dd("CmbiPlugin goodsDataSuccess() -> CMbi Start");
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.GOODS_LIST.getEnd(), null, "");
        }
    }

    /**
     * Not an override: the caller's PAYTYPE becomes the sdkInterface event name. Role and server
     * fields come from goods when it is non-null, otherwise from game info. The role create time
     * is read from game info in both cases.
     */
    public void payReady(final String PAYTYPE, Goods goods, String currencyType, double currencyAmount, String channel, int amount, int quantity) {
        PlatformLog.dd("CmbiPlugin " + PAYTYPE + " -> CMbi Start");
        ArrayList<String> payReadyList = reportPayCommon();
        // The layout is the 4 common fields, 7 role/server fields, then price, quantity, channel
        // and currency type: 15 positions.
        payReadyList.add(goods != null ? goods.getRoleName() : getGameInfo().getRoleName());
        payReadyList.add(goods != null ? goods.getRoleId() : getGameInfo().getRoleId());
        payReadyList.add(String.valueOf(goods != null ? goods.getRoleLevel() : getGameInfo().getRoleLevel()));
        payReadyList.add(String.valueOf(getGameInfo().getRoleCreateTime()));
        payReadyList.add(String.valueOf(goods != null ? goods.getServerId() : getGameInfo().getServerId()));
        payReadyList.add(goods != null ? goods.getServerName() : getGameInfo().getServerName());
        payReadyList.add(goods != null ? goods.getPartyName() : getGameInfo().getPartyName());
        payReadyList.add(String.valueOf(amount));//价格
        payReadyList.add(String.valueOf(quantity));//数量
        payReadyList.add(channel);
        payReadyList.add(currencyType);//amountType
        // A 16th field is added only for a positive currency amount. With 0 the report has 15
        // fields; with 6.0 it ends in ",6.0".
        if(currencyAmount > 0) {
            payReadyList.add(String.valueOf(currencyAmount));//amount
        }
        sdkInterface(PAYTYPE, getReportContent(payReadyList));

        // Takes server, role and uid from game info even when goods supplied different values
        // above.
        payBtnLog(getGameInfo().getServerId(), getGameInfo().getRoleId(),
                getGameInfo().getRoleLevel(), getGameInfo().getGameUid());
    }

    @Override
    public void pay(String channel, Goods goods) {
        super.pay(channel, goods);
        PlatformLog.dd("CmbiPlugin pay() -> CMbi Start");

        // Opens the PAY funnel. payVerifySuccess, payFailed, payVerifyFailed and payCancel close
        // it, and cancel ends with a null error list just like success.
        if (PlatformSharedUtils.getBiSwitchPay()) {
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.PAY.getStart(), null, "");
        }
    }

    @Override
    public void payFailed(String orderId, Goods goods) {
        super.payFailed(orderId, goods);
        PlatformLog.dd("CmbiPlugin payFailed() -> CMbi Start");
        if (PlatformSharedUtils.getBiSwitchPay()) {
            // The reason embeds the order id, so orderId A1 gives "payFailed orderId=A1"; a null
            // id gives "payFailed orderId=null".
            List errList = new ArrayList<String>();
            errList.add("exception");
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.PAY.getEnd(), errList, "payFailed orderId=" + orderId);
        }
    }

    @Override
    public void payVerifySuccess(String orderId, double amount) {
        super.payVerifySuccess(orderId, amount);
        PlatformLog.dd("CmbiPlugin payVerifySuccess() -> CMbi Start");
        if (PlatformSharedUtils.getBiSwitchPay()) {
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.PAY.getEnd(), null, "");
        }
    }

    @Override
    public void payVerifyFailed(String orderId, double amount) {
        super.payVerifyFailed(orderId, amount);
        // No debug line is written on this path, only the event.
        if (PlatformSharedUtils.getBiSwitchPay()) {
            List errList = new ArrayList<String>();
            errList.add("exception");
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.PAY.getEnd(), errList, "payVerifyFailed orderId=" + orderId);
        }
    }

    @Override
    public void payCancel(String orderId, Goods goods) {
        super.payCancel(orderId, goods);
        PlatformLog.dd("CmbiPlugin payCancel() -> CMbi Start");
        if (PlatformSharedUtils.getBiSwitchPay()) {
            MbiCenter.getInstance().getEventService().sendPayEvent(
                    EventType.PAY.getEnd(), null, "");
        }
    }

    public void callFunctionBaas(int methodType, String module, String path, boolean needUpload, Map<String, String> map, JSONObject jsonObject, boolean isToken) {
        // Null arguments are replaced with empty objects, so both print as "{}". For example, (1,
        // "m", "p", true, null, null, false) produces "1,m,p,true,{},{},false".
        JSONObject object = jsonObject == null ? new JSONObject() : jsonObject;
        Map<String, String> mp = map == null ? new HashMap<String, String>() : map;

        PlatformLog.dd("CmbiPlugin callFunctionBaas() -> CMbi Start");
        ArrayList<String> list = new ArrayList<String>();
        list.add(String.valueOf(methodType));
        list.add(module);
        list.add(path);
        list.add(String.valueOf(needUpload));
        // The map is rendered by its toString as {k=v, k2=v2}, so a map with several entries adds
        // extra commas inside this one position.
        list.add(String.valueOf(mp));
        list.add(object.toString());
        list.add(String.valueOf(isToken));
        sdkInterface("callFunctionBaas", getReportContent(list));
    }

    @Override
    public void tokenVerify(boolean isSuccess) {
        super.tokenVerify(isSuccess);
        PlatformLog.dd("CmbiPlugin tokenVerify() -> CMbi Start");
        // Fields in order: result flag, game uid, channel oid, token; for example "true,u1,c1,t1".
        ArrayList<String> list = new ArrayList<String>();
        list.add(String.valueOf(isSuccess));
        list.add(getGameInfo().getGameUid());
        list.add(getGameInfo().getChannelOid());
        list.add(getGameInfo().getToken());
        sdkInterface("tokenVerify", getReportContent(list));
    }

    /**
     * 获取游戏内事件上报参数（以逗号拼接）
     *
     * @param list
     */
    protected String getReportContent(ArrayList<String> list) {
        // Appends each item followed by a comma, then removes the final comma. ["12","S1"] becomes
        // "12,S1," and then "12,S1". An empty list skips the removal and returns "". A null item
        // is appended by StringBuilder as the text null. Items are not escaped, so a comma inside
        // a value looks the same as a separator.
        StringBuilder builder = new StringBuilder();
        for(final String item : list) {
            builder.append(item);
            builder.append(",");
        }

        if(builder.length()>0) {
            builder.deleteCharAt(builder.length()-1);
        }

        return builder.toString();
    }

    /**
     * Produces 13 fields: the four in reportPayCommon's order (token, account id, channel oid,
     * game uid), then role name, role id, level, create time, server id, server name, party name,
     * balance and VIP level. The event name is the caller's, logout or switchUser here.
     */
    protected void reportAccount(String eventName) {
        ArrayList<String> list = new ArrayList<String>();

        list.add(getGameInfo().getToken());
        list.add(getGameInfo().getAccountId());
        list.add(getGameInfo().getChannelOid());
        list.add(getGameInfo().getGameUid());
        list.add(getGameInfo().getRoleName());
        list.add(getGameInfo().getRoleId());

        list.add(String.valueOf(getGameInfo().getRoleLevel()));
        list.add(String.valueOf(getGameInfo().getRoleCreateTime()));
        list.add(String.valueOf(getGameInfo().getServerId()));
        list.add(getGameInfo().getServerName());
        list.add(getGameInfo().getPartyName());
        list.add(String.valueOf(getGameInfo().getBalance()));
        list.add(String.valueOf(getGameInfo().getVipLevel()));

        sdkInterface(eventName, getReportContent(list));
    }
}
