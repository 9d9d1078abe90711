/*
 * Handles the reply to the verification code request from PhoneDynamicLoginDialogFragment. A
 * result of 1 starts a ResendCountDownTimer on the fragment's get-code view, with a total of
 * 60,000 ms and an interval of 1,000 ms. A failure toasts the error and resets that view's text.
 * onFinish dismisses the loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.ResendCountDownTimer;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class VerifyCodeRequestListener implements CyNetwork.OnRequestListener<Integer> {

    final PhoneDynamicLoginDialogFragment fragment;

    VerifyCodeRequestListener(PhoneDynamicLoginDialogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer i) {

        if (1 == i) {
            ResendCountDownTimer countDownTimer = new ResendCountDownTimer(fragment.getCodeView, 60 * 1000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void onFailed(String errorMessage) {

        ToastManager.showToast(fragment.getContext(), errorMessage);
        if (null != fragment.getCodeView) {
            fragment.getCodeView.setText(ResourcesUtil.getString("mgp_sdk_4_0_phone_dynamic_login_srt_5"));
        }
    }

    @Override
    public void onFinish() {

        fragment.fragmentHandler.dismissLoading();
    }
}
