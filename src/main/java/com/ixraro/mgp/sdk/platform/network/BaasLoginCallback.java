/*
 * Handles the reply to a baas login made on behalf of a GameBaas. On success it stores the
 * returned token and replays the caller's original baas call with the mode, url, label, params and
 * callback saved in that GameBaas. On failure it forwards the error to that saved callback. Each
 * result and error path also reports the token check outcome to PlatformGame.game(); the finish
 * path does not.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

class BaasLoginCallback implements OnBaasCallback {
    final NetCenter netCenter;
    final GameBaas baas;

    BaasLoginCallback(NetCenter netCenter, GameBaas gb) {
        this.netCenter = netCenter;
        baas = gb;
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        PlatformLog.dd("Baas Login error" + result);
        baas.getCallback().onHandleError(label, httpCode, result);
        PlatformGame.game().baasTokenVerify(false);
    }

    @Override
    public void onHandleFinish(Object label) {
        PlatformLog.dd("Baas Login finish");
        // Finish is forwarded with the GameBaas's stored label, not the label argument.
        baas.getCallback().onHandleFinish(baas.getLabel());
    }

    @Override
    public void onHandleResult(Object label, String result) {
        try {
            PlatformLog.dd("Baas Login result");
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            PlatformLog.d("Baas code = " + code);
            String msg = jsonObject.optString("message");
            // Code 1 is success; optString turns a missing "token" into an empty string, which is
            // still stored.
            if (code == 1) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String cyToken = dataObj.optString("token");
                // The token is stored before the original request is re-issued, so the replay runs
                // after setCyToken.
                baas.setCyToken(cyToken);
                BaasImpl.getInstance().callFunctionBaas(baas.getRequestMode(), baas.getUrl(), baas.getLabel(),
                        baas.isDefaultParams(), baas.getHeadParams(), baas.getRequestParams(), baas.getCallback());
                PlatformGame.game().baasTokenVerify(true);
            } else {
                // Code 2001 also marks the channel token as unverified before the error is
                // forwarded. Any other non-1 code only forwards the body's code and message
                // through the httpCode and result slots.
                if (code == 2001) {
                    PlatformLog.d("Baas channel tokenVerify is false");
                    PlatformGame.game().tokenVerify(false, null, null, null);
                }
                baas.getCallback().onHandleError(label, code, msg);
                PlatformGame.game().baasTokenVerify(false);
            }
        } catch (JSONException e) {
            // Invalid JSON, a missing "code", or a missing "data" on success ends here and is
            // reported as BAASFAILED_60022.
            baas.getCallback().onHandleError(label, ResultCode.BAASFAILED_60022.getCode(), ResultCode.BAASFAILED_60022.getMessage());
            PlatformGame.game().baasTokenVerify(false);
            e.printStackTrace();
        }
    }
}
