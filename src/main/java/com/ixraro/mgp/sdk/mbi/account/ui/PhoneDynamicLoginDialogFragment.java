/*
 * Lets a user log in with a phone number and a verification code, requested either normally or by
 * voice. The number arrives in the "phone_code" argument, is shown read-only and triggers a code
 * request at once. The buttons then resend the code, request a voice code, log in or look up other
 * login modes. Each request strips spaces from the number, checks it, starts a CyNetwork call with
 * a listener that holds this fragment, and shows a loading dialog built with the returned request
 * id.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class PhoneDynamicLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText phoneEdit;

    private EditText codeEdit;

    /**
     * Package-visible so VerifyCodeRequestListener can start the resend countdown on it and reset
     * its text on failure.
     */
    TextView getCodeView;

    /**
     * Read once in onViewCreated, together with localIp, and sent with every code and login
     * request.
     */
    private String deviceId;

    private String localIp;

    /**
     * Matches the clicked id against ids looked up by name at runtime, which is why this is an if
     * chain rather than a switch. Each branch first records the press for the phone_dynamic_login
     * page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "back");
            // Back only dismisses this dialog. Close, below, also reports the cancel to the
            // handler and finishes the activity.
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "close");
            fragmentHandler.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "again_send_verification");
            requestVerifyCode();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_login_Button")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "login");
            loginWithCode(codeEdit.getText().toString());
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_other_login_TextView")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "other_login");
            requestLoginMode();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_voice_Layout")) {
            AccountUtil.pageBtn(getContext(), "phone_dynamic_login", "get_voice_verification");
            requestVoiceCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_phone_dynamic_login"), container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //头部的控制
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);

        phoneEdit = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_code_EditText"));
        codeEdit = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_message_EditText"));
        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_login_Button"));
        TextView otherLoginView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_other_login_TextView"));
        getCodeView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_getver_code_Textview"));
        LinearLayout voiceLayout = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_phone_dynamic_voice_Layout"));
        // On small landscape screens the top margin above the phone field is reduced to 5 dp.
        if (NotchUtil.isSmallScreenLandscape(getContext())) {
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) phoneEdit.getLayoutParams();
            linearLayout.topMargin = PlatformUtils.dip2px(getContext(), 5);
        }

        getCodeView.setOnClickListener(this);
        otherLoginView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

        deviceId = CommonUtil.getDeviceId(getContext());
        localIp = NetWorkUtils.getLocalIpAddress(getContext());

        Bundle arguments = getArguments();
        // Opening the dialog with "phone_code" sends the first code immediately, so a request and
        // its loading dialog start before any tap.
        if (null != arguments && arguments.containsKey("phone_code")) {
            String phone = arguments.getString("phone_code");
            phoneEdit.setText(phone);
            requestVerifyCode();
        }
        //手机号输入框不能进行编辑
        phoneEdit.setFocusable(false);
        phoneEdit.setEnabled(false);
        phoneEdit.setTextColor(Color.GRAY);
    }

    /**
     * Shows the same invalid-number toast whether the string is empty or is rejected by
     * CommonUtil.isPhoneNumber. Callers have already removed spaces, so a number typed in spaced
     * groups is checked as one run of digits.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        if (!CommonUtil.isPhoneNumber(phoneNumber)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }

        return true;
    }

    /**
     * Requests the code by voice. VerifyCodeResponseListener only shows a toast, so unlike
     * requestVerifyCode this path starts no resend countdown on getCodeView.
     */
    private void requestVoiceCode() {
        final String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (!checkPhoneNumber(phoneNumber)) {
            return;
        }

        int accountType = 1;
        final String requestId = CyNetwork.getInstance().requestVoiceVer(phoneNumber, deviceId, localIp, accountType, new VerifyCodeResponseListener(this));

        fragmentHandler.showLoading(null, new VoiceVerifyLoadingCallback(this, requestId));
    }

    /**
     * 网络请求获取验证码
     */
    private void requestVerifyCode() {
        String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (!checkPhoneNumber(phoneNumber)) {
            return;
        }

        // VerifyCodeRequestListener starts the resend countdown on getCodeView only when the
        // server returns 1.
        String requestId = CyNetwork.getInstance().requestAccountGetPhoneVerifyCode(deviceId, localIp, phoneNumber, new VerifyCodeRequestListener(this));

        fragmentHandler.showLoading(null, new PhoneVerifyLoadingCallback(this, requestId));
    }

    /**
     * Looks up the login modes the server offers for this number. AccountTypeRequestListener
     * receives the cleaned number along with this fragment.
     */
    private void requestLoginMode() {
        String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (!checkPhoneNumber(phoneNumber)) {
            return;
        }

        String requestId = CyNetwork.getInstance().requestAccountPhoneLoginMode(deviceId, localIp, phoneNumber, new AccountTypeRequestListener(this, phoneNumber));
        fragmentHandler.showLoading(null, new PhoneDynamicLoginLoadingListener(this, requestId));
    }


    /**
     * 验证码登录
     *
     * @param authCode 验证码
     */
    private void loginWithCode(String authCode) {
        final String phoneNumber = phoneEdit.getText().toString().replace(" ", "");
        if (!checkPhoneNumber(phoneNumber)) {
            return;
        }

        if (TextUtils.isEmpty(authCode)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_auth_code")));
            return;
        }

        final String requestId = CyNetwork.getInstance().requestAccountPhoneVerifyCodeLogin(deviceId, localIp, phoneNumber, authCode, new LoginResultListener(this));
        fragmentHandler.showLoading(null, new PhoneDynamicLoginCancelListener(this, requestId));

    }
}
