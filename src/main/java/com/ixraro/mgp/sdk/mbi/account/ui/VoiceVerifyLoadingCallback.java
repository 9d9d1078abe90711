/*
 * Links the loading dialog shown by requestVoiceCode to its fragment and the id of the pending
 * voice code request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class VoiceVerifyLoadingCallback implements LoadingDialogFragment.LoadingListener {

    final PhoneDynamicLoginDialogFragment fragment;

    final String requestId;

    VoiceVerifyLoadingCallback(PhoneDynamicLoginDialogFragment fragment, String requestId) {

        this.fragment = fragment;
        this.requestId = requestId;
    }

}
