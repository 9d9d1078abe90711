/*
 * Handles the two buttons of a tip dialog for the switch-account fragment. Confirm posts message
 * code 2 with an empty bundle to the fragment's handler and closes the menu. Cancel only closes
 * the menu.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.CommonTipDialog;

class SwitchDialogButtonListener implements CommonTipDialog.TipDialogListener {
    final HomePageSwitchAccountDialogFragment fragment;

    SwitchDialogButtonListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onCommitClick(View view) {
        Message msg = new Message();
        msg.setData(new Bundle());
        msg.what = 2;
        this.fragment.handler.sendMessage(msg);
        this.fragment.switchMenu.dismiss();
    }

    public void onCancelClick(View view) {
        this.fragment.switchMenu.dismiss();
    }
}
