/*
 * Handles the back key of the storage-shortage dialog, either swallowing it or finishing the host
 * activity, based on the dialog's blockBack flag.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SpaceBackKeyListener implements DialogInterface.OnKeyListener {
    final SpaceNotEnoughDialog dialog;

    SpaceBackKeyListener(SpaceNotEnoughDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK; other keys fall through to false.
        if (keyCode == 4) {
            if (this.dialog.blockBack) {
                // Returning true consumes the key, so the dialog stays open.
                return true;
            }
            this.dialog.activity.finish();
        }
        // Returning false lets default handling go on after finish, so the dialog's own back
        // behaviour still runs.
        return false;
    }
}
