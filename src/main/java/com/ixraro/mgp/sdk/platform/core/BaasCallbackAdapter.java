/*
 * Forwards BaaS results and errors to the presenter's channel handle, passing the request tag
 * along as its String key.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;

class BaasCallbackAdapter implements OnBaasCallback {
    final BaseGameSdk presenter;

    BaasCallbackAdapter(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    /**
     * The tag is cast to String, so every BaaS request routed here needs a String tag.
     */
    public void onHandleError(Object tag, int code, String message) {
        this.presenter.channelHandle.baasFailedResult((String)tag, code, message);
    }

    public void onHandleResult(Object tag, String result) {
        this.presenter.channelHandle.baasSuccessResult((String)tag, result);
    }

    public void onHandleFinish(Object tag) {
    }
}
