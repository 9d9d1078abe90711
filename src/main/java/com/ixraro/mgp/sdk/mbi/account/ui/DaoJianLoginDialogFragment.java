/*
 * A login dialog for the "DaoJian" account type. The user types an account and password, and
 * checkInput validates them and stores the cleaned values in the account and password fields.
 * requestLogin then sends those fields to CyNetwork and shows a loading view that holds the
 * request tag. Back and cancel go to the LOGIN_UNION dialog only when the arguments flag
 * isUnionLogin. Close reports a login cancel and finishes the host activity.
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

public class DaoJianLoginDialogFragment extends BaseDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;
    private String account;
    private String password;
    /**
     * Read from the "account_union_login" argument in onViewCreated. It stays false when there are
     * no arguments, and then back or cancel only dismiss the dialog.
     */
    private boolean isUnionLogin;

    /**
     * Cancelling the dialog takes the same path as the back button, so a union-login flow returns
     * to its chooser.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        returnToUnionLogin();
    }

    @Override
    public void onClick(View v) {
        // Every branch first logs the button tap under page "dj_login", then acts on it.
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "dj_login", "back");
            returnToUnionLogin();
            dismissAllowingStateLoss();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_close_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "dj_login", "close");
            // Close ends the whole login flow: it reports the cancel and finishes the activity
            // instead of only dismissing this dialog.
            fragmentHandler.onLoginCancel();
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_forget_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "dj_login", "forget_password");
            LoginIncludeView.intentSystemWeb(WebUrls.ydResetPwdUrl);
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_login_Button")) {
            AccountUtil.pageBtn(getContext(), "dj_login", "login");
            // requestLogin reads the account and password fields that checkInput has just filled,
            // so the check must run first.
            if (checkInput()) {
                requestLogin();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_3_0_dialog_daojian_login"), container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME NEXT on either field moves focus to the password. GO validates and logs in like the
        // login button. Returning true consumes every editor action, including ones not handled
        // here.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                passwordEditText.requestFocus();
                break;

            case EditorInfo.IME_ACTION_GO:
                if (checkInput()) {
                    requestLogin();
                }
                break;

        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageButton back, close;
        TextView forget, title;
        Button login;
        back = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_back_ImageButton"));
        close = (ImageButton) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_close_ImageButton"));
        forget = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_forget_ImageButton"));
        accountEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_account_EditText"));
        passwordEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_password_EditText"));
        login = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_login_Button"));
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        forget.setOnClickListener(this);
        login.setOnClickListener(this);
        accountEditText.setOnEditorActionListener(this);
        passwordEditText.setOnEditorActionListener(this);

        // The arguments are read only to set the union-login flag. Without arguments the flag
        // keeps its default of false.
        Bundle bundle = getArguments();
        if (bundle!=null){
            isUnionLogin = bundle.getBoolean("account_union_login");
        }
        // When the saved preference asks for the logo to be closed, the logo title is removed from
        // the layout.
        if (SharedPreferencesUtils.getCloseLogoState()){
            title = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_3_0_login_daojian_logo_TextView"));
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the input in a fixed order and stops at the first failure, showing that failure's
     * toast. It also saves the cleaned values that requestLogin sends.
     */
    private boolean checkInput() {
        // The account is lower-cased and trimmed before checking. For example, "  Abc12  " becomes
        // "abc12" (5 chars) and passes. The password is used exactly as typed.
        account = accountEditText.getText().toString().toLowerCase().trim();
        password = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(account)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;
        }
        // An account outside 5 to 16 characters gets the same toast as an empty one.
        if (account.length() < 5 || account.length() > 16) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_account")));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        }

        // The length check (4 to 16) runs before the character check. A 3-character password gets
        // the password toast, not the sign toast.
        if (password.length() < 4 || password.length() > 16) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_Password")));
            return false;
        }

        if (!isValidPassword(password)){
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_login_sign")));
            return false;
        }

        return true;
    }


    /**
     * Goes back to the union login dialog only when this dialog was opened from it. Otherwise
     * nothing is switched.
     */
    private void returnToUnionLogin() {
        if (isUnionLogin)
            fragmentHandler.switchDialog("LOGIN_UNION", null);
    }

    /**
     * Sends the login with the device's local IP. The request tag it returns is passed to the
     * loading callback, which ties the loading view to this request. The result arrives in
     * DaoJianLoginRequestListener.
     */
    private void requestLogin() {
        String clientIp = NetWorkUtils.getLocalIpAddress(getActivity());
        String requestTag = CyNetwork.getInstance().requestAccountDaoJianLogin(account, password,
                clientIp, new DaoJianLoginRequestListener(this));
        fragmentHandler.showLoading(null, new DaoJianLoadingCallback(this, requestTag));
    }

    /**
     * 判断密码是否合法
     */
    private boolean isValidPassword(String pw) {
        // The pattern allows one or more characters, none of which is a straight or curly quote
        // mark, a space, or an ASCII or full-width comma. For example, "ab cd" fails because of
        // the space.
        Pattern pattern = Pattern.compile("^[^'\u201c''\u201d''\u2018''\u2019'\"\\ ,\uff0c]+$");
        Matcher matcher = pattern.matcher(pw);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

}
