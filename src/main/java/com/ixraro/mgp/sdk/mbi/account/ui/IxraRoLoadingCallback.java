/*
 * Implements LoadingListener for the IxraRo login dialog, keeping a fragment and message string
 * and declaring no methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class IxraRoLoadingCallback implements com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment.LoadingListener {
    final IxraRoLoginDialogFragment fragment;
    final String message;

    IxraRoLoadingCallback(IxraRoLoginDialogFragment ixraRoLoginDialogFragment, String str) {
        this.fragment = ixraRoLoginDialogFragment;
        this.message = str;
    }
}
