/*
 * A third ChengYou LoadingListener that also only stores its fragment and message string, with no
 * methods declared here.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class ChengYouLoadingCallbackC implements com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment.LoadingListener {
    final ChengYouLoginDialogFragment fragment;
    final String message;

    ChengYouLoadingCallbackC(ChengYouLoginDialogFragment chengYouLoginDialogFragment, String str) {
        this.fragment = chengYouLoginDialogFragment;
        this.message = str;
    }
}
