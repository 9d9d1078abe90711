/*
 * Cancels the requests tagged with the order id from AuthIDFragment.verifyIdentity when its
 * loading dialog is cancelled; the fragment argument itself is not kept.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;

public class LoadingCancelListener implements LoadingDialog.CancelCallback {

    public final String orderId;

    public LoadingCancelListener(AuthIDFragment fragment, String id) {
        super();
        orderId = id;
    }

    @Override
    public void onCancel() {
        AuthNetworkApi.getInstance().cancelAllRequests(orderId);
    }
}
