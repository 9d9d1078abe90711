/*
 * Handles the cancel click of the storage-shortage dialog by closing the download dialog fragment
 * through the Update singleton and then this dialog.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class SpaceCancelListener implements View.OnClickListener {
    final SpaceNotEnoughDialog dialog;

    SpaceCancelListener(SpaceNotEnoughDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Update.getInstance().dissmsDialog("CYMGUpdateDownloadDialogFragment");
        this.dialog.dismiss();
    }
}
