/*
 * Exchanges a carrier login token for an account through one signed POST to the server.
 * requestAccountUnionLogin builds a JSON body from the device id, token, app id and local IP,
 * picks the host with getURL from the debug mode, and parses the reply as OneKeyLogin. The signing
 * headers are produced from the same serialized body when the request asks for them. Results,
 * errors and completion are handed to the caller's OnRequestListener.
 */
package com.ixraro.mgp.sdk.mbi.account.onekeylogin;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResult;
import com.ixraro.mgp.sdk.mbi.account.bean.OneKeyLogin;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * 梦网一键登录接口
 */
public class MwOneKeyLoginNetwork {

    /**
     * Callback for the caller: onSuccess gets the parsed model, onFailed gets a display message,
     * and onFinish comes from the request's finish callback.
     */
    public interface OnRequestListener<T>{
        void onSuccess(T model);
        void onFailed(String message);
        void onFinish();
    }

    /**
     * 梦网一键登录接口路径
     */
    public static String UNION_LOGIN = "/gateway/sdk/other/account/mengwang/AuthGetNumberAndMLogin.json";

    public static String getURL(int debugMode, String url){
        String netPath = "";
        if(debugMode == 1){
            netPath = "t";
        }else if(debugMode == 2){
            netPath = "y";
        }
        StringBuilder internetUrl = new StringBuilder("https://").append(netPath);
        internetUrl.append("gateway").append(".example");
        internetUrl.append(url);
        return internetUrl.toString();
    }

    public static void requestAccountUnionLogin(Context context, String appid, String token, int debugMode, final OnRequestListener<OneKeyLogin> requestListener){
        JSONObject requestBody = new JSONObject();
        // Any error while adding fields is only logged, so the request is still sent with the
        // fields added before the failure.
        try {
            requestBody.put("device_id", PlatformUtils.getLocalDeviceId(context));
            requestBody.put("token", token);
            requestBody.put("appid", appid);
            requestBody.put("userip", NetWorkUtils.getLocalIpAddress(context));
        }catch (Throwable e){
            AccountLog.e(e);
        }
        // The signature headers are computed from this string, and requestBody is sent as the body. Both
        // must come from the same finished object, so no field may be added after this line.
        final String signData = requestBody.toString();
        String url = getURL(debugMode, UNION_LOGIN);
        // 1 为 POST 请求
        BeanRequest<OneKeyLogin> request = new BeanRequest<OneKeyLogin>(1, url,
                "MW ONE KEY LOGIN", new OnNetworkCallBack<OneKeyLogin>() {
            @Override
            public OneKeyLogin onResultParser(Object label, String result) throws ParseError {
                try {
                    // Any parse failure is converted to ParseError, so a bad reply is not passed
                    // to onHandleResult.
                    return OneKeyLogin.toJson(result);
                } catch (Throwable e) {
                    throw new ParseError();
                }
            }

            @Override
            public void onHandleResult(Object label, OneKeyLogin model) {
                requestListener.onSuccess(model);
            }

            @Override
            public void onHandleError(Object label, int statusCode, String error) {
                // For HTTP 400 the body is read as ErrorResult and its client message passed on;
                // if that parsing fails, or for any other status, the raw error text is passed
                // instead.
                if(statusCode == 400){
                    try {
                        ErrorResult errorResult = ErrorResult.toJson(error);
                        requestListener.onFailed(errorResult.getClient_message());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        requestListener.onFailed(error);
                    }
                }else{
                    requestListener.onFailed(error);
                }
            }

            @Override
            public void onHandleFinish(Object label) {
                requestListener.onFinish();
            }
        });
        request.setRequestBody(requestBody);
        // Headers are supplied through a callback that signs the captured signData string, so they
        // match the body set just above.
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object identifier) {
                Map<String, String> header = CYSecurity.getInstance().getHeader(signData);
                return header;
            }
        });
        // Hands the request to the shared Volley instance; the outcome comes back only through the
        // callbacks above.
        Volley.getInstance().execute(request);
    }

}
