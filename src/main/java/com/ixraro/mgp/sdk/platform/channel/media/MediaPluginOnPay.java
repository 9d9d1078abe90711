/*
 * Single shared instance that reports payments to media plugins. init scans the config's
 * "pluginClass" names and sets pluginMediaType and isExitTdPlugin. paySuccess reports the order
 * live for each enabled channel once its switch request answers, then deletes the cached record.
 * doPayMediaEvent sends non-TD reports through a custom-postback check, and executePlugin calls
 * the chosen plugin by class name through PlatformGame.game().currencyReqMetJson with the method
 * "onPay".
 */
package com.ixraro.mgp.sdk.platform.channel.media;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "onPay" 事件的媒体回传处理
 */
public class MediaPluginOnPay extends MediaPluginAbstract {

    /**
     * The state that init sets is kept in this one instance and shared by every caller.
     */
    private static final MediaPluginOnPay INTANCE = new MediaPluginOnPay();

    public static MediaPluginOnPay getInstance() {
        return INTANCE;
    }

    @Override
    public void init(Context context, PlatformConfig platformConfig) {
        super.init(context, platformConfig);
        //检测当前渠道有没有集成媒体插件
        try {
            // Names are matched by suffix. A later media entry overwrites an earlier one, so the
            // last one listed wins. Example: ["a.GDTActionPlugin", "b.TdPlugin"] gives "GDT" and
            // sets the TD flag.
            if (platformConfig.getPluginParam() != null && platformConfig.getPluginParam().has("pluginClass")) {
                JSONArray pluginClass = platformConfig.getPluginParam().getJSONArray("pluginClass");
                for (int i = 0; i < pluginClass.length(); i++) {
                    String pluginClassName = pluginClass.getString(i);
                    if (pluginClassName.endsWith("CYTouTiaoPlugin")) {
                        pluginMediaType = "DY";
                    } else if (pluginClassName.endsWith("GDTActionPlugin")) {
                        pluginMediaType = "GDT";
                    } else if (pluginClassName.endsWith("KuaiShouPlugin")) {
                        pluginMediaType = "KS";
                    } else if (pluginClassName.endsWith("TdPlugin")) {
                        isExitTdPlugin = true;
                    }
                }
            } else {
                PlatformLog.i("橙柚渠道——>", "no media plugin");
            }
        } catch (Exception exception) {
            PlatformLog.e("橙柚渠道——>", "media plugin read error: " + exception.getMessage());
        }
    }

    @Override
    public void paySuccess(Context context, PlatformConfig platformConfig, GameInfo user, Goods goods, String payAcc, String orderId, String payWay) {
        // The base method is empty.
        super.paySuccess(context, platformConfig, user, goods, payAcc, orderId, payWay);
        if (pluginMediaType != null) {
            //接口调用
            NetUtils.requestMediaPaySwitch(pluginMediaType, user, new NetUtils.OnPaySwitchListener() {
                @Override
                public void onSwitchResult(boolean isSwitchOn, boolean isReportPrice) {
                    // The price is sent or zeroed according to the server's isReportPrice answer.
                    if (isSwitchOn) {
                        doPayMediaEvent(pluginMediaType, payAcc, payWay, getPayEventLogContent(isReportPrice, orderId, goods, user));
                    }
                    // The cached record is deleted whether the switch is on or off, so an order
                    // reported through this live path is never resent by the cache pass.
                    deleteByOrderId(context, orderId);
                }
            });
        }
        if (isExitTdPlugin) {
            //当前媒体渠道中存在TdPlugin,开始TD媒体开关请求
            NetUtils.requestTdOnlineConfig(new NetUtils.OntGetValueByKeyTdListener() {
                @Override
                public void onTdSwitchResult(boolean isSwitchOn, boolean isReportPrice) {
                    if (isSwitchOn) {
                        doPayMediaEvent("TD", payAcc, payWay, getPayEventLogContent(isReportPrice, orderId, goods, user));
                    }
                    deleteByOrderId(context, orderId);
                }
            });
        }
    }

