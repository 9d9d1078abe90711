/*
 * Login dialog that takes an account and password, validates them, asks the server whether a
 * security code is needed and then logs in, optionally with a captcha code. Submitting with the
 * button or with the keyboard's Go action both run validateInput and then checkNeedSecurityCode.
 * performLogin and fetchSecurityCode are package-visible and are not called within this class; the
 * request listeners built with this fragment are in the same package. Each request shows the
 * shared loading view with a callback that holds the request's tag. When the dialog was opened
 * from the union login, back and cancel return to that dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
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
import android.widget.LinearLayout;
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

public class ChengYouLoginDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;
    private EditText securityCodeEditText;
    /**
     * Package-visible; this class only assigns it and never changes its visibility.
     */
    LinearLayout securityCodeContainer;
    ImageView securityCodeImage;
    /**
     * Read from the account_union_login argument. It is false when the argument is absent, and
     * then back and cancel only dismiss.
     */
    private boolean unionLogin;
    /**
     * Lowercased, trimmed copy of the account field, refreshed by every validateInput call. The
     * requests read this value, not the field.
     */
    private String account;
    private String password;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCancel(DialogInterface dialog) {
        // Cancelling, for example with the back key, returns to the union login dialog when this
        // dialog was opened from it.
        super.onCancel(dialog);
        switchToUnionLogin();
    }

    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cymobile_login", "back");
            switchToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cymobile_login", "close");

            // Close ends the whole login: the handler is told the login was cancelled, and the
            // host activity is finished directly.
            this.fragmentHandler.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_forget_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cymobile_login", "forget_password");
            LoginIncludeView.intentSystemWeb(WebUrls.retrievePwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_login_Button")) {
            AccountUtil.pageBtn(getContext(), "cymobile_login", "login");
            // Only input that passes validation starts the security-code check. The login request
            // itself is not sent from here.
            if (validateInput()) {
                checkNeedSecurityCode();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_chengyou_login"), container, false);
    }

    public void onDetach() {
        super.onDetach();
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Go from either field submits just like the login button. Next moves focus to the
        // password field.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (validateInput()) {
                checkNeedSecurityCode();
            }
        } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.passwordEditText.requestFocus();
        }
        // Returns true for every action, so the IME's own handling of Go, Next or any other action
        // is consumed.
        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton backButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_back_ImageButton"));
        ImageButton closeButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_close_ImageButton"));
        TextView forgetPasswordView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_forget_ImageButton"));
        this.accountEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_account_EditText"));
        this.passwordEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_password_EditText"));
        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_login_Button"));
        this.securityCodeContainer = (LinearLayout) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_container"));
        this.securityCodeEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_EditText"));
        this.securityCodeImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_security_code_image"));
        // Taps on the code image go through their own listener, not through onClick.
        this.securityCodeImage.setOnClickListener(new ChengYouGetCodeClickListener(this));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        this.accountEditText.setOnEditorActionListener(this);
        this.passwordEditText.setOnEditorActionListener(this);

        Bundle args = getArguments();
        if (args != null) {
            this.unionLogin = args.getBoolean("account_union_login");
            String accountStr = args.getString("account");
            // The prefilled account drops its first six characters. For example, "abcdefuser"
            // shows "user".
            if (!(TextUtils.isEmpty(accountStr)))
                this.accountEditText.setText(accountStr.substring(6));
        }

        if (SharedPreferencesUtils.getCloseLogoState()) {
            ImageView logoImageView = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_chengyou_logo_ImageView"));
            logoImageView.setVisibility(View.GONE);
        }
    }

    private void switchToUnionLogin() {
        if (this.unionLogin) {
            this.fragmentHandler.switchDialog("LOGIN_UNION", null);
        }
    }

    private void checkNeedSecurityCode() {
        // The request is sent first so that its tag can be handed to the loading callback.
        String requestTag = CyNetwork.getInstance().requestQueryNeedLoginSecurityCode(this.account, new ChengYouCheckRequestListener(this));
        this.fragmentHandler.showLoading(null, new ChengYouLoadingCallback(this, requestTag));
    }

    final void performLogin() {
        // The device's local IP address is sent as the client id.
        String clientId = NetWorkUtils.getLocalIpAddress(getActivity());
        // The security code field is read as is, which gives an empty string when no code was
        // entered.
        String requestTag = CyNetwork.getInstance().requestAccountChengYouLogin(this.account, this.password, this.securityCodeEditText.getText().toString(), clientId, new ChengYouLoginRequestListener(this));
        this.fragmentHandler.showLoading(null, new ChengYouLoadingCallbackB(this, requestTag));
    }

    final void fetchSecurityCode() {
        String requestTag = CyNetwork.getInstance().requestSecurityCode(this.account, new ChengYouCaptchaRequestListener(this));
        this.fragmentHandler.showLoading(null, new ChengYouLoadingCallbackC(this, requestTag));
    }

    private boolean validateInput() {
        this.account = this.accountEditText.getText().toString().toLowerCase().trim();
        this.password = this.passwordEditText.getText().toString();
        // Example: "  User01 " becomes "user01", which has six characters and passes. "user1"
        // fails.
        if (TextUtils.isEmpty(this.account) || this.account.length() < 6) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;
        }
        // The password is not trimmed, so surrounding spaces count toward the eight-character
        // minimum but are then rejected by the space check below.
        if (TextUtils.isEmpty(this.password) || this.password.length() < 8) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        }
        // Only the ASCII space is checked; other whitespace, such as a tab, passes.
        if (!this.password.contains(" ")) {
            return true;
        }
        ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_space")));
        return false;
    }
}
