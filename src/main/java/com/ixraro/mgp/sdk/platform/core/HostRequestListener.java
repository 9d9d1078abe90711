/*
 * Parses the host request response and reports either hostSuccess with the parsed JSON or
 * hostFailed to the presenter's channel handle.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

class HostRequestListener implements OnRequestListener<String> {
    final BaseGameSdk presenter;

    HostRequestListener(BaseGameSdk presenter) {
        this.presenter = presenter;
    }

    public void onSuccess(String response) {
        if (TextUtils.isEmpty(response)) {
            this.presenter.channelHandle.hostFailed();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                int status = json.getInt("status");
                // Only status 1 or -1 count as success; for example status 0 fails. A response
                // without a status field, or text that is not JSON, throws and the catch turns it
                // into hostFailed.
                if (status != 1 && status != -1) {
                    this.presenter.channelHandle.hostFailed();
                } else {
                    this.presenter.channelHandle.hostSuccess(new JSONObject(response));
                }
            } catch (Exception e) {
                PlatformLog.e("requestHost Exception " + e.toString());
                this.presenter.channelHandle.hostFailed();
            }
        }

    }

    public void onFailed(String error) {
        PlatformLog.e("requestHost onFailed " + error);
        this.presenter.channelHandle.hostFailed();
    }

    public void onFinish() {
    }
}
