/*
 * Handles the scan-code payment request: a returned string is handed to the fragment to render as
 * a QR code, a failure message is logged and toasted, and the fragment's loading dialog is
 * dismissed in onFinish.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentNetworkClient;
import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ScanCodeCallback implements PaymentNetworkClient.PaymentCallback<String> {
    final CyNewPayScanCodeFragment fragment;

    ScanCodeCallback(CyNewPayScanCodeFragment fragment) {this.fragment = fragment;}

    @Override
    public void onSuccess(String data) {
        Logger2.debug("new pay scan code wx success");
        fragment.showQrCode2(data);
    }

    @Override
    public void onFailed(String msg) {
        Logger2.debug("new pay scan code wx failed : " + msg);
        ToastManager.showToast(fragment.activity, msg);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
