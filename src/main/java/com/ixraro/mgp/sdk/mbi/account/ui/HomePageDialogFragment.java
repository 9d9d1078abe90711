/*
 * Phone-number entry page of the login flow. Tapping login checks the privacy agreement first and
 * then the phone number. It then switches to the LOGIN_PHONE_DYNAMIC dialog with the number in the
 * "phone_code" argument. Shared title, bottom and privacy views come from LoginIncludeView, and
 * their clicks are passed back to it. The arguments decide whether the back button shows and
 * whether cancelling ends the whole login.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.CommonUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * 登录页面
 */
public class HomePageDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private EditText phoneEditText;
    /**
     * Set from the arguments through LoginIncludeView. When true, the page's own bottom view is
     * hidden.
     */
    private boolean hasOtherLoginIcon = false;
    /**
     * True only when arguments exist and the page was not opened as SWITCH_ACCOUNT. Without
     * arguments it stays false.
     */
    private boolean finishOnCancel = false;//切换账号返回时不finish回调

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_homepage_login"), container, false);
        return resultView;
    }

    /**
     * 协议勾选验证
     */
    private boolean checkPrivacy() {
        // The check is done by LoginIncludeView against this fragment's privacy view.
        return LoginIncludeView.getInstance().isCheckPrivacy(getActivity(), HomePageDialogFragment.this);
    }

    /**
     * An empty number and one that fails CommonUtil.isPhoneNumber both show the same toast.
     */
    private boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        if (!CommonUtil.isPhoneNumber(phone)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_register_phone_num")));
            return false;
        }
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only an entry page that is not a switch-account page ends the flow on cancel. The
        // activity check avoids finishing after detachment.
        if (finishOnCancel && getActivity() != null) {
            fragmentHandler.onLoginCancel();
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_Button")) {
            AccountUtil.pageBtn(getContext(), "login", "login");
            // Spaces are removed anywhere in the number. For example, " 138 0013 8000 " becomes
            // "13800138000".
            String phoneNum = phoneEditText.getText().toString().trim().replace(" ", "");
            // The && runs the phone check only after the privacy check passes, so at most one of
            // the two problems is reported per tap.
            if (checkPrivacy() && isValidPhone(phoneNum)) {
                Bundle bundle = new Bundle();
                bundle.putString("phone_code", phoneNum);
                fragmentHandler.switchDialog("LOGIN_PHONE_DYNAMIC", bundle);
            }
        } else if (v.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton")) {
            AccountUtil.pageBtn(getContext(), "login", "back");
            dismissAllowingStateLoss();
        } else {
            // Any other view, such as the shared title, bottom or privacy views, is handled by
            // LoginIncludeView under page "login".
            LoginIncludeView.setIncludeViewOnClick(getActivity(), v, "login", fragmentHandler, false, "login", this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read before the privacy view is set up, because initPrivacyView
        // receives them too.
        Bundle bundle = getArguments();
        LoginIncludeView.getInstance().initTitleIncludeView(view, this);
        LoginIncludeView.getInstance().initBottomIncludeView(view, this);
        LoginIncludeView.getInstance().initPrivacyView(getActivity(), view, bundle, this);
        LoginIncludeView.getInstance().setBackTitle(ResourcesUtil.getString("mgp_acc_title_btn_login"));
        phoneEditText = (EditText) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_phonecode_account_EditText"));
        Button login = (Button) view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_Button"));
        View bottomView = view.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_homepage_login_bottom"));
        login.setOnClickListener(this);
        // On small landscape screens the phone field's top margin is set to 0 dp to save height.
        if (NotchUtil.isSmallScreenLandscape(getContext())) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) phoneEditText.getLayoutParams();
            lp.topMargin = PlatformUtils.dip2px(getContext(), 0);
        }
        //获取参数
        if (bundle != null) {
            hasOtherLoginIcon = LoginIncludeView.getInstance().setOtherLoginIconState(bundle);
            boolean isSwitchAccount = bundle.containsKey("homepage_view_type");
            // A "homepage_view_type" of "SWITCH_ACCOUNT" keeps the back button and lets cancel
            // just close the page. Any other value, or no key at all, hides the back button and
            // makes cancel end the login.
            if (isSwitchAccount) {
                if (bundle.getString("homepage_view_type").equals("SWITCH_ACCOUNT")) {
                    finishOnCancel = false;
                } else {
                    LoginIncludeView.getInstance().setBackBtnHidden();
                    finishOnCancel = true;
                }
            } else {
                LoginIncludeView.getInstance().setBackBtnHidden();
                finishOnCancel = true;
            }
        }
        // When other login icons are present, the page's own bottom view is removed.
        if (hasOtherLoginIcon) {
            bottomView.setVisibility(View.GONE);
        }
    }
}
