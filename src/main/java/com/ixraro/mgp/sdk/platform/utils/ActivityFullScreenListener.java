/*
 * Puts an activity's window back into immersive full screen each time the visibility callback
 * reports the navigation bar visible. The activity is held for the listener's whole lifetime.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Activity;
import android.view.View;

/**
 * Hides the navigation bar again whenever the system shows it over the activity.
 */
public class ActivityFullScreenListener implements View.OnSystemUiVisibilityChangeListener {
    private final Activity owner;

    public ActivityFullScreenListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // A clear HIDE_NAVIGATION bit means the bars came back, for example after a swipe.
        // IMMERSIVE_STICKY then makes later swipes show them only briefly.
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            owner.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
