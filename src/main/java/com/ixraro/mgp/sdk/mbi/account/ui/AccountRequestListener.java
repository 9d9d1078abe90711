/*
 * Carries one account's user id, token and account name into an asynchronous request and hands
 * them back to the switch-account dialog. A response goes to handleResponse and a failure goes to
 * handleLoginSuccess, each with the same three values. The finish callback does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class AccountRequestListener implements CyNetwork.OnRequestListener<String> {
    final HomePageSwitchAccountDialogFragment fragment;
    final String userId;
    final String token;
    final String account;

    AccountRequestListener(HomePageSwitchAccountDialogFragment fragment, String userId, String token, String account) {
        this.fragment = fragment;
        this.userId = userId;
        this.token = token;
        this.account = account;
    }

    public void onSuccess(String response) {
        this.fragment.handleResponse(response, this.userId, this.token, this.account);
    }

    public void onFailed(String errorMessage) {
        this.fragment.handleLoginSuccess(this.userId, this.token, this.account);
    }

    public void onFinish() {
    }
}
