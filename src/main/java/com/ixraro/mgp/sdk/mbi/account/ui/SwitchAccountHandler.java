/*
 * Handles account-picker messages for the switch-account dialog on the given Looper, changing the
 * dialog's fields directly. Message 1 applies the chosen account and closes the popup. Message 2
 * deletes the account at the dialog's current index, reloads the list from storage, then either
 * opens the login home page when none remain or resets the selection. It then refreshes the
 * adapter and list height. Other message codes are ignored.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;

class SwitchAccountHandler extends Handler {

    final HomePageSwitchAccountDialogFragment dialog;

    SwitchAccountHandler(HomePageSwitchAccountDialogFragment dialog, Looper looper) {
        super(looper);
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();
        switch (msg.what) {
            // 选择账号动作
            case 1:
                dialog.refreshSelectedAccount();
                dialog.dismissPopup();
                break;

            // 删除账号动作
            case 2:
                // 需要在删除的时候，在所有的进行更新
                if (dialog.accountList.size() > 0) {
                    // accountCount is used as the index of the account to delete, so it must be
                    // inside the list at this point.
                    AccountStorage.getInstance().removeAccount(dialog.accountList.get(dialog.accountCount).getUid());
                }

                // Reloads from storage instead of editing the local list, so the dialog shows what
                // storage now holds.
                dialog.accountList = AccountStorage.getInstance().getAccounts();

                if (dialog.accountList == null || dialog.accountList.isEmpty()) {
                    dialog.accountSelectText.setText("");
                    // With no accounts left, the home page is opened before this dialog is
                    // dismissed. The adapter is still refreshed below, with the empty or null
                    // list.
                    dialog.fragmentHandler.switchDialog("LOGIN_HOMEPAGE", null);
                    dialog.dismissAllowingStateLoss();
                } else {
                    dialog.resetSelection();
                }
                dialog.accountAdapter.setAccounts(dialog.accountList);
                dialog.accountAdapter.notifyDataSetChanged();
                if (dialog.listView != null) {
                    dialog.adjustListHeight(dialog.listView, dialog.accountList);
                }
                break;

        }
    }
}
