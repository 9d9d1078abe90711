/*
 * Defines a contract for producing a request header map from context, URL, user and serial number.
 */
package com.ixraro.mgp.sdk.security.header.api;

import android.content.Context;

import java.util.Map;

/**
 * Header 定义接口
 */
public interface HeaderApi {

    Map<String, String> buildHeaders(Context appContext, String url, String userId, String accessSn);
}
