/*
 * Password login dialog that validates the account and password locally and, if they pass, sends
 * them straight to a login request with the device's local IP, with no security-code step. The
 * login button and the keyboard's Go action take the same path, and the request's tag is passed to
 * the loading view's callback. The account field is prefilled from the arguments minus its first
 * six characters. When the dialog was opened from the union login, back and cancel return to it.
 * Close reports a cancel, dismisses and has the handler finish the activity.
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

public class IxraRoLoginDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;
    /**
     * Read from the account_union_login argument. It is false when absent, and then back and
     * cancel only dismiss.
     */
    private boolean unionLogin;
    /**
     * Lowercased, trimmed copy of the account field, refreshed by each validateInput call and read
     * by performLogin.
     */
    private String account;
    private String password;

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with the back key, returns to the union login dialog when this
        // dialog was opened from it.
        switchToUnionLogin();
    }

    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass", "back");
            switchToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass", "close");

            // Close reports the cancel first, then dismisses this dialog and asks the handler to
            // finish the activity.
            this.fragmentHandler.onLoginCancel();
            dismissAllowingStateLoss();
            fragmentHandler.finishActivity();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_forget_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "cypass", "forget_password");
            LoginIncludeView.intentSystemWeb(WebUrls.codeAdminUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_login_Button")) {
            AccountUtil.pageBtn(getContext(), "cypass", "login");
            // Unlike the ChengYou dialog, there is no security-code check here: valid input goes
            // straight to the login request.
            if (validateInput()) {
                performLogin();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_ixraro_login"), container, false);
    }

    public void onDetach() {
        super.onDetach();
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            if (validateInput()) {
                performLogin();
            }
        } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.passwordEditText.requestFocus();
        }
        // Returns true for every action, so the IME's own handling of any action is consumed.
        return true;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton backButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_back_ImageButton"));
        ImageButton closeButton = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_close_ImageButton"));
        TextView forgetPasswordView = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_forget_ImageButton"));
        this.accountEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_account_EditText"));
        this.passwordEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_password_EditText"));
        Button loginButton = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_login_Button"));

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
            if (!(TextUtils.isEmpty(accountStr)))
                this.accountEditText.setText(accountStr.substring(6, accountStr.length()));
        }

        if (SharedPreferencesUtils.getCloseLogoState()) {
            ImageView logoImageView = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_login_ixraro_logo_ImageView"));
            logoImageView.setVisibility(View.GONE);
        }
    }

    private boolean validateInput() {
        this.account = this.accountEditText.getText().toString().toLowerCase().trim();
        this.password = this.passwordEditText.getText().toString();
        // The account must have at least five characters after lowercasing and trimming. For
        // example, " Abc12 " becomes "abc12" and passes.
        if (TextUtils.isEmpty(this.account) || this.account.length() < 5) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;
        }
        // The password is taken untrimmed and needs at least four characters. Spaces are then
        // rejected by the pattern check that follows.
        if (TextUtils.isEmpty(this.password) || this.password.length() < 4) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        }
        // Runs last, so the length messages take precedence over the character message.
        if (!isValidPassword(this.password)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_sign")));
            return false;
        }
        return true;
    }

    private void switchToUnionLogin() {
        if (this.unionLogin) {
            this.fragmentHandler.switchDialog("LOGIN_UNION", null);
        }
    }

    private void performLogin() {
        // The device's local IP address is sent as the client id.
        String clientId = NetWorkUtils.getLocalIpAddress(getActivity());
        String requestTag = CyNetwork.getInstance().requestAccountIxraRoLogin(this.account, this.password, clientId, new IxraRoLoginRequestListener(this));
        // The tag returned by the request is handed to the loading callback.
        this.fragmentHandler.showLoading(null, new IxraRoLoadingCallback(this, requestTag));
    }

    // Rejects quotes, spaces and commas (ASCII and full-width) in the password.
    private boolean isValidPassword(String password) {
        // Compiled on every call. matches() requires the whole password to consist of allowed
        // characters, so "pass word" or "a,b" fails, and the trailing + also rejects an empty
        // string.
        Pattern pattern = Pattern.compile(
                "^[^'\u201c''\u201d''\u2018''\u2019'\"\\ ,\uff0c]+$"
        );
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }
}
