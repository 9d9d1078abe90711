package com.ixraro.mgp.sdk.cmbi.report.sdkevent;

import android.content.Context;

import java.util.List;

/**
 * @Description: SDK事件定义
 */
public interface EventService {
    /**
     * sdk 预初始化事件
     * @param isSuc 事件码
     * @param tag 事件标签
     * @param msg json信息
     */
    void sendPreInitEvent(Context context, String isSuc, String tag, String msg, String appKey, String gameVersion, String channelId, String netInfo, String version);

    /**
     * sdk 初始化相关
     * @param state 事件码
     * @param tagList 事件标签
     * @param msg 事件内容
     */
    void sendInitEvent(String state, List<String> tagList, String msg);

    /**
     * sdk 登录相关
     * @param state 事件码
     * @param tagList 事件标签
     * @param msg 事件内容
     */
    void sendLoginEvent(String state, List<String> tagList, String msg);

    /**
     * sdk 支付相关
     * @param state 事件码
     * @param tagList 事件标签
     * @param msg 事件内容
     */
    void sendPayEvent(String state, List<String> tagList, String msg);

    /**
     * sdk 扩展相关
     * @param state 事件码
     * @param tagList 事件标签
     * @param msg 事件内容
     */
    void sendExtandEvent(String state, List<String> tagList, String msg);
}
