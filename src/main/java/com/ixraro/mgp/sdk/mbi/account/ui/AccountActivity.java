/*
 * Hosts the account SDK's screens as dialog fragments: login, switch-account, activation code,
 * user agreement, loading and web pages. It picks the screen from the intent's "command" extra and
 * the stored accounts. The config and result listener are static fields set by setup; initConfig
 * reloads the config from storage if it is null. Fragments report back through the
 * FragmentHandleAble methods. A successful login or switch saves the account, runs the optional
 * agreement check, then the activation check, and notifySuccess or notifyFailure finally deliver
 * the outcome and finish the activity. switchDialog reuses a fragment already registered under a
 * tag, or builds a new one from the tag.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.account.ApiPaths;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatWindowConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfig;
import com.ixraro.mgp.sdk.mbi.account.config.CYConfigStore;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeResolver;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.onekeylogin.OneKeyLoginManager;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.QqLogin;
import com.ixraro.mgp.sdk.mbi.account.report.AccountSDKReport;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginIncludeView;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.SharedPreferencesUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.Volley;
import com.tencent.tauth.Tencent;

import java.util.List;

public class AccountActivity extends BaseActivity implements FragmentHandleAble {

	/**
	 * Static, so it is shared by every instance. When it is null, notifySuccess and notifyFailure
	 * only log, and onCallPayHistory and onLoginCancel do nothing.
	 */
	public static OnSdkResultListener resultListener;
	/**
	 * Set by setup or reloaded by initConfig. The URL builders, flag writers and showUserAgreement
	 * all dereference it, so it must be non-null before switchDialog runs.
	 */
	static CYConfig config;
	/** 该activity的活动fragment */
	private Fragment currentFragment;
	/**
	 * Wall-clock time in ms when showLoading last added the dialog; dismissLoading measures
	 * against it.
	 */
	private long loadingStartTime;
	/**
	 * Stops showLoading from adding the dialog a second time; showLoading sets it and onDestroy
	 * clears it.
	 */
	boolean loadingShown = false;
	
	/** 正在加载动画 : 一般用于登录和切换账号两种情况 */
	LoadingDialogFragment loadingDialog;

	/**
	 * Builds the forum URL from the app key and the first stored account's token, or an empty
	 * token if there are no accounts. The URL goes into args under "url", and showFragment later
	 * attaches args to the returned web view fragment.
	 */
	private Fragment createBbsFragment(Bundle args) {
		List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
		String token = "";
		if (accounts != null && !accounts.isEmpty()) {
			// Index 0 is treated as the current account here, as in the rest of this class.
			token = accounts.get(0).getToken();
		}
		String url = "https://i.accounts.example/sdk/bbs/" + config.getAppKey() + "/" + token;
		args.putString("url", url);
		return new WebViewFragment();
	}

	/**
	 * Uses the same token lookup as the forum page. It picks the test or production host from the
	 * context mode and appends the token and app key as the cysid and appid query parameters.
	 */
	private Fragment createUserCenterFragment(Bundle args) {
		List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
		String token = "";
		if (accounts != null && !accounts.isEmpty()) {
			token = accounts.get(0).getToken();
		}
		// context mode 1 is the test environment
		String url = (config.getContextMode() == 1 ? "https://test-i.accounts.example/sdk/usercenter/entry"
				: "https://i.accounts.example/sdk/usercenter/entry")
				+ "?cysid="
				+ token
				+ "&appid="
				+ config.getAppKey();
		args.putString("url", url);
		return new WebViewFragment();
	}

	@Override
	public void dismissLoading() {
		// If the dialog has been up under one second, dismissal waits a full extra second, not the
		// remainder. Example: shown 300 ms ago, it closes 1000 ms later, 1300 ms in total; shown
		// 1500 ms ago, delayTime stays 0 and it closes at once.
		long showTimeOf = System.currentTimeMillis() - loadingStartTime;
		long delayTime = 0;
		if (showTimeOf < 1000) {
			delayTime = 1000;
		}
		AccountLog.dd("dismissLoading delayTime:" + delayTime + " showTimeOf:" + showTimeOf);
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the main thread.
		new Handler().postDelayed(new DismissFragmentTask(this), delayTime);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	@Override
	public void handleAgreementSuccess(int mode, String message, String uid, String token, String account, String loginType) {
		// Once the agreement is accepted, the flow resumes at the activation check with the same
		// mode: 0 for login, 1 for switching.
		requestActivation(message, uid, token, account, loginType, mode);
	}

	@Override
	public void handleLoginResult(boolean success, String message, String uid, String token, String account, String loginType) {
		// On success it reports non-one-click logins, notifies MbiCenter, closes the one-key login
		// UI and saves the account. It then goes through the agreement and activation checks in
		// mode 0. On failure it only shows a toast and the activity stays open.
		logResult("SDK登录完成", success, uid, token, account, loginType);
		if (success) {
			if (!loginType.equals("one_click_login")) {
				AccountSDKReport.report("other_login_success", loginType);
			}
			MbiCenter.getInstance().firstLoginSuccess(loginType);
			
			dismissOneKeyLogin(this);
			// State 1 is the value showAutoLogin maps to the AUTO_LOGIN screen on the next
			// automatic start.
			AccountRecord accountRecord = new AccountRecord(account, token, 1, Volley.getInstance().serverDate(), uid);
			AccountStorage.getInstance().saveAccount(accountRecord);
			checkAgreementThenNotify(message, uid, token, account, loginType, 0);
		} else {
			ToastManager.showToast(this, message);
		}
	}

	@Override
	public void handleSwitchUser(boolean success, String message, String uid, String token, String account, String loginType) {
		// Same as a successful login minus the report and MbiCenter calls; mode 1 makes the final
		// callback onSwitchUser.
		logResult("切换账号完成", success, uid, token, account, loginType);
		if (success) {
			dismissOneKeyLogin(this);
			AccountRecord accountRecord = new AccountRecord(account, token, 1, Volley.getInstance().serverDate(), uid);
			AccountStorage.getInstance().saveAccount(accountRecord);
			checkAgreementThenNotify(message, uid, token, account, loginType, 1);
		} else {
			ToastManager.showToast(this, message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AccountLog.i("AccountActivity onActivityResult  requestCode:" + requestCode + ", resultCode: " + resultCode + ", data = " + data);
		// QQ login request codes
		if (requestCode == 11101 || requestCode == 10102) {
			// The QQ result first goes to the fragment last chosen by switchDialog, then to the
			// Tencent SDK with the QqLogin listener. Other request codes only reach super.
			if (currentFragment != null) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
			Tencent.onActivityResultData(requestCode, resultCode, data, QqLogin.getInstance().getListener());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AccountLog.i("AccountActivity onCreate = " + this);
		// Loading the config before super.onCreate means it is already in place while the base
		// class's onCreate runs.
		initConfig();
		super.onCreate(savedInstanceState);
		// One loading dialog per activity; switchDialog("LOADING") reuses this instance instead of
		// creating another.
		loadingDialog = new LoadingDialogFragment();
		String showTag = getIntent().getStringExtra("command");
		AccountLog.i("AccountActivity tag = " + showTag);
		List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();

		// AUTO_LOGIN chooses the screen from the stored account's state. Any other command is
		// shown as requested, with the current account's details when one exists.
		if ("AUTO_LOGIN".equals(showTag)) {
			showAutoLogin(accounts);
		} else {
			showWithAccount(showTag, accounts);
		}
	}

	@Override
	protected void onDestroy() {
		AccountLog.i("AccountActivity onDestroy()");
		try {
			// The getFragmentManager check skips a dialog that was never attached.
			// dismissAllowingStateLoss avoids the exception a plain dismiss throws once state has
			// been saved.
			if (null != loadingDialog && null != loadingDialog.getFragmentManager() && loadingShown) {
				loadingDialog.dismissAllowingStateLoss();
			}
			loadingShown = false;
			LoginIncludeView.getInstance().onDestroy();

		} catch (Throwable t) {
			AccountLog.i(t.getMessage());
		}
		
		super.onDestroy();
	}

	@Override
	public void onCallPayHistory() {
		if (resultListener != null) {
			resultListener.onCallPayHistory(this);
		}
	}

	@Override
	public void onLoginCancel() {
		if (resultListener != null) {
			AccountLog.i("登录取消" + " onLoginCancel");
			resultListener.onLoginCancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * The listener and message are updated even when the dialog is already up. The dialog is added
	 * only when it is not visible, not added, not flagged as shown, and the activity is not
	 * finishing; adding it also starts the timer used by dismissLoading.
	 */
	@Override
	public void showLoading(String msg, LoadingDialogFragment.LoadingListener listener) {
		loadingDialog.setLoadingListener(listener);
		loadingDialog.setMessage(msg);
		if (loadingDialog != null && !loadingDialog.isVisible() && !loadingDialog.isAdded() && !loadingShown && !isFinishing()) {
			switchDialog("LOADING", null);
			loadingShown = true;
			loadingStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Looks up a fragment by tag first, and builds a new one only if none is found. An
	 * unrecognised tag leaves currentFragment null, and showFragment then shows nothing.
	 */
	@Override
	public void switchDialog(String tag, Bundle args) {
		AccountLog.dd("switchDialog");
		currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
		if (args == null) {
			args = new Bundle();
		}
		// The login-option visibility flags go into the args bundle whatever the tag.
		putFloatWindowFlags(args);
		AccountLog.i("fragmentByTag : " + currentFragment);
		if (currentFragment == null) {
			AccountLog.i("tag = " + tag);
			if ("LOGIN_SWITCH_HOME".equals(tag)) {
				putPrivacyUrls(args);
				currentFragment = new HomePageDialogFragment();
			} else if ("LOGIN_UNION".equals(tag) || ("LOGIN_HOMEPAGE".equals(tag) && OneKeyLoginManager.getInstance().isAvailable(this))) {
				putPrivacyUrls(args);
				args.putString("account_union_mwappid", config.getMwAppId());
				currentFragment = new OneKeyLoginDialogFragment();
			} else if ("LOGIN_HOMEPAGE".equals(tag)) {
				putPrivacyUrls(args);
				currentFragment = new HomePageDialogFragment();
			} else if ("LOGIN_PHONE_DYNAMIC".equals(tag)) {
				currentFragment = new PhoneDynamicLoginDialogFragment();
			} else if ("LOGIN_OTHER".equals(tag)) {
				currentFragment = new OtherLoginDialogFragment();
			} else if ("LOGIN_CHENGYOU".equals(tag)) {
				currentFragment = new ChengYouLoginDialogFragment();
			} else if ("LOGIN_IXRARO".equals(tag)) {
				currentFragment = new IxraRoLoginDialogFragment();
			} else if ("AUTO_LOGIN".equals(tag)) {
				currentFragment = new AutoLoginDialogFragment();
			} else if ("SWITCH_ACCOUNT".equals(tag)) {
				currentFragment = new HomePageSwitchAccountDialogFragment();
			} else if ("ACTIVATE_CODE".equals(tag)) {
				currentFragment = new ActivateCodeDialogFragment();
			} else if ("WEBVIEW_USER_CENTER".equals(tag)) {
				currentFragment = createUserCenterFragment(args);
			} else if ("WEBVIEW_BBS".equals(tag)) {
				currentFragment = createBbsFragment(args);
			} else if ("LOGIN_DAOJIAN".equals(tag)) {
				currentFragment = new DaoJianLoginDialogFragment();
			} else if ("LOGIN_JINGANG".equals(tag)) {
				currentFragment = new JinGangLoginDialogFragment();
			} else if ("USER_AGREEMENT".equals(tag)) {
				currentFragment = new UserAgreementFragment();
			}
			else if ("LOADING".equals(tag)) {
				// Reuses the activity's single loading dialog rather than creating a new instance.
				currentFragment = loadingDialog;
			}
		}
		 showFragment(currentFragment, tag, args);
	}

	private void initConfig() {
		// Reloads from storage only when the static config is null, for example when setup has not
		// run in this process.
		if (config == null) {
			config = CYConfigStore.loadConfig(this);
			AccountLog.dd("cyConfig为null，sp重新初始化");
		}
	}

	/**
	 * Must be called before the activity starts for results to be delivered. initConfig can
	 * recover the config, but nothing recovers a missing listener.
	 */
	public static void setup(CYConfig cyConfig, OnSdkResultListener listener) {
		config = cyConfig;
		resultListener = listener;
	}

	private void checkAgreementThenNotify(String message, final String uid, String token, String account, String loginType, final int mode) {
		// When the stored "userAgreement" value is true, it requests the protocol check and shows
		// loading tied to that request's tag; AccountCheckListener continues the flow. Otherwise
		// it goes straight to the activation check.
		if ((Boolean) SharedPreferencesUtils.get(this, "userAgreement", false)) {// 是否显示用户协议
			String tag = CyNetwork.getInstance().requestAccountAction(ApiPaths.checkProtocolPath, uid, token,
					new AccountCheckListener(this, message, uid, token, account, loginType, mode));
			showLoading(null, new ActivityLoadingListener(this, tag));
		} else {
			requestActivation(message, uid, token, account, loginType, mode);
		}
	}

	private void putFloatWindowFlags(Bundle args) {
		initConfig();
		// Each hidden_*_account flag is the negation of its enable flag, so an option enabled in
		// config arrives as false. The package flags and phone flags pass through unchanged.
		FloatWindowConfig floatWindowConfig = config.getFloatWindow();

		args.putBoolean("hidden_cy_account", !floatWindowConfig.isIxraroLogin());
		args.putBoolean("hidden_dj_account", !floatWindowConfig.isDjLogin());
		args.putBoolean("hidden_qq_account", !floatWindowConfig.isQqLogin());
		args.putBoolean("hidden_wx_account", !floatWindowConfig.isWechatLogin());
		args.putBoolean("hidden_ty_account", !floatWindowConfig.isTouristsLogin());
		args.putBoolean("hidden_ey_account", !floatWindowConfig.isCyouLogin());

		args.putBoolean("hidden_jg_account", !floatWindowConfig.isJinganglogin());
		
		args.putBoolean("onlyPhone", config.isOnlyPhone());
		args.putBoolean("mphoneAuth", config.isPhoneAuth());

		args.putBoolean("hidden_jg_packages", floatWindowConfig.isHiddenJGPackage());
		args.putBoolean("hidden_qq_packages", floatWindowConfig.isHiddenQQPackage());
		args.putBoolean("hidden_wx_packages", floatWindowConfig.isHiddenWXPackage());
		args.putBoolean("hidden_mobile_packages", floatWindowConfig.isHiddenMobilePackage());
		args.putBoolean("hidden_cy_pass_packages", floatWindowConfig.isHiddenCYPassPackageFlag());
	}

	private void showWithAccount(String showTag, List<AccountRecord> accounts) {
		// With no stored accounts, SWITCH_ACCOUNT falls back to the login home page; any other tag
		// is shown with flags only and no account fields.
		if (accounts == null || accounts.isEmpty()) {
			if ("SWITCH_ACCOUNT".equals(showTag)) {
				switchDialog("LOGIN_HOMEPAGE", null);
			} else {
				switchDialog(showTag, null);
			}
			return;
		}
		Bundle args = new Bundle();
		// The first record supplies uid, token and account to the requested screen.
		String uid = accounts.get(0).getUid();
		String token = accounts.get(0).getToken();
		String account = accounts.get(0).getAccount();
		args.putString("uid", uid);
		args.putString("token", token);
		args.putString("account", account);
		switchDialog(showTag, args);
	}

	private void showAutoLogin(List<AccountRecord> accounts) {
		if (accounts != null && !accounts.isEmpty()) {
			AccountRecord record = accounts.get(0);
			Bundle args = new Bundle();
			String uid = accounts.get(0).getUid();
			String token = accounts.get(0).getToken();
			String account = accounts.get(0).getAccount();
			args.putString("uid", uid);
			args.putString("token", token);
			args.putString("account", account);
			// Marks the args as an automatic switch for whichever screen is chosen below.
			args.putString("account_switch_type", "account_switch_auto");
			// State -1 opens the home page with a type derived from the account string, 0 the
			// switch-account list, and 1 auto login. Any other value opens the home page without a
			// type. Example: a record saved by handleLoginResult has state 1 and opens AUTO_LOGIN.
			int state = record.getState();
			switch (state) {
				case -1:
					String type = LoginTypeResolver.getInstance().normalizeTypeKey(account);
					args.putString("type", type);
					switchDialog("LOGIN_HOMEPAGE", args);
					break;
	
				case 0:
					// 切换账号界面
					switchDialog("SWITCH_ACCOUNT", args);
					break;
	
				case 1:
					// 自动登录
					switchDialog("AUTO_LOGIN", args);
					break;
	
				default:
					switchDialog("LOGIN_HOMEPAGE", args);
					break;
			}
		} else {
			switchDialog("LOGIN_HOMEPAGE", null);
		}
	}

	public static void dismissOneKeyLogin(Activity activity) {
		OneKeyLoginManager.getInstance().dismiss(activity);
	}

	/**
	 * Logged at error level. Empty fields are left out and the token is masked. Example: uid "7",
	 * a token, empty account and type "qq" give title,success=true,uid=7,token=***,loginType=qq.
	 */
	private void logResult(String title, boolean success, String uid, String token, String account, String loginType) {
		StringBuilder sb = new StringBuilder(100);
		sb.append(title).append(",success=").append(success);
		sb.append(TextUtils.isEmpty(uid) ? "" : ",uid=" + uid);
		sb.append(TextUtils.isEmpty(token) ? "" : ",token=***");
		sb.append(TextUtils.isEmpty(account) ? "" : ",account=" + account);
		sb.append(TextUtils.isEmpty(loginType) ? "" : ",loginType=" + loginType);
		AccountLog.e(sb.toString());
	}

	/**
	 * Asks the server whether this uid needs an activation code. ActivateCheckListener carries
	 * everything needed to finish the flow, and the loading listener gets the returned request
	 * tag.
	 */
	void requestActivation(String message, String uid, String token, String account, String loginType, final int mode) {
		String tag = CyNetwork.getInstance()
				.requestUserNeedActivateCode(uid, new ActivateCheckListener(this, uid, token, account, mode, message, loginType));
		showLoading(null, new AccountLoadingListener(this, tag));
	}

	/**
	 * Mode 1 reports through onSwitchUser and any other mode through onLoginResult, with null uid,
	 * token and account. The activity finishes even when no listener is set.
	 */
	void notifyFailure(String message, int mode, String loginType) {
		if (resultListener == null) {
			AccountLog.e("resultListener is null, failure result not delivered");
		} else if (mode == 1) {
			resultListener.onSwitchUser(false, message, null, null, null, loginType);
		} else {
			resultListener.onLoginResult(false, message, null, null, null, loginType);
		}
		finishActivity();
	}

	/**
	 * Uses the same mode dispatch as notifyFailure, passing the account details. The activity
	 * finishes whether or not a listener received the result.
	 */
	void notifySuccess(int mode, String message, String uid, String token, String account, String loginType) {
		if (resultListener == null) {
			AccountLog.e("resultListener is null, success result not delivered");
		} else if (mode == 1) {
			resultListener.onSwitchUser(true, message, uid, token, account, loginType);
		} else {
			resultListener.onLoginResult(true, message, uid, token, account, loginType);
		}
		finishActivity();
	}

	/**
	 * agreement_mode carries the login or switch mode through the agreement screen, alongside the
	 * account details and app key.
	 */
	final void showUserAgreement(String uid, String token, String account, String type, int mode) {
		Bundle arguments = new Bundle();
		arguments.putString("uid", uid);
		arguments.putString("token", token);
		arguments.putString("account", account);
		arguments.putString("type", type);
		arguments.putString("appkey", config.getAppKey());
		arguments.putInt("agreement_mode", mode);
		switchDialog("USER_AGREEMENT", arguments);
	}

	private void showFragment(Fragment fragment, String tag, Bundle args) {
		// Skips null fragments and fragments already added or visible, so a fragment reused by tag
		// is never added twice. The one-key login fragment is committed after 500 ms through
		// FragmentCommitTask; all others are added at once. commitAllowingStateLoss lets the
		// commit go through after state has been saved.
		if (fragment == null || fragment.isAdded()) {
			return;
		}
		if (fragment.isVisible()) {
			return;
		}
		fragment.setArguments(args);

		if (fragment.isAdded() || fragment.isVisible()) {
			return;
		} else {
			if (fragment instanceof OneKeyLoginDialogFragment) {
				new Handler().postDelayed(new FragmentCommitTask(this, fragment, tag), 500);
			} else {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.add(fragment, tag);
				transaction.commitAllowingStateLoss();
			}
		}

	}

	private void putPrivacyUrls(Bundle args) {
		// Only the home page and one-key login branches of switchDialog call this.
		FloatWindowConfig config2 = config.getFloatWindow();
		args.putString("sdk_privacy_url", config2.getPrivacyUrl());
		args.putString("sdk_user_url", config2.getUserUrl());
	}
}
