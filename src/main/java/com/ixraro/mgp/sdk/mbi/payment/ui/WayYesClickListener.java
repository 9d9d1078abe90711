/*
 * On the dialog's yes button, closes the dialog and starts payment with the given pay way. For
 * types p00001, p00002 and p00003 it first shows the activity's loading view.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.customView.CustomDialog;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

class WayYesClickListener implements CustomDialog.YesClickCallback {

    final CYPaymentWayFragment fragment;
    final CustomDialog dialog;
    final String type;
    final PayWayAble payWay;

    WayYesClickListener(CYPaymentWayFragment fragment, CustomDialog dialog, String type,
            PayWayAble payWay) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.type = type;
        this.payWay = payWay;
    }

    @Override
	public void onYesClick() {
		dialog.dismiss();

		// For any other type, payment starts without this method showing a loading view.
		if ("p00001".equals(type) || "p00002".equals(type) ||
				"p00003".equals(type)){
			CYPaymentActivity.getInstance().setLoadingVisible(true);
		}
		
		fragment.payWithWay(payWay);

	}
}
