/*
 * Hosts the real-name flow: onCreate builds the loading dialog and an AuthFlow, then hands the
 * intent extras and the static authListener to AuthFlow.initData with this activity as its view.
 * The AuthView and FragmentHandleAble methods turn outcomes into either a fragment added by tag or
 * a result code followed by finish. Those codes are 61001 for closeView and unknown errors, 61002
 * for authFail and onAuthStart, and 61003 for switching user. authSendDone clears the current
 * fragments and restarts the flow with new extras.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.model.AuthFlow;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthUtils;
import com.ixraro.mgp.sdk.mbi.authentication.utils.Logger2;
import com.ixraro.mgp.sdk.mbi.authentication.utils.ResourceHelper;

import java.util.List;

/**
 * 实名模块主界面 按类型进入对应的实名Fragment
 */
public class AuthActivity extends BaseActivity implements FragmentHandleAble, AuthView {

    public AuthFlow authModel;        //业务Model
    public LoadingDialog loadingDialog;    //加载框

    /**
     * Because this is static, it is shared by every instance and is read as it stands when
     * onCreate or authSendDone runs.
     */
    public static OnSdkAuthListener authListener;

    /**
     * Does nothing once onDestroy has nulled the dialog. A null or empty loadingText falls back to
     * the mgp_sdk_common_loading string, and show is skipped while the dialog is already showing
     * or the activity is finishing.
     */
    @Override
    public void showLoading(String loadingText, LoadingDialog.CancelCallback loadingCancelListener) {
        if (loadingDialog != null) {
            loadingDialog.cancelListener = loadingCancelListener;
            if (loadingDialog.loadingText != null) {
                String contentStr = loadingDialog.getContext().getString(ResourceHelper
                        .getStringResId("mgp_sdk_common_loading"));
                loadingDialog.loadingText.setText(TextUtils.isEmpty(loadingText) ? contentStr : loadingText);
            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        }
    }


    @Override
    public void showMessage(String message) {
        Logger2.logDebug("showLoadingView");
        // The message is not displayed: null text selects the default loading string, and the
        // message only goes to the AuthCancelListener set as the dialog's cancel listener.
        showLoading(null, new AuthCancelListener(this, message));
    }


    @Override
    public void authFail() {
        setResult(61002);
        finishActivity();
    }

    @Override
    public void authSendDone(Bundle extras) {
        // Each fragment is removed in its own transaction with state loss allowed; any exception
        // while clearing is only logged, and initData still runs with the new extras.
        try {
            //清除原界面
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            Logger2.logError("清除上层UI失败");
        }
        authModel.initData(this, extras, authListener);
    }

    @Override
    public void authSwitchUser() {
        setResult(61003);
        finishActivity();
    }


    @Override
    public void hideLoading() {
        Logger2.logDebug("dismissLoadingView");
        dismissLoading();
    }

    @Override
    public void closeView() {
        setResult(61001);
        finishActivity();
    }

    @Override
    public void dismissLoading() {
        Logger2.logInfo("dismissLoading()");
        try {
            if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger2.logInfo("dismissLoading e:" + e.getMessage());
        }
    }

    @Override
    public void finishActivity() {
        Logger2.logInfo("finishActivity()");
        finish();
    }

    /*
     * override activity method
     * **************************************************************************************************
     * ************************************************************************************************** */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are set before this activity is handed to AuthFlow.
        loadingDialog = new LoadingDialog(this);
        authModel = new AuthFlow(this);
        authModel.initData(this, this.getIntent().getExtras(), authListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after dismiss, so later showLoading and dismissLoading calls do
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        Logger2.logDebug("onDestroy()");
    }

    /**
     * 系统返回键作处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and never reaches super, so it does not close the activity;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
     * 操作FragmentManager相关
     * **************************************************************************************************
     * ************************************************************************************************** */


    @Override
    public void switchDialog(String tag, Bundle extras) {
        // startType 10000 reports authLogin and 10001 reports authPay for this tag through
        // AuthUtils.authenticate; other values and null extras skip this step.
        if (null != extras) {
            if (extras.containsKey("startType")) {
                int startType = extras.getInt("startType");
                if (startType == 10000) {
                    AuthUtils.authenticate("authLogin", tag);
                } else if (startType == 10001) {
                    AuthUtils.authenticate("authPay", tag);
                }
            }
        }
        // An existing fragment with this tag is reused; otherwise only AUTH, TIP, FACE and
        // FACE_AGAIN create one, and any other tag adds nothing. The fragment gets extras as
        // arguments and is added without a container only when it is neither added nor visible, so
        // a repeated call for a showing tag is ignored.
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (null == f) {
            if (tag.equals("AUTH")) {
                f = new AuthIDFragment();
            } else if (tag.equals("TIP")) {
                f = new AuthTipFragment();
            } else if (tag.equals("FACE")) {
                f = new FaceFragment();
            } else if (tag.equals("FACE_AGAIN")) {
                f = new FaceAgainFragment();
            }
        }
        if (f != null) {
            if (!f.isAdded() && !f.isVisible()) {
                f.setArguments(extras);
                if (!f.isAdded() && !f.isVisible()) {
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.add(f, tag);
                    tx.commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onAuthResult(OnSdkAuthListener authListener, boolean authIsNotAdult, int notAuthGameTime) {
        Logger2.logInfo("进入人脸识别流程");
        // The launching intent must carry extras; otherwise getExtras returns null and the puts
        // throw.
        Bundle extras = this.getIntent().getExtras();
        extras.putBoolean("auth_is_not_adult", authIsNotAdult);
        extras.putInt("not_auth_game_time", notAuthGameTime);
        AuthManager2.getInstance().start(this, authListener, this, extras);
    }

    @Override
    public void onAuthStart() {
        setResult(61002);
        finishActivity();
    }

    @Override
    public void onAuthError(int ERRORCODE, Bundle b) {
        Logger2.logDebug("handleSwitchDialog start() : " + ERRORCODE);
        // authType is stored first so the opened fragment can read the code from its arguments.
        // Codes 20001 and 20004 open AUTH with uiAuthClose true and the other two flags false, and
        // 20002 opens it with the reverse. Code 20003 finishes with 61003, while 30001, 40001 and
        // 40002 open TIP, FACE and FACE_AGAIN. Any other code goes to closeView with 61001.
        b.putInt("authType", ERRORCODE);
        if (ERRORCODE == 20001) {
            b.putBoolean("uiAuthClose", true);
            b.putBoolean("uiAuthSwitch", false);
            b.putBoolean("uiAuthLeft", false);
            switchDialog("AUTH", b);
        } else if (ERRORCODE == 20002) {
            b.putBoolean("uiAuthClose", false);
            b.putBoolean("uiAuthSwitch", true);
            b.putBoolean("uiAuthLeft", true);
            switchDialog("AUTH", b);
        } else if (ERRORCODE == 30001) {
            switchDialog("TIP", b);
        } else if (ERRORCODE == 20004) {
            b.putBoolean("uiAuthClose", true);
            b.putBoolean("uiAuthSwitch", false);
            b.putBoolean("uiAuthLeft", false);
            switchDialog("AUTH", b);
        } else if (ERRORCODE == 20003) {
            setResult(61003);
            finishActivity();
        } else if (ERRORCODE == 40001) {
            switchDialog("FACE", b);
        } else if (ERRORCODE == 40002) {
            switchDialog("FACE_AGAIN", b);
        } else {
            this.closeView();
        }
    }
}
