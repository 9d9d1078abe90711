/*
 * Holds the login fragment and the request id from requestAccountJinGang, for the loading dialog
 * that doLogin shows.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

/**
 * 金刚登录时的Loading回调
 *
 */
class JinGangLoadingCallback implements LoadingDialogFragment.LoadingListener {

    final JinGangLoginDialogFragment fragment;
    final String requestId;

    JinGangLoadingCallback(JinGangLoginDialogFragment fragment, String requestId) {
        super();
        this.fragment = fragment;
        this.requestId = requestId;
    }
}
