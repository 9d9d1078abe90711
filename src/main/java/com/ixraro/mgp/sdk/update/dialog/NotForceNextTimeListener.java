/*
 * Handles the "next time" click of the optional-update dialog by marking the download as cancelled
 * on the Update singleton and closing the dialog.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class NotForceNextTimeListener implements View.OnClickListener {
    final NotForceNoticeDialog dialog;

    NotForceNextTimeListener(NotForceNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Update.getInstance().setDownloadCancled(true);
        this.dialog.dismiss();
    }
}
