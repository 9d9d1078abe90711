/*
 * Click listener that asks the agreement fragment to send its agreement request whenever the bound
 * view is clicked.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {

    final UserAgreementFragment fragment;

    UserAgreementClickListener(UserAgreementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestAgreement();
    }
}
