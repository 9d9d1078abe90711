/*
 * Pull-down callback that resets the dialog's pageIndex to 1 and requests that page as a refresh,
 * so OrderRequestListener clears the old rows.
 */
package com.ixraro.mgp.sdk.platform.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

class DropDownListener implements MGPDropDownListView.OnDropDownListener {

    final PayHistoryDialog dialog;

    DropDownListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDropDown() {
        dialog.pageIndex = 1;
        dialog.requestOrderList(dialog.pageIndex, true);
    }
}
