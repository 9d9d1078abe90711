/*
 * Dialog that hands the one-key login flow to OneKeyLoginManager once its activity exists, passing
 * the agreement and privacy links, this fragment for clicks, and a response handler bound to this
 * fragment. Clicks are forwarded to the manager, and dismissDialog informs the manager before
 * closing the dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginManager;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class OneKeyLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String privacyUrl = WebUrls.phonePrivacyUrl;
    private String userAgreementUrl = WebUrls.userAgreementUrl;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountLog.dd("one key login fragment on created");
        Bundle bundle = getArguments();
        if(bundle != null){
            String privacyName = bundle.getString("sdk_privacy_url");
            // A missing or empty argument keeps the default link from WebUrls; the user agreement
            // link below follows the same rule.
            privacyUrl = TextUtils.isEmpty(privacyName)?privacyUrl:privacyName;
            String userAgreement = bundle.getString("sdk_user_url");
            userAgreementUrl = TextUtils.isEmpty(userAgreement)?userAgreementUrl:userAgreement;
        }

        NotchUtil.hideBottomUIMenuForDialog(getDialog());

        showLoginUi();
    }

    @Override
    public void onClick(View v) {
        OneKeyLoginManager.getInstance().click(this, v);

    }

    final void dismissDialog() {
        OneKeyLoginManager.getInstance().dismiss(getActivity());
        // Allows state loss so the dialog can close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void showLoginUi() {
        AccountLog.dd("one key login fragment show login ui");
        OneKeyLoginManager.getInstance().execute(getActivity(), this, userAgreementUrl, privacyUrl, new OneKeyLoginResponseHandler(this));
    }
}