    @Override
    protected void doPayMediaEvent(String pluginMedia, String payAcc, String payWay, JSONObject cacheJson) {
        // TD skips the custom-postback check and goes straight to its plugin.
        if ("TD".equals(pluginMedia)) {
            //TD渠道不走回传
            executePlugin(pluginMedia, payAcc, payWay, cacheJson);
        } else {
            //一方回传
            NetUtils.requestCustomPostbakOnlineConfig(platformConfig.getParam().getCmbiChannelId(), new NetUtils.OntGetValueByKeyCustomPostbackListener() {
                @Override
                public void onCustomPostbackResult(boolean isCustomPostback) {
                    if (isCustomPostback) {
                        //需要自定义一方回传
                        customPostbackReport(pluginMedia, payAcc, payWay, cacheJson);
                    } else {
                        executePlugin(pluginMedia, payAcc, payWay, cacheJson);
                    }
                }
            });
        }
    }

    /**
     * 自定义一方回传
     *
     * @param pluginMedia
     * @param payAcc
     * @param payWay
     * @param cacheJson
     */
    private void customPostbackReport(String pluginMedia, String payAcc, String payWay, JSONObject cacheJson) {
        // These values come from the report record and are sent to the custom postback request.
        String gameUid = cacheJson.optString("gameUid");
        final String orderId = cacheJson.optString("orderId");
        double unitPrice = cacheJson.optDouble("goodsPrice");
        //自定义回传
        NetUtils.requestBiCustomPostBack(platformConfig, gameUid, orderId, unitPrice, new NetUtils.onRequestCustomPostBackListener() {
            @Override
            public void onResult(boolean isFeedback, JSONArray jsonTdArray) {
                PlatformLog.i("橙柚渠道——>", "自定义回传接口结果; isFeedback = " + isFeedback + ", array = " + jsonTdArray);
                // When the backend declines custom postback, the record is reported unchanged
                // through the normal plugin call.
                if (!isFeedback) {
                    executePlugin(pluginMedia, payAcc, payWay, cacheJson);
                    return;
                }
                if (jsonTdArray != null && jsonTdArray.length() > 0) {
                    //后台返回订单集合时，将集合中的订单逐一进行回传
                    for (int i = 0; i < jsonTdArray.length(); i++) {
                        JSONObject orderObj = jsonTdArray.optJSONObject(i);
                        String roleId = orderObj.optString("userId");
                        String feedbackOrderId = orderObj.optString("orderId");
                        String amount = orderObj.optString("orderAmount");
                        try {
                            cacheJson.put("gameUid", roleId);
                            cacheJson.put("orderId", feedbackOrderId);
                            cacheJson.put("goodsPrice", amount);
                            executePlugin(pluginMedia, payAcc, payWay, cacheJson);
                            //订单上报后，同样删除掉缓存文件
                            deleteByOrderId(mContext, orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    //返回集合为空时，上报custom_feed_back_null埋点
                    PlatformLog.d("橙柚渠道——>", "自定义回传接口返回集合为空，进行custom_feed_back_null埋点");
                    // An empty or missing list sends the whole record as a feedback event instead
                    // of calling a plugin.
                    NetUtils.requestAdFeedBackEvent(cacheJson);
                }
            }
        });
    }

    /**
     * 媒体插件执行
     *
     * @param pluginMedia
     * @param payAcc
     * @param payWay
     * @param cacheJson
     */
    private void executePlugin(String pluginMedia, String payAcc, String payWay, JSONObject cacheJson) {
        // Unknown codes match no case and do nothing.
        if (pluginMedia == null) {
            return;
        }
        PlatformLog.i("橙柚渠道——>", "调用媒体插件；mediaType = " + pluginMedia + ", 上报媒体入参: " + cacheJson.toString());
        switch (pluginMedia) {
            case "TD":
                try {
                    // Only the TD call receives payAcc and payWay; the other plugins get the
                    // record as it is.
                    cacheJson.put("payAcc", payAcc);
                    cacheJson.put("payWay", payWay);
                    PlatformGame.game().currencyReqMetJson("TdPlugin", "onPay", cacheJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "DY":
                PlatformGame.game().currencyReqMetJson("CYTouTiaoPlugin", "onPay", cacheJson.toString());
                break;
            case "KS":
                PlatformGame.game().currencyReqMetJson("KuaiShouPlugin", "onPay", cacheJson.toString());
                break;
            case "GDT":
                PlatformGame.game().currencyReqMetJson("GDTActionPlugin", "onPay", cacheJson.toString());
                break;
        }
    }
}
