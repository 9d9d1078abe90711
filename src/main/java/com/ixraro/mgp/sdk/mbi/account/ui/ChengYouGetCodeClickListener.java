/*
 * Handles a click by first recording a page-button event under cymobile_login and
 * again_get_verification, then asking the ChengYou login fragment to fetch a fresh security code.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;

class ChengYouGetCodeClickListener implements android.view.View.OnClickListener {
    final ChengYouLoginDialogFragment fragment;

    ChengYouGetCodeClickListener(ChengYouLoginDialogFragment chengYouLoginDialogFragment) {
        this.fragment = chengYouLoginDialogFragment;
    }

    @Override
    public void onClick(View view) {
        AccountUtil.pageBtn(fragment.getContext(), "cymobile_login", "again_get_verification");
        fragment.fetchSecurityCode();
    }
}
