/*
 * Dialog that starts face verification. The start button reads the face order id from the
 * arguments and hands it, with the whole bundle, to AuthManager2.requestFaceVerify. The switch
 * button reports the action, stops the online timer and asks the host listener to switch user.
 * Both buttons are bound in onViewCreated, so clicks arrive only after the view exists.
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
 * 人脸识别-开始验证的对话框
 */
public class FaceFragment extends BaseDialogFragment implements View.OnClickListener {

    public Button startButton;//开始验证按钮
    public TextView switchButton;//切换账号按钮

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_face_start_button")) {
            //立即开始验证
            Logger2.logDebug("人脸识别->点击立即开始验证按钮");
            AuthUtils.authenticate("authFace", "start_verify");
            // auth_face_order_id is the key IdentityCheckCallback fills from orderNo; when the key
            // is missing, an empty string is passed instead of null.
            String orderId = getArguments().getString("auth_face_order_id", "");
            AuthManager2.getInstance().requestFaceVerify(getArguments(), orderId);
        } else if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_face_switch_button")) {

            Logger2.logDebug("人脸识别->点击切换账号按钮");
            AuthUtils.authenticate("authFace", "switch_account");
            OnlineReporter.getInstance().stopOnlineTimer();
            listener.authSwitchUser();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutResId("mgp_sdk_auth_dialog_face_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_face_start_button"));
        switchButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_face_switch_button"));
        startButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }
}
