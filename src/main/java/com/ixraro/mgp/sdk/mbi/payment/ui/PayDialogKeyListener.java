package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixraro.mgp.sdk.mbi.payment.utils.Logger2;

class PayDialogKeyListener implements DialogInterface.OnKeyListener {

    final WeChatH5PayFragment fragment;

    PayDialogKeyListener(WeChatH5PayFragment fragment) {
        this.fragment = fragment;     
    }
    /**
     * Reports the current pay flag once when the back key is released; other keys pass through.
     * Returning true keeps the dialog from handling back itself.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger2.info("onKey; isPaySuccess = " + fragment.isPaySuccess);

            fragment.onH5PayResult(fragment.isPaySuccess);
        }
        
        return true;
    }
}
