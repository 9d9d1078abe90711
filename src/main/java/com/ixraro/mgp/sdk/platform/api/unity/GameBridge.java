/*
 * Static entry points that Unity code calls to drive the platform SDK, most of them forwarding
 * their arguments unchanged to PlatformGame.game(). Two methods do work of their own:
 * callFunctionBaas parses JSON strings into the map and JSONObject the SDK method takes, and the
 * long pay overload builds a Goods object. The only shared state is the result callback kept in
 * _cb, which setCallback stores and initSDK hands to the SDK, so setCallback has to run before
 * initSDK for results to reach the caller.
 */
package com.ixraro.mgp.sdk.platform.api.unity;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBridge {

    /**
     * Result callback shared between setCallback and initSDK; it stays null until setCallback
     * runs, and only the most recent value is passed on.
     */
    private static OnResultCallback _cb;

    /**
     * Flattens the JSON object on top of the stack into map, recursing into nested objects so
     * their keys land at the same level; for {"a":"1","b":{"c":"2"}} the map ends up as a=1, c=2
     * and b itself is not stored. A key repeated across levels keeps whichever value is put last,
     * and each non-object value is cast to String.
     */
    private static Map<String, String> JsonToMap(Stack<JSONObject> jstack, Map<String, String> map)
            throws IOException, JSONException {
        if (jstack == null && jstack.pop() == null)
            return null;
        JSONObject j = jstack.pop();
        Iterator<String> it = j.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object o = j.get(key);
            if (o instanceof JSONObject) {
                // nested objects are flattened into the same map
                jstack.push((JSONObject) o);
                // The recursive call pops the object just pushed, so the stack returns to its
                // earlier size before the loop continues; the shared map is filled in place, so
                // the return value is not needed here.
                JsonToMap(jstack, map);
            } else {
                map.put(key, (String) o);
            }
        }

        return map;
    }

    public static boolean apiAvailable(int apiCode) {
        return PlatformGame.game().apiAvailable(apiCode);
    }

    /**
     * Headers is parsed and flattened into a string map and params into a JSONObject, each staying
     * null when its string is null or empty, and both go to PlatformGame.game().callFunctionBaas
     * in that order. If either string is not valid JSON the exception is printed, and both the SDK
     * call and the Complete log line are skipped.
     */
    public static void callFunctionBaas(int accountType, String functionName, String url, boolean isWrapper, String params, String headers, boolean futuresFlag) {
        PlatformLog.dd("Unity callFunctionBaas() -> "+"start");
        try {

            Map<String, String> mapParams = null;
            if (!TextUtils.isEmpty(headers)) {
                JSONObject jobj = new JSONObject(headers);
                Stack<JSONObject> jstack = new Stack<>();
                jstack.push(jobj);
                mapParams = new HashMap<>();
                mapParams = JsonToMap(jstack, mapParams);
            }
            JSONObject jsonHeaders = null;
            if (!TextUtils.isEmpty(params)) {
                jsonHeaders = new JSONObject(params);
            }
            PlatformGame.game().callFunctionBaas(accountType, functionName, url, isWrapper, mapParams, jsonHeaders, futuresFlag);

            PlatformLog.dd("Unity callFunctionBaas() -> "+"Complete");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void certificationInfo(String info) {
        PlatformGame.game().certificationInfo(info);
    }

    public static void certificationIntent() {
        PlatformGame.game().certificationIntent();
    }

    public static void channelExtend(String key, String value) {
        PlatformGame.game().channelExtend(key, value);
    }

    public static void currencyReqMet(String currencyId, String method, String... params) {
        PlatformGame.game().currencyReqMet(currencyId, method, params);
    }

    public static void currencyReqMetJson(String currencyId, String method, String json) {
        PlatformGame.game().currencyReqMetJson(currencyId, method, json);
    }

    public static void enterServer(int zoneId, String zoneName) {
        PlatformGame.game().enterServer(zoneId, zoneName);
    }

    public static void exit() {
        PlatformGame.game().exit();
    }

    public static void fps(int fps) {
        PlatformGame.game().fps(fps);
    }

    public static void gameEvent(String json) {
        PlatformGame.game().gameEvent(json);
    }

    public static void gameStarted(String lv, String country, int rolelv, String roleName, int grade, int viplv, long roleCTime) {
        PlatformGame.game().gameStarted(lv, country, rolelv, roleName, grade, viplv, roleCTime);
    }

    public static void getHost() {
        PlatformGame.game().getHost();
    }

    public static void goodsData() {
        PlatformGame.game().goodsData();
    }

    /**
     * Passes the callback stored by setCallback; if setCallback has not run yet, the stored value
     * is null.
     */
    public static void initSDK() {
        PlatformGame.game().initSDK(_cb);
    }

    public static void isAuthention() {
        PlatformGame.game().isAuthention();
    }

    public static void killGame() {
        PlatformGame.game().killGame();
    }

    public static void loadUrl(String url, String title) {
        PlatformGame.game().loadUrl(url, title);
    }

    public static void login() {
        PlatformGame.game().login();
    }

    public static void logout() {
        PlatformGame.game().logout();
    }

    public static void notify(String arg) {
        PlatformGame.game().notify(arg);
    }

    public static void otherVerify(String data) {
        PlatformGame.game().otherVerify(data);
    }

    public static void pay(String goodsID, String goodsName, int unitPrice, int buyCount) {
        PlatformGame.game().pay(goodsID, goodsName, unitPrice, buyCount);
    }

    public static void payHistory(int start, int end) {
        PlatformGame.game().payHistory(start, end);
    }

    public static void payHistoryView() {
        PlatformGame.game().payHistoryView();
    }

    public static void payWilful(String key, double money, String currency, int score, int isbind) {
        PlatformGame.game().payWilful(key, money, currency, score, isbind);
    }

    public static void permissionReRequest(String title, String msg, String activityTitle, String activityMsg,
                                           boolean cancelable, String... permissions) {
        PlatformGame.game().permissionReRequest(title, msg, activityTitle, activityMsg, cancelable, permissions);
    }

    public static boolean pluginAvailable(String pluginId) {
        return PlatformGame.game().pluginAvailable(pluginId);
    }

    public static void replaceOrder() {
        PlatformGame.game().replaceOrder();
    }

    public static void roleCreate(String lv, String country, int rolelv, long roleCTime) {
        PlatformGame.game().roleCreate(lv, country, rolelv, roleCTime);
    }

    public static void roleUpgrade(int rolelv) {
        PlatformGame.game().roleUpgrade(rolelv);
    }

    public static void serviceCenter() {
        PlatformGame.game().serviceCenter();
    }

    /**
     * Replaces the shared callback used by later initSDK calls; the SDK keeps whatever object it
     * was given at initSDK time, so a new callback set afterwards reaches it only if initSDK runs
     * again.
     */
    public static void setCallback(OnResultCallback cb) {
        _cb = cb;
    }

    public static void showBindingView() {
        PlatformGame.game().showBindingView();
    }

    public static void showToast(String msg) {
        PlatformGame.game().showToast(msg);
    }

    public static void switchUser() {
        PlatformGame.game().switchUser();
    }

    public static void tokenVerify(boolean isWrapper, String url, String token, String params) {
        PlatformGame.game().tokenVerify(isWrapper, url, token, params);
    }

    public static void userCenter() {
        PlatformGame.game().userCenter();
    }

    /**
     * The Goods constructor takes name, count, id, price text and price in that order, which
     * differs from this method's parameter order. The setters are chained, with coinCount stored
     * through setType, and grade and vipGrade are passed beside the goods rather than inside it.
     */
    public static void pay(String goodsId, int goodsCount, String goodsName, String goodsPriceFormat,
                           double goodsPrice, String goodsIcon, String goodsDescribe, String pushInfo, int coinCount,
                           int grade, int vipGrade) {
        Goods goods = new Goods(goodsName, goodsCount, goodsId, goodsPriceFormat, goodsPrice);
        goods.setGoodsIcon(goodsIcon).setGoodsDescribe(goodsDescribe).setPushInfo(pushInfo).setType(coinCount);

        PlatformGame.game().pay(goods, grade, vipGrade);
    }

    /**
     * Overload that hands a single parameter string to the SDK untouched; the four-argument and
     * eleven-argument overloads cover the other forms.
     */
    public static void pay(String params) {
        PlatformGame.game().pay(params);
    }

}
