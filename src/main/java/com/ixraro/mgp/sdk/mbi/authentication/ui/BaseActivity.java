/*
 * Base activity for the authentication screens that prepares resources and window flags. onCreate
 * initializes ResourceHelper before anything else and then requests a translucent status bar. It
 * also installs ActivityImmersiveListener to receive system UI visibility changes.
 * onAttachedToWindow lets the window extend into display cutouts on Android 9 and later.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.authentication.utils.ActivityImmersiveListener;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

public class BaseActivity extends FragmentActivity {

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // API level 28 is where layoutInDisplayCutoutMode exists; older devices skip this block.
        if (Build.VERSION.SDK_INT >= 28) {//Build.VERSION_CODES.P
            if (getWindow() != null) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ResourceHelper.initResources(this);

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS);
            if (getWindow() != null) {
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new ActivityImmersiveListener(BaseActivity.this));
            }
        }
    }

}
