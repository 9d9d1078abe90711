/*
 * Pairs an activate-code click handler with a tag for a loading-dialog listener, overriding no
 * listener methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class ConfirmLoadingListener implements LoadingDialogFragment.LoadingListener {

    final ActivateCodeClickListener holder;
    final String tag;

    ConfirmLoadingListener(ActivateCodeClickListener holder, String tag) {
        this.holder = holder;
        this.tag = tag;
    }
}
