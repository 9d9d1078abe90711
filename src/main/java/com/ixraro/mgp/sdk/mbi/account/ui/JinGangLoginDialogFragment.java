/*
 * Logs in with an account and password typed into two fields. The login button and the keyboard's
 * Go action both run validateInput and then doLogin. validateInput checks the privacy agreement
 * and the input lengths, and stores the trimmed account and the password in fields that doLogin
 * then sends, with the local IP, through CyNetwork. doLogin shows a loading dialog tied to the
 * returned request id. Back and cancel return to the union login dialog only when the
 * "account_union_login" argument was true, while close cancels the login and finishes the
 * activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 金刚的账号登录
 *
 */
public class JinGangLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        TextView.OnEditorActionListener {

    private EditText accountEdit;
    private EditText passwordEdit;

    // 返回时是否切回联合登录页面
    private boolean unionLogin;
    /**
     * Set only by validateInput and read by doLogin, so doLogin must run after a validateInput
     * call that returned true.
     */
    private String account;
    private String password;

    // 校验协议是否勾选
    private boolean isPrivacyChecked() {
        // When this returns false, validateInput stops before any field checks.
        return LoginIncludeView.getInstance().isCheckPrivacy(getActivity(), this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog also returns to the union login dialog when it was opened from
        // there.
        returnToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "jingang_login", "back");
            // The privacy view is updated before going back, so the other page shows the current
            // agreement state.
            LoginIncludeView.getInstance().updatePrivacyView();
            returnToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "jingang_login", "close");
            // Close ends the whole login flow: the cancel is reported and the host activity is
            // finished.
            fragmentHandler.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView")) {
            AccountUtil.pageBtn(getContext(), "jingang_login", "forget_password");
            // Opens the forgot-password page in the system browser.
            LoginIncludeView.intentSystemWeb(WebUrls.xj5PwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_login_Button")) {
            AccountUtil.pageBtn(getContext(), "jingang_login", "login");
            if (validateInput()) {
                doLogin();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_jingang_login"), container, false);
        return rootView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Next moves focus from the account field to the password field; Go submits with the same
        // checks as the login button.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordEdit.requestFocus();
                break;
            case EditorInfo.IME_ACTION_GO:
                if (validateInput()) {
                    doLogin();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageButton backImageButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_back_ImageButton"));
        ImageButton closeImageButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_close_ImageButton"));
        TextView forgetPwdText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_forget_TextView"));
        accountEdit = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_account_EditText"));
        passwordEdit = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_password_EditText"));
        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_login_Button"));
        backImageButton.setOnClickListener(this);
        closeImageButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        accountEdit.setOnEditorActionListener(this);
        passwordEdit.setOnEditorActionListener(this);

        Bundle data = getArguments();
        if (data != null) {
            // getBoolean gives false when the key is missing.
            unionLogin = data.getBoolean("account_union_login");
        }
        // When the close-logo flag is saved, the logo image is hidden.
        if (SharedPreferencesUtils.getCloseLogoState()) {
            ImageView logo = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_jingang_logo_ImageView"));
            logo.setVisibility(View.GONE);
        }
    }

    private boolean validateInput() {
        //校验是否选择协议
        if (!isPrivacyChecked()) {
            return false;
        }
        // The account is trimmed but the password is not, so leading and trailing spaces in the
        // password count toward its length.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        // 账号不能为空、账号长度5到30位且不含空格、密码不能为空、密码长度5到30位
        if (TextUtils.isEmpty(account)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_jingang_user_srt_3")));
            return false;
        } else if (account.length() < 5 || account.length() > 30 || containsSpace(account)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        } else if (password.length() < 5 || password.length() > 30) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        }
        return true;
    }


    private void returnToUnionLogin() {
        if (unionLogin) {
            fragmentHandler.switchDialog("LOGIN_UNION", null);
        }
    }

    private void doLogin() {
        // The device's local IP address is sent along with the credentials.
        String ip = NetWorkUtils.getLocalIpAddress(getActivity());
        String requestId = CyNetwork.getInstance().requestAccountJinGang(account, password, ip, new JinGangLoginCallback(JinGangLoginDialogFragment.this));
        // The request id returned by the network call is handed to the loading callback, which
        // links the loading dialog to this request.
        fragmentHandler.showLoading(null, new JinGangLoadingCallback(JinGangLoginDialogFragment.this, requestId));
    }

    private boolean containsSpace(String str) {
        // The pattern matches one or more characters that are not a plain space, so a string with
        // a space fails to match and counts as containing a space, while tabs still pass.
        Pattern p = Pattern.compile("^[^ ]+$");
        Matcher m = p.matcher(str);
        return !m.matches();
    }
}
