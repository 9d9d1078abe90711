/*
 * Forwards the pay history request outcome to the presenter's channel handle: the raw response on
 * success, and a payHistoryFailed call without the error text on failure.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

class ResultForwardListener implements OnRequestListener<String> {
    final BaseGameSdk presenter;

    ResultForwardListener(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String response) {
        this.presenter.channelHandle.payHistorySuccess(response);
    }

    public void onFailed(String error) {
        this.presenter.channelHandle.payHistoryFailed();
    }

    public void onFinish() {
    }
}
