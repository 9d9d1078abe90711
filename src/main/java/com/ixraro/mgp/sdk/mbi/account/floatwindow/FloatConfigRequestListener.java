/*
 * Handles the float-window config response by building the float button, its menu and the
 * hide-target view, storing every view, size and padding on the shared FloatWindowManager. On
 * success it also saves the voucher switch to preferences and wires the button's touch and click
 * listeners, which reach the window and activity back through this object. A failure only forwards
 * to the account callback's onError and leaves the window unbuilt.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatAccountCallback;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatOpenListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

class FloatConfigRequestListener implements CyNetwork.OnRequestListener<FloatWindowConfig> {

    /**
     * Shared float-window state that onSuccess fills in and that the touch and click listeners
     * later read and change.
     */
    final FloatWindowManager window;
    final Activity activity;
    final FloatOpenListener menuCallback;
    final FloatAccountCallback loadCallback;

    FloatConfigRequestListener(FloatWindowManager floatWindowManager, Activity act, FloatOpenListener floatOpenListener, FloatAccountCallback callback) {
        window = floatWindowManager;
        activity = act;
        menuCallback = floatOpenListener;
        loadCallback = callback;
    }

    @Override
    public void onSuccess(FloatWindowConfig floatAccountConfig) {
        window.containerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_button"), null);
        // The button is built even when the config says not to show it. It is only made INVISIBLE,
        // so it still takes up its layout space.
        window.containerLayout.setVisibility(floatAccountConfig.isShow() ? View.VISIBLE : View.INVISIBLE);
        // Persists the voucher flag under the key "vouchers_switch" before the menu is built.
        SharedPreferencesUtils.putAndApply(window.context, "vouchers_switch", floatAccountConfig.isVoucher());
        window.floatView = new FloatMenuView(activity, window);
        // The menu buttons are chosen from this config, and inflateMenu also measures the menu
        // width.
        window.floatView.inflateMenu(floatAccountConfig, menuCallback);
        window.windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        window.screenWidth = PlatformUtils.getRealWidth(window.windowManager);
        window.screenHeight = PlatformUtils.getRealHeight(window.windowManager);
        window.iconLayout = (FrameLayout) window.containerLayout.findViewById(ResourcesUtil.getId("cymg_float_window_button_FrameLayout"));
        window.rotateIcon = (ImageView) window.containerLayout.findViewById(ResourcesUtil.getId("cymg_float_window_button_ImageView"));
        // Both listeners sit on the same icon, so the touch listener's return value decides
        // whether a release also reaches the click listener.
        window.rotateIcon.setOnTouchListener(new FloatButtonTouchListener(FloatConfigRequestListener.this));
        window.rotateIcon.setOnClickListener(new FloatToggleClickListener(FloatConfigRequestListener.this));
        window.setupLayoutParams(window.iconParams, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setupLayoutParams(window.hideParams, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The callback runs before the hide view, dimensions and paddings below are assigned in
        // this method.
        loadCallback.onAccountLoaded(floatAccountConfig);
        window.hideView = (RelativeLayout) LayoutInflater.from(activity).inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_float_window_hide"), null);
        window.hideTipIcon = (ImageView) window.hideView.findViewById(ResourcesUtil.getId("cymg_float_hide_tip_icon"));
        window.hideTipText = (TextView) window.hideView.findViewById(ResourcesUtil.getId("cymg_float_hide_tip_text"));
        window.floatWidth = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_window_button_FrameLayout_wh"));
        // Width and height read the same dimension, so the button is treated as square.
        window.floatHeight = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_window_button_FrameLayout_wh"));
        window.bottomMargin = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_black_height"));
        window.hideViewWidth = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_icon"));
        window.bottomOffset = activity.getResources().getDimensionPixelSize(ResourcesUtil.getDimen("mgp_acc_float_hide_tip_tmp"));
        window.paddingVertical = PlatformUtils.dip2px(window.context, 5.0F);
        window.paddingNarrow = PlatformUtils.dip2px(window.context, 20.0F);
        window.paddingWide = PlatformUtils.dip2px(window.context, 55.0F);
        // Sum of the 20 dp and 55 dp paddings after both are converted to pixels.
        window.fallbackMenuWidth = window.paddingNarrow + window.paddingWide;
    }

    @Override
    public void onFailed(String errMsg) {
        // The error message is dropped, so the callback gets no detail.
        loadCallback.onError();
    }

    @Override
    public void onFinish() {

    }

}
