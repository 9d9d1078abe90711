/*
 * Holds the account activity and a tag for a loading-dialog listener, with no listener methods
 * overridden.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class ActivityLoadingListener implements LoadingDialogFragment.LoadingListener {

    final AccountActivity activity;
    final String tag;

    ActivityLoadingListener(AccountActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
