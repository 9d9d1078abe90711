/*
 * Bottom-of-list callback that requests the dialog's current pageIndex page as a non-refresh load,
 * so the new rows are appended.
 */
package com.ixraro.mgp.sdk.platform.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

class BottomLoadListener implements MGPDropDownListView.OnBottomListener {

    final PayHistoryDialog dialog;

    BottomLoadListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBottomLoad() {
        dialog.requestOrderList(dialog.pageIndex, false);
    }
}
