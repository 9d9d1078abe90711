/*
 * Ties the agreement fragment and a tag to a loading-dialog listener; it overrides no listener
 * methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class UserAgreementLoadingListener implements LoadingDialogFragment.LoadingListener {

    final UserAgreementFragment fragment;
    final String tag;

    UserAgreementLoadingListener(UserAgreementFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }
}
