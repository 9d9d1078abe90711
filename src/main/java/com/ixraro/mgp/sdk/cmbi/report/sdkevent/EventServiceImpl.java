/*
 * Sends SDK events to the reporting back end along two paths. The init, login, pay and extend
 * senders append their own category tag to the caller's tags, then go through reportEvent, which
 * joins the tags, encodes the message and hands a code/tag/content map to ReportApi.report under
 * the SDK_EVENT key. The pre-init sender builds its own RequestParams with app and device fields
 * and posts them directly through HttpRequest. That request's only callback is
 * SdkEventReportListener, which just logs the outcome. Both paths encode the message through
 * encodeContent.
 */
package com.ixraro.mgp.sdk.cmbi.report.sdkevent;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: Sdk 事件上报
 */
public class EventServiceImpl implements EventService {

    /**
     * Builds the three-field payload shared by the four categorized senders; the second argument
     * to ReportApi.report is passed as an empty string.
     */
    private void reportEvent(String state, List<String> tagList, String msg) {
        Map<String,String> map = new HashMap<>();
        map.put("code", state);
        map.put("tag", joinTags(tagList));
        map.put("content", encodeContent(msg));
        ReportApi.report(ReportApi.ReportKey.SDK_EVENT.getKey(),"",map);
    }

    @Override
    public void sendExtandEvent(String state, List<String> tagList, String msg) {
        // A null tag list becomes a new list, so a report always carries at least its category
        // tag; the same guard appears in each categorized sender.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        // The tag is appended to the list the caller passed in, so the caller's list keeps the
        // extra entry after the call.
        tagList.add(EventTag.EXTAND.getTagName());
        reportEvent(state, tagList, msg);
    }

    @Override
    public void sendInitEvent(String state, List<String> tagList, String msg) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        tagList.add(EventTag.INIT.getTagName());
        reportEvent(state, tagList, msg);
    }

    @Override
    public void sendLoginEvent(String state, List<String> tagList, String msg) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        tagList.add(EventTag.LOGIN.getTagName());
        reportEvent(state, tagList, msg);
    }

    @Override
    public void sendPayEvent(String state, List<String> tagList, String msg) {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        tagList.add(EventTag.PAY.getTagName());
        reportEvent(state, tagList, msg);
    }

    @Override
    public void sendPreInitEvent(Context context, String isSuc, String tag, String msg, String appKey, String gameVersion, String channelId, String netInfo, String version) {
        // The code goes out as "code" and the single tag string goes out unchanged. "time" is
        // epoch milliseconds, and device, deviceid, network, system and isjailbreak are sent as
        // empty strings.
        RequestParams params = new RequestParams();
        params.putLinked("code", isSuc);
        params.putLinked("appkey", appKey);
        params.putLinked("gameversion", gameVersion);
        params.putLinked("gamechannel", channelId);
        params.putLinked("time", System.currentTimeMillis());
        params.putLinked("uniqueid", ShareUtils.getUUID(context)); // 手机系统唯一id
        params.putLinked("device", ""); // 设备型号
        params.putLinked("deviceid", ""); // 设备唯一id
        params.putLinked("network", ""); // 网络类别
        params.putLinked("ip", netInfo); // 手机ip地址
        params.putLinked("system", ""); // 操作系统
        params.putLinked("tag", tag);
        params.putLinked("content", encodeContent(msg));
        params.putLinked("version", version);
        params.putLinked("isjailbreak", "");
        MbiLog.i("sendPreInitEvent requestParams = " + params.toString());
        HttpRequest req  = new HttpRequest();
        req.sendRequest(context, params, ReportApi.ReportKey.SDK_EVENT.getKey(), new SdkEventReportListener(this, isSuc));
    }

    /**
     * Joins the tags with commas, for example ["a","init"] becomes "a,init". Because every tag
     * adds a trailing comma, a non-empty result always ends in one and the last comma is dropped;
     * an empty list gives "".
     */
    private static String joinTags(List<String> tagList) {
        StringBuilder builder = new StringBuilder();
        for (String tag : tagList) {
            builder.append(tag);
            builder.append(",");
        }
        if (builder.length() > 0 && builder.toString().endsWith(",")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * 处理事件上报上传内容
     * @return content的字符串
     */
    private static String encodeContent(String content) {
        // Null or empty content becomes "" instead of being wrapped or encoded.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        // Content that parses as a JSON object is re-serialized and URL-encoded as UTF-8; any
        // other text, such as "timeout", is wrapped as {"CustomParam":"timeout"} and then encoded.
        // The raw text is returned only if both attempts throw.
        try {
            JSONObject jsonObj = new JSONObject(content);
            return URLEncoder.encode(jsonObj.toString(), "utf-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            JSONObject upLoadContent = new JSONObject();
            try {
                upLoadContent.put("CustomParam", content);
                return URLEncoder.encode(upLoadContent.toString(), "utf-8");
            } catch (JSONException | UnsupportedEncodingException e1) {
                MbiLog.e("Failed to convert to JSON：" + e1);
            }
        }
        return content;
    }



}
