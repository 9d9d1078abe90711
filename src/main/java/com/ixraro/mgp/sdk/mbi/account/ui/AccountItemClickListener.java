/*
 * Records which account row was tapped in the fragment's selectedIndex field. It then posts a
 * message with what set to 1 to the adapter's handler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class AccountItemClickListener implements View.OnClickListener {
    final HomePageSwitchAccountDialogFragment.SwitchAccountAdapter holder;
    final int position;

    AccountItemClickListener(HomePageSwitchAccountDialogFragment.SwitchAccountAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The index is stored before the message is posted, so the handler already sees the newly
        // tapped row when it processes what 1.
        holder.fragment.selectedIndex = position;
        message.setData(bundle);
        message.what = 1;
        holder.handler.sendMessage(message);
    }
}
