/*
 * Cancels the network requests for one order id when the loading dialog is cancelled; only the id
 * passed at construction is kept.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;

public class AuthCancelListener implements LoadingDialog.CancelCallback {

    public final String orderId;

    public AuthCancelListener(AuthActivity activity, String id) {
        super();
        orderId = id;
    }

    @Override
    public void onCancel() {
        AuthNetworkApi.getInstance().cancelAllRequests(orderId);
    }
}
