/*
 * Dialog that shows an anti-addiction tip and offers only a switch-account action. onViewCreated
 * binds the text and the button and, when the arguments carry tipTv, replaces the layout's text
 * with it. A click on the switch button logs, reports the action, stops the online timer and asks
 * the host listener to switch user. The base class makes the dialog non-cancellable, so back press
 * does not dismiss it.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.OnlineReporter;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

/**
 * 防沉迷提示的对话框
 */
public class AuthTipFragment extends BaseDialogFragment implements View.OnClickListener {
    public TextView tipText;//提示文字
    public Button switchButton;//切换账号按钮

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_tip_switch_Button")) {
            Logger2.logDebug("防沉迷提醒->点击切换账号按钮");
            AuthUtils.authenticate("authTip", "switch_account");
            OnlineReporter.getInstance().stopOnlineTimer();
            listener.authSwitchUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutResId("mgp_sdk_auth_dialog_tip_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipText = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_tip_tv"));
        switchButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_tip_switch_Button"));
        switchButton.setOnClickListener(this);
        switchButton.setClickable(true);
        // getArguments must be non-null here; without tipTv, the text defined in the layout stays.
        if (getArguments().containsKey("tipTv")) {
            String tip = getArguments().getString("tipTv");
            tipText.setText(tip);
        }
    }
}
