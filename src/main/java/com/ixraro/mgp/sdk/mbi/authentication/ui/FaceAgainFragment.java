/*
 * Dialog offered when face verification should be retried. Its start button reports verify_again
 * and asks AuthManager2 to query the authentication state again with this fragment's arguments.
 * Its switch button reports the action, stops the online timer and asks the host listener to
 * switch user. The dialog holds no state beyond the two bound buttons, so what follows is decided
 * by AuthManager2 and the host.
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
 * 人脸识别-重新验证的对话框
 */

public class FaceAgainFragment extends BaseDialogFragment implements View.OnClickListener {
    public Button startButton;//开始验证按钮
    public TextView switchButton;//切换账号按钮

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_face_again_start_button")) {
            //重新验证
            Logger2.logDebug("人脸识别->点击再次验证按钮");
            AuthUtils.authenticate("authFace", "verify_again");
            // The whole argument bundle is forwarded unchanged, so the request parameters this
            // dialog was created with are reused for the retry.
            AuthManager2.getInstance().queryAuthState(getArguments());

        } else if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_face_again_switch_button")) {
            Logger2.logDebug("人脸识别->再次验证页面-点击切换账号按钮");
            AuthUtils.authenticate("authFace", "switch_account");
            OnlineReporter.getInstance().stopOnlineTimer();
            listener.authSwitchUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutResId("mgp_sdk_auth_dialog_face_again_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        startButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_face_again_start_button"));
        switchButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_face_again_switch_button"));

        startButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }
}
