/*
 * Pairs the account activity with a tag for a loading-dialog listener; it overrides no listener
 * methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AccountLoadingListener implements LoadingDialogFragment.LoadingListener {

    final AccountActivity activity;
    final String tag;

    AccountLoadingListener(AccountActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
