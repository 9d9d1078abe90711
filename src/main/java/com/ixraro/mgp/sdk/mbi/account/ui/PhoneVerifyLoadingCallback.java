/*
 * Links the loading dialog shown by requestVerifyCode to its fragment and the id of the pending
 * code request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneVerifyLoadingCallback implements LoadingDialogFragment.LoadingListener {

    final PhoneDynamicLoginDialogFragment fragment;

    final String requestId;

    PhoneVerifyLoadingCallback(PhoneDynamicLoginDialogFragment fragment, String requestId) {

        this.fragment = fragment;
        this.requestId = requestId;
    }

}
