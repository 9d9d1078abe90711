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
     * Runs for every key event, down and up alike, and reports the current pay flag each time.
     * Returning true keeps the dialog from handling back itself.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Logger2.info("onKey; isPaySuccess = " + fragment.isPaySuccess);

        fragment.onH5PayResult(fragment.isPaySuccess);
        
        return true;
    }
}
