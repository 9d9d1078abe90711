/*
 * Dialog that collects a name and an ID-card number and submits them for real-name verification.
 * onViewCreated binds the views, sets button visibility and tip text from the fragment arguments,
 * copies the request parameters into fields, and hides the logos when a preference asks for it.
 * verifyIdentity then validates the input, sends the request built from those fields and shows a
 * cancellable loading dialog. The answer goes to AuthIDCallback, which reads startType and the
 * argument bundle through the static accessors and reports back through the host listener.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.authentication.OnlineReporter;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthNetworkApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthPreferenceStore;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * 实名认证-输入信息的对话框
 */
public class AuthIDFragment extends BaseDialogFragment implements View.OnClickListener {
    public TextView switchButton;//切换账号按钮
    public ImageButton closeButton;//关闭按钮
    public EditText nameEdit;//输入姓名
    public EditText codeEdit;//输入身份证编号
    public TextView tipText;//提示信息

    /**
     * Same reference that getArguments returned in onViewCreated; AuthIDCallback adds inGameAuth
     * to it before passing it to the host.
     */
    public Bundle args;
    /**
     * Chooses what the close button does: 10000 switches user and anything else fails
     * authentication; AuthIDCallback also compares it with 10001.
     */
    public int startType;
    public String accType;
    public String deviceId;
    public String oid;//其他用户id，token

    public String token;//其他用户id，token

    public int authType;
    public int sdkType;

    //供回调读取启动类型
    public static int getStartType(AuthIDFragment fragment) {
        return fragment.startType;
    }

    //供回调读取参数
    public static Bundle getArgs(AuthIDFragment fragment) {
        return fragment.args;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_id_title_close_ImageButton")) {
            Logger2.logDebug("实名认证页面->关闭按钮,startType = " + startType + ",authType = " + authType);
            AuthUtils.authenticate("authOp", "close");
            // With startType 10000, closing asks the host to switch user; any other value,
            // including 0 when the argument was missing, reports authentication failure.
            if (startType == 10000) {
                listener.authSwitchUser();
            } else {
                listener.authFail();
            }
        } else if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_id_ok_Button")) {
            AuthUtils.authenticate("authOp", "binding_id_card");
            verifyIdentity();
        } else if (v.getId() == ResourceHelper.getIdResId("mgp_sdk_auth_id_switch_Button")) {
            AuthUtils.authenticate("authOp", "switch_account");
            OnlineReporter.getInstance().stopOnlineTimer();
            listener.authSwitchUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceHelper.getLayoutResId("mgp_sdk_auth_dialog_id_dialog"), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout backLayout = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_back_Layout"));
        LinearLayout backLayout2 = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_Layout"));
        closeButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_close_ImageButton"));
        tipText = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_tip_tv"));
        nameEdit = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_name_EditText"));
        codeEdit = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_code_EditText"));
        Button okButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_ok_Button"));
        switchButton = view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_switch_Button"));
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);

        // Arguments must be set before the dialog is shown, because the reads below use the bundle
        // without a null check.
        Bundle bundle = getArguments();
        args = bundle;

        boolean leftType = bundle.getBoolean("uiAuthLeft");
        boolean closeType = bundle.getBoolean("uiAuthClose");
        boolean switchType = bundle.getBoolean("uiAuthSwitch");
        // A missing uiAuthClose or uiAuthSwitch key reads as false, so that button is hidden.
        if (closeType) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        if (switchType) {
            switchButton.setVisibility(View.VISIBLE);
        } else {
            switchButton.setVisibility(View.GONE);
        }
        // Without a tipTv argument the tip falls back to a string resource, set by its resource
        // id.
        if (bundle.containsKey("tipTv")) {
            tipText.setText(bundle.getString("tipTv"));
        } else {
            tipText.setText(ResourceHelper.getStringResId("mgp_sdk_auth_under_age_tip02"));
        }

        // These fields are filled only here, so verifyIdentity relies on the view having been
        // created; device_id falls back to an empty string.
        deviceId = (String) AuthPreferenceStore.getInstance().getValue(getActivity(), "device_id", "");
        startType = args.getInt("startType");
        oid = args.getString("oid");
        token = args.getString("token");
        authType = args.getInt("authType");
        sdkType = args.getInt("sdkType");
        accType = args.getString("accType");
        //是否需要隐藏畅游logo
        Boolean defaultValue = false;
        // The flag is read from the default-named preferences file of the most recently tracked
        // activity; for package a.b that file is a.b_preferences.
        Context context = ActivityLifeCycleManager.getInstance().getLastActivity();
        SharedPreferences spf = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences mySharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // obj starts as the Boolean false, so of the type branches only the getBoolean one can
        // run; with the key absent, obj stays false and both logos stay visible.
        Object obj = defaultValue;
        boolean hasKey = mySharedPreferences.contains("closeIxraRoLogo");
        if (hasKey) {
            if (obj instanceof String) {
                obj = spf.getString("closeIxraRoLogo", (String) obj);
            } else if (obj instanceof Integer) {
                obj = spf.getInt("closeIxraRoLogo", (Integer) obj);
            } else if (obj instanceof Boolean) {
                obj = spf.getBoolean("closeIxraRoLogo",
                        defaultValue);
            } else if (obj instanceof Float) {
                obj = spf.getFloat("closeIxraRoLogo", (Float) obj);
            } else if (obj instanceof Long) {
                obj = spf.getLong("closeIxraRoLogo", (Long) obj);
            }

        }
        // A stored true hides both title logo images.
        if ((boolean) obj) {
            ImageView im = (ImageView) view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_left_logo_im"));
            im.setVisibility(View.GONE);
            ImageView im2 = (ImageView) view.findViewById(ResourceHelper.getIdResId("mgp_sdk_auth_id_title_logo_im"));
            im2.setVisibility(View.GONE);

        }

    }

    //验证身份信息
    public void verifyIdentity() {
        // Both inputs are trimmed first, so "  " counts as empty, and " Li " becomes "Li", which
        // passes the two-character name check.
        String name = nameEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Checks run in order and stop at the first problem: an empty name, then a one-character
        // name, then an empty ID code; each shows its own toast and sends nothing. The code's
        // format is not checked here.
        if (TextUtils.isEmpty(name)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourceHelper.getStringResId("mgp_sdk_auth_under_age_tip05")));
            return;
        } else if (name.length() < 2) {
            ToastManager.showToast(getContext(), getContext().getString(ResourceHelper.getStringResId("mgp_sdk_auth_under_age_tip07")));
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastManager.showToast(getContext(), getContext().getString(ResourceHelper.getStringResId("mgp_sdk_auth_under_age_tip06")));
            return;
        }

        Logger2.logDebug("验证身份信息 start() ");
        // The device's local IP address is sent along with the account fields read in
        // onViewCreated.
        String ipAddr = ResourceHelper.getLocalIpAddress(getActivity());
        // requestIdCardAuth returns the order id that later identifies this request for
        // cancellation; the result arrives in AuthIDCallback, which dismisses this fragment only
        // on status 1.
        String orderId = AuthNetworkApi.getInstance().requestIdCardAuth(
                getActivity(), sdkType, accType, token, deviceId, ipAddr, name, code, oid, new AuthIDCallback(this));
        //取消加载时取消该请求
        listener.showLoading("", new LoadingCancelListener(this, orderId));
    }

}
