/*
 * Shows a spinning logo while an account's saved user id and token are sent to an account-update
 * request, then reports a successful login and dismisses itself. The view setup reads uid, token
 * and account from the arguments, starts the animation and fires the request together. The
 * response handler either takes the token-failure path or finishes, and finishing is held back
 * until three seconds have passed since the animation started. Tapping the switch text sets
 * accountSwitched, opens the switch-account dialog and dismisses, so a later response no longer
 * reports a login. Both handlers' pending tasks are removed on dismiss and on destroy.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.ApiPaths;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeResolver;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginDialogFragment extends BaseDialogFragment
        implements View.OnClickListener {
    /**
     * Set when the animation starts. While it is still 0, the elapsed time equals the whole clock
     * value, which is far above the limit, so finishing happens at once.
     */
    private long startTime = 0;
    /**
     * Used twice: as the delay of the timeout task and as the minimum time the dialog stays up
     * before finishing.
     */
    private final long timeoutMillis = 3000;
    private final Handler timeoutHandler = new Handler();
    private final Runnable timeoutTask = new AutoLoginFirstRunnable(this);
    private final Handler delayHandler = new Handler();
    private final Runnable delayedFinishTask = new AutoLoginSecondRunnable(this);
    private String userId;
    private String token;
    private String account;
    /**
     * Set once the user taps switch. After that, finishLogin dismisses without reporting a login
     * result.
     */
    private boolean accountSwitched;
    ObjectAnimator loadingAnimator;

    private void startLoadingAnimation() {
        // Taken before the 200 ms start delay, so the minimum display time counts from this call
        // and not from the first visible frame.
        this.startTime = System.currentTimeMillis();
        this.loadingAnimator.setDuration(650);
        this.loadingAnimator.setStartDelay(200);
        this.loadingAnimator.addListener(new LoadingAnimatorListener(this));
        this.loadingAnimator.start();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss();
            // The callbacks are removed only if the dismiss above did not throw. The animation is
            // cancelled either way.
            this.timeoutHandler.removeCallbacks(this.timeoutTask);
            this.delayHandler.removeCallbacks(this.delayedFinishTask);
        } catch (Throwable e) {
            AccountLog.e(e.getMessage());
        }
        cancelLoadingAnimation();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.fragmentHandler.onLoginCancel();
        fragmentHandler.finishActivity();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getId("mgp_sdk_2_0_auto_login_switch_TextView")) {
            this.accountSwitched = true;

            Bundle bundle = new Bundle();
            bundle.putString("account_switch_type", "account_switch_auto");
            fragmentHandler.switchDialog("SWITCH_ACCOUNT", bundle);
            dismissAllowingStateLoss();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_auto_login"), container, false);
    }

    public void onDestroy() {
        super.onDestroy();
        this.timeoutHandler.removeCallbacks(this.timeoutTask);
        this.delayHandler.removeCallbacks(this.delayedFinishTask);
    }

    public void onStop() {
        super.onStop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView accountText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_account_TextView"));
        TextView switchText = (TextView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_switch_TextView"));
        ImageView loadingImage = (ImageView) view.findViewById(ResourcesUtil.getId("mgp_sdk_2_0_auto_login_loading_ImageView"));
        // Turns the logo image one full turn about its vertical axis, from 360 to 0 degrees.
        this.loadingAnimator = ObjectAnimator.ofFloat(loadingImage, "rotationY", new float[]{360.0F, 0.0F});
        switchText.setOnClickListener(this);

        try {
            Bundle arguments = getArguments();
            // Without arguments there is no account to log in, so the dialog closes before any
            // request is made.
            if (arguments == null) {
                dismissAllowingStateLoss();
            } else {
                this.userId = arguments.getString("uid", "");
                this.token = arguments.getString("token", "");
                this.account = arguments.getString("account", "");
                // Drops the first six characters for display when the account is longer than six.
                // For example, "abcdefgh123" shows "gh123". An account of six or fewer characters
                // is shown whole.
                String displayAccount = this.account.length() > 6 ? this.account.substring(6) : this.account;
                accountText.setText(displayAccount);

                // startTime is set here, before the request is sent, so the elapsed-time check
                // always has a start point.
                startLoadingAnimation();
                requestAutoLogin();
            }
        } catch (Throwable e) {
            AccountLog.e(e);
        }

        // Checked after the try block, so the logo is hidden even if reading the arguments failed.
        // The animator keeps running on the hidden view.
        if (SharedPreferencesUtils.getCloseLogoState()) {
            loadingImage.setVisibility(View.GONE);
        }
    }

    private void requestAutoLogin() {
        // Queued before the request. dismissAllowingStateLoss and onDestroy remove it, so it runs
        // only if the dialog is still up after three seconds.
        this.timeoutHandler.postDelayed(this.timeoutTask, this.timeoutMillis);

        CyNetwork.getInstance().requestAccountAction(
                ApiPaths.cysidUpdatePath,
                this.userId,
                this.token,
                new AutoLoginRequestListener(this)
        );
    }

    final void finishLogin() {
        try {
            if (!this.accountSwitched) {
                String successMessage = getResString("mgp_sdk_2_0_toast_login_success");
                // The login module name is resolved from the full account string, not from the
                // shortened display text.
                String loginModule = LoginTypeResolver.getInstance().getLoginModuleName(this.account);
                this.fragmentHandler.handleLoginResult(true, successMessage, this.userId, this.token, this.account, loginModule);
            }
            dismissAllowingStateLoss();
        } catch (Exception e) {
            AccountLog.e(e);
        }
    }

    final void finishAfterMinimumDelay() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Example: a response 1,200 ms after the animation started posts the delayed task for the
        // remaining 1,800 ms. At 3,000 ms or more, or at an elapsed time of 0 or less, finishLogin
        // runs at once.
        if (elapsed < this.timeoutMillis && elapsed > 0) {
            this.delayHandler.postDelayed(this.delayedFinishTask, this.timeoutMillis - elapsed);
        } else {
            finishLogin();
        }
    }

    final void cancelLoadingAnimation() {
        try {
            // Only a running animator is cancelled and cleared. One that has ended or has not
            // started stays referenced.
            if (this.loadingAnimator != null && this.loadingAnimator.isRunning()) {
                this.loadingAnimator.cancel();
                this.loadingAnimator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void handleAutoLoginResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when code is missing or is not a number. That falls to the default
            // branch, which still finishes.
            int code = json.optInt("code");
            String cysid = json.optString("cysid");

            switch (code) {
                case 900:
                    // Code 900 takes the token-failure path and does not finish here.
                    handleLoginTokenFail(this.userId, this.token, this.account);
                    return;
                case 901:
                    // On 901 the token field is replaced with whatever saveOrDefault returns for
                    // the cysid, before finishing, so finishLogin reports that value.
                    this.token = saveOrDefault(this.userId, this.token, cysid);
                    finishAfterMinimumDelay();
                    return;
                default:
                    finishAfterMinimumDelay();
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // An unparsable response is treated like any other non-900 code and still finishes the
            // login.
            finishAfterMinimumDelay();
        }
    }
}
