/*
 * Links the phone dynamic-login dialog and an account name to a loading-dialog listener; no
 * listener methods are overridden.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneDynamicLoginCancelListener implements LoadingDialogFragment.LoadingListener {

    final PhoneDynamicLoginDialogFragment fragment;
    final String accountName;

    PhoneDynamicLoginCancelListener(PhoneDynamicLoginDialogFragment fragment, String accountName) {
        this.fragment = fragment;
        this.accountName = accountName;
    }
}
