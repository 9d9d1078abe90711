/*
 * Reads the "ip" field of a JSON response into a CyIP and passes it to the listener's onSuccess;
 * errors and finish are forwarded as they are.
 */
package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.bean.CyIP;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONObject;

class CyIpCallback extends OnNetworkCallBack<CyIP> {
    final NetCenter netCenter;
    final OnRequestListener listener;

    CyIpCallback(NetCenter netCenter, OnRequestListener listener) {
        super();
        this.netCenter = netCenter;
        this.listener = listener;
    }

    @Override
    public void onHandleResult(Object label, CyIP result) {
        // A null result only comes from a failed parse, and that failure has already been
        // reported. Skipping it keeps the listener from also getting a null success.
        if (result == null) {
            return;
        }
        listener.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int httpCode, String result) {
        listener.onFailed(result);
    }

    @Override
    public void onHandleFinish(Object label) {
        listener.onFinish();
    }

    @Override
    public CyIP onResultParser(Object label, String result) throws Exception {
        // Parse failures do not throw. The listener is told "request ip error" here and null is
        // returned instead.
        CyIP ip = null;
        try {
            JSONObject obj = new JSONObject(result);
            String ipResult = obj.getString("ip");
            ip = new CyIP(ipResult);
        } catch (Throwable e) {
            listener.onFailed("request ip error");
        }
        return ip;
    }
}
