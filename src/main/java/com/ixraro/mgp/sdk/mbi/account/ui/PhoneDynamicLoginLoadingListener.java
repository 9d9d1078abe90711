/*
 * Links the phone dynamic-login dialog and an account to a loading-dialog listener, with no
 * overridden listener methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneDynamicLoginLoadingListener implements LoadingDialogFragment.LoadingListener {

    final PhoneDynamicLoginDialogFragment fragment;
    final String account;

    PhoneDynamicLoginLoadingListener(PhoneDynamicLoginDialogFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }
}
