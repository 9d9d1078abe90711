/*
 * Puts a popup window back into immersive full screen each time the visibility callback reports
 * the navigation bar visible. The flags go on its content view.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.widget.PopupWindow;
import android.view.View;

/**
 * Hides the navigation bar again whenever the system shows it over the popup window.
 */
public class PopupWindowFullScreenListener implements View.OnSystemUiVisibilityChangeListener {
    private final PopupWindow owner;

    public PopupWindowFullScreenListener(PopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // PopupWindow has no getWindow, so the flags are set on the content view. The call
            // throws if no content view has been set.
            owner.getContentView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
