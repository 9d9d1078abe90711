/*
 * Passes a Bitmap delivered through Response.Listener to a CyNetwork.OnRequestListener. onResponse
 * is the only hook this class implements, so it calls onSuccess and then onFinish in that order,
 * and it never reports a failure.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.graphics.Bitmap;

import com.ixraro.mgp.sdk.volley.core.Response;

class BitmapCallback implements Response.Listener<Bitmap> {


    final CyNetwork network;

    final CyNetwork.OnRequestListener listener;

    BitmapCallback(CyNetwork network, CyNetwork.OnRequestListener listener) {
        this.network = network;
        this.listener = listener;
    }

    @Override
    public void onResponse(Bitmap response) {
        listener.onSuccess(response);
        // 同时也是结束回调
        listener.onFinish();
    }
}
