/*
 * Keeps a dialog's window immersive by re-applying full-screen flags each time its system UI
 * visibility changes; AuthUtils.setImmersive installs it, as LoadingDialog does at construction.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

public final class DialogImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    public final Dialog dialog;

    public DialogImmersiveListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        //根据不同版本设置不同的沉浸式模式代码
        int uiFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //获取当前dialog的view并根据上面配置的uiFlags来设置当前dialog的沉浸模式
        dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
}
