/*
 * Handles Back on the network error dialog: a forced dialog consumes it, and otherwise the host
 * activity finishes while the event is still reported unhandled.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NetErrorKeyListener implements DialogInterface.OnKeyListener {

	final NetErrorDialog dialog;

	NetErrorKeyListener(NetErrorDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.dialog.forced) {
				return true;
			}
			this.dialog.activity.finish();
		}
		return false;
	}

}
