/*
 * Routes the phone dynamic-login dialog after an account-type lookup. Type 2 can open the
 * LOGIN_CHENGYOU dialog with a prefixed account, and anything else opens LOGIN_OTHER. A failure
 * shows its error text as a toast, and onFinish dismisses the loading indicator.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class AccountTypeRequestListener implements CyNetwork.OnRequestListener<Integer> {

    final PhoneDynamicLoginDialogFragment fragment;
    final String account;

    AccountTypeRequestListener(PhoneDynamicLoginDialogFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onSuccess(Integer result) {
        boolean accTypeShow = (Boolean) SharedPreferencesUtils.get(fragment.getContext(), "accTypeShow", false);
        boolean hiddenEYAccount = (Boolean) SharedPreferencesUtils.get(fragment.getContext(), "hiddenEYAccount", true);

        // With the stored defaults (accTypeShow false, hiddenEYAccount true), the first clause
        // alone holds, so result 2 opens LOGIN_CHENGYOU. Type 2 falls through to LOGIN_OTHER only
        // when both flags are true. Account "abc" is passed on as "TYPE:Eabc".
        if (result == 2 && (!accTypeShow || !hiddenEYAccount)) {
            Bundle loginBundle = new Bundle();
            String accountName = "TYPE:E" + account;
            loginBundle.putString("account", accountName);
            fragment.fragmentHandler.switchDialog("LOGIN_CHENGYOU", loginBundle);
        } else {
            fragment.fragmentHandler.switchDialog("LOGIN_OTHER", null);
        }
    }

    @Override
    public void onFailed(String err) {
        ToastManager.showToast(fragment.getContext(), err);
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
