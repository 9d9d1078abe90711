/*
 * Base activity for the account screens. At creation it sets up resource lookup and full-screen
 * window flags. Once the window is attached it records notch information, and finish plays no
 * transition.
 */
package com.ixraro.mgp.sdk.mbi.account.base.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

public class BaseActivity extends FragmentActivity {

    @Override
    public void finish() {
        super.finish();
        // 按需关闭activity的进入/退出动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        NotchUtil.setActivityAndroidP(this);

        // getRootWindowInsets exists only from API 23, so older devices skip the notch check.
        // Insets are read here, not in onCreate, because they are only available once the decor
        // view is attached.
        if (Build.VERSION.SDK_INT >= 23) {
            WindowInsets rootWindowInsets = getWindow().getDecorView().getRootWindowInsets();
            NotchUtil.saveScreen(this, NotchUtil.IsNotchScreen(this, rootWindowInsets));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the window setup, so later resource lookups in this activity and its
        // subclasses can go through ResourcesUtil.
        ResourcesUtil.init(this);

        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            NotchUtil.hideBottomUIMenuForActivity(this);
        }
    }
}
