/*
 * Puts a fetched bitmap into the ChengYou login dialog's security-code image and reveals its
 * container. On failure it toasts the message, and onFinish dismisses the dialog's loading
 * indicator.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * 获取图形验证码回调
 */
class ChengYouCaptchaRequestListener implements CyNetwork.OnRequestListener<Bitmap> {
    final ChengYouLoginDialogFragment fragment;

    ChengYouCaptchaRequestListener(ChengYouLoginDialogFragment chengYouLoginDialogFragment) {
        this.fragment = chengYouLoginDialogFragment;
    }

    @Override
    public void onSuccess(Bitmap result) {
        fragment.securityCodeImage.setImageBitmap(result);
        // The visible container later makes ChengYouCheckRequestListener skip refetching and makes
        // ChengYouLoginRequestListener refetch after a failure.
        fragment.securityCodeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
    }

    @Override
    public void onFinish() {
        fragment.fragmentHandler.dismissLoading();
    }
}
