/*
 * Passes the outcome of a QR code request to the scan-code fragment: a success hands the code to
 * showQrCode2, a failure shows the error text as a toast on the fragment's activity, and onFinish
 * dismisses its loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ScanCodeResultCallback implements PaymentNetworkClient.PaymentCallback<String> {
    final CyNewPayScanCodeFragment fragment;

    ScanCodeResultCallback(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String qrCode) {
        Logger2.debug("new pay scan code ali success");
        // The code is passed on unchanged; showQrCode2 decides how it is drawn.
        fragment.showQrCode2(qrCode);
    }

    @Override
    public void onFailed(String errorMsg) {
        Logger2.debug("new pay scan code ali failed : " + errorMsg);
        ToastManager.showToast(fragment.activity, errorMsg);
    }

    @Override
    public void onFinish() {
        // Dismissal sits here rather than in both the success and failure handlers.
        fragment.loadingDialog.dismiss();
    }
}
