/*
 * Puts a dialog's window back into immersive full screen each time the visibility callback reports
 * the navigation bar visible. It sets the same three flags as the activity variant.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Dialog;
import android.view.View;

/**
 * Hides the navigation bar again whenever the system shows it over the dialog.
 */
public class DialogFullScreenListener implements View.OnSystemUiVisibilityChangeListener {
    private final Dialog owner;

    public DialogFullScreenListener(Dialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear HIDE_NAVIGATION bit means the bars are showing. Re-setting the flags on the
        // dialog's decor view hides them again.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            owner.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
