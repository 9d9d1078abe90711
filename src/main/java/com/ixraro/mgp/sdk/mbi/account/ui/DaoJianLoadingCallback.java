/*
 * Implements LoadingListener for the DaoJian login dialog, storing the fragment and a message
 * string without declaring any methods.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class DaoJianLoadingCallback implements com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment.LoadingListener {
    final DaoJianLoginDialogFragment fragment;
    final String message;

    DaoJianLoadingCallback(DaoJianLoginDialogFragment daoJianLoginDialogFragment, String str) {
        this.fragment = daoJianLoginDialogFragment;
        this.message = str;
    }
}
