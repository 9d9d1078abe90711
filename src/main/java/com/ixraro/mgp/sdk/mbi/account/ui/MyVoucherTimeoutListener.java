/*
 * Runs when the fragment's loading dialog times out and shows the network error view in place of
 * the list and empty content, as onFailed does when no items are loaded.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutProgressDialog;

class MyVoucherTimeoutListener implements TimeoutProgressDialog.TimeOutListener {
    final MyVoucherFragment fragment;

    MyVoucherTimeoutListener(MyVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeOutDismiss() {
        fragment.listView.setVisibility(View.GONE);
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.netErrorView.setVisibility(View.VISIBLE);
    }
}
