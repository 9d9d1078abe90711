/*
 * Connects the platform's abstract channel to the channel's account, authentication and payment
 * SDK singletons, and reports their outcomes back through getHandle(). initSDK builds one init
 * Bundle from the config and gives it to the account and payment SDKs, then initialises
 * authentication. A successful login or user switch runs an authentication check; when it passes,
 * the channel uid, account and token are stored in the game info and in fields of this object, and
 * tokenVerify and pay read those fields later. A payment first refreshes its token and account,
 * then runs another authentication check, then places the order and forwards the result to the
 * handle and the media plugin.
 */
package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.bean.MetState;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.authentication.CYAuthSDK;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.payment.CYPaymentSDK;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.base.AbstractChannel;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnPay;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnRegister;
import com.ixraro.mgp.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelImpl extends AbstractChannel {

	public final static String TAG = "橙柚渠道——>";
	/**
	 * Channel uid from the last login or switch that passed authentication; set only in
	 * createLoginResultBundle and passed to the payment SDK as the user id.
	 */
	private String oid;
	/**
	 * Account from the last authenticated login; used by tokenVerify and as the default pay
	 * account.
	 */
	private String accountId;
	/**
	 * Login token; shown to the float window and used as the default pay token.
	 */
	private String token;
	/**
	 * Read once in initSDK; optBoolean gives false when the key is absent.
	 */
	private boolean closeFloatPermissionDialog;
	/**
	 * Pay credentials that updatePayUserInfo captures at the start of each pay, so the auth check
	 * and doPay use the same token and account.
	 */
	private String payToken;
	private String payAcc;

	@Override
	public void initSDK() throws Exception {
		// createInitBundle throws JSONException when a required key is missing, which aborts
		// initSDK before any SDK is initialised.
		Param mParam = getConfig().getParam();
		JSONObject jObjConfig = mParam.getJson();
		closeFloatPermissionDialog = jObjConfig.optBoolean("close_float_permission_dialog");
		Bundle bInitData = createInitBundle(mParam, jObjConfig);
		// Account init reports initSuccess or initFailed through its listener; payment and auth
		// init follow without waiting for that result.
		channelAccountInit(bInitData);
		channelPayInit(bInitData, mParam);
		MediaPluginOnPay.getInstance().init(getActivity(), getConfig());
	}

	@Override
	public void login() {
		CYAccountSDK.getInstance().login();
	}

	@Override
	public void switchUser() {
		CYAccountSDK.getInstance().switchUser();
	}

	@Override
	public void tokenVerify(boolean success) {
		/*# 显示或者隐藏用户中心悬浮按钮 #*/
		CYAccountSDK.getInstance().showFloatWindow(success, closeFloatPermissionDialog, token);
		CYAccountSDK.getInstance().tokenVerify(success, accountId);
		// MetState is filled from fields set by createLoginResultBundle, so before a successful
		// login auth these fields are still null.
		if (success) {
			MetState.getSingleton().setLogined(true);
			MetState.getSingleton().setCyid(oid);
			MetState.getSingleton().setCysid(token);
			MetState.getSingleton().setAccount_id(accountId);
			MetState.getSingleton().setUser_id(getGameInfo().getGameUid());
			MediaPluginOnPay.getInstance().tokenVerify(getActivity(), getGameInfo()); // 第三方统计 tokenVerify
		}
	}

	@Override
	public void gameStarted() {
		super.gameStarted();
		// Without an activity no report is started; the call to the superclass still runs.
		if (getActivity() != null) {
			CYAuthSDK.getInstance().startReport(getActivity(), getGameInfo().getGameUid());
		}
	}

	@Override
	public void logout() {
		CYAccountSDK.getInstance().logout();
	}

	@Override
	public void userCenter() {
		CYAccountSDK.getInstance().userCenter();
	}

	/**
	 * These overrides are empty, so the matching platform calls do nothing for this channel.
	 */
	@Override
	public void isAuthention() {
	}

	@Override
	public void serviceCenter() {
	}

	@Override
	protected void onAppCreate() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void exit() {
	}

	@Override
	public void showBindingView() {
	}

	//账号初始化
	private void channelAccountInit(final Bundle bInitData) {
		// The listener passes account SDK events to the platform handle; login and switch results
		// go through an extra auth check first.
		CYAccountSDK.getInstance().init(getActivity(), bInitData, new OnSdkResultListener() {

			@Override
			public void onInitResult(boolean resultCode, String msg) {
				if (resultCode) {
					getHandle().initSuccess();
				} else {
					PlatformLog.e(TAG, "init fail:" + msg);
					getHandle().initFailed(ResultCode.INIT_FAILED_4014.getCode(), msg);
				}
			}

			@Override
			public void onLoginResult(boolean success, String errMsg, final String cyid, final String cysid, final String account, final String loginType) {
				if (success) {
					// A successful SDK login is not reported yet; authAccountStart reports
					// loginSuccess or loginFailed after authentication.
					authAccountStart(cyid, cysid, account, loginType, false);
				} else {
					// The SDK's error text is shown to the user before the failure is reported.
					Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
					getHandle().loginFailed();
				}
			}

			@Override
			public void onLoginCancel() {
				getHandle().loginCancel();
			}

			@Override
			public void onLogout() {
				getHandle().logout();
				// Clears the shared logged-in flag and stops the report started in gameStarted.
				MetState.getSingleton().setLogined(false);
				CYAuthSDK.getInstance().stopReport();
			}

			@Override
			public void onSwitchUser(boolean isSwitchUserSuccess, String errMsg, final String cyid, final String cysid, final String account, String loginType) {
				if (isSwitchUserSuccess) {
					authAccountStart(cyid, cysid, account, loginType, true);
				} else {
					getHandle().switchUserFailed();
				}
			}

			@Override
			public void onCallPayHistory(final Activity activity) {//消费记录
				// The dialog is built on the channel activity's UI thread but shown with the
				// activity the SDK passed in.
				ChannelImpl.this.getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						new PayHistoryDialog(activity, ChannelImpl.this.getGameInfo()).show();
					}
				});
			}

			@Override
			public void onCallBackServiceCenter(final Activity activity) {
				serviceCenter();
			}
		});
	}

	//账号认证开始
	private void authAccountStart(final String cyid, final String cysid, final String account, final String loginType, final boolean isSwitchAccount) {
		PlatformLog.i(TAG, "登录成功loginType = :" + loginType);
		// Stops any report still running for the previous session before the new account is
		// checked.
		CYAuthSDK.getInstance().stopReport();
		// Login auth uses start type 10000, price 0 and the fresh login token; pay uses 10001 with
		// the goods price.
		Bundle bAuthenticate = getAuthBundle(10000, cyid, 0, cysid);
		CYAuthSDK.getInstance().startAuth(getActivity(), bAuthenticate, new OnSdkAuthListener() {

			@Override
			public void authSuccess() {
				// The login event is uploaded before the handle hears of the success; the same
				// bundle builder stores the new account state for both cases.
				registerUpload(loginType, cyid);
				if (isSwitchAccount) {
					getHandle().switchUserSuccess(createLoginResultBundle(cyid, cysid, account, loginType));
				} else {
					getHandle().loginSuccess(createLoginResultBundle(cyid, cysid, account, loginType));
				}
			}

			@Override
			public void authFail() {
				if (isSwitchAccount) {
					getHandle().switchUserFailed();
				} else {
					getHandle().loginFailed();
				}
			}

			@Override
			public void authLogout() {
				// Goes through the account SDK logout, whose onLogout callback then informs the
				// handle and clears MetState.
				logout();
			}

			@Override
			public void authOpenTimeEnd() {
				getHandle().certificateOpenTimeEnd();
			}

			@Override
			public void authOpenTimeChange(long leftSecond) {
				// Seconds are rounded to whole minutes, e.g. 90 gives 1.5 and rounds to 2.
				PlatformLog.d(TAG, "auth open time change (account):" + Math.round(leftSecond / 60d));
			}
		});
	}

	//支付及认证初始化
	private void channelPayInit(final Bundle bundle, final Param mParam) throws JSONException {
		JSONObject jObjConfig = mParam.getJson();
		CYPaymentSDK.getInstance().init(getActivity(), bundle);

		// When game_bizId is present it is used; otherwise the app key serves as the biz id.
		String bizId = jObjConfig.has("game_bizId") ? jObjConfig.getString("game_bizId") : mParam.getAppKey();
		String faceVerifyAppId = jObjConfig.optString("face_verify_app_id");
		String faceVerifyKeyLicence = jObjConfig.optString("face_verify_key_licence");

		CYAuthSDK.getInstance().init(getActivity(), getConfig().isLog(), getConfig().getMode().getCode(), mParam.getAppKey(),
				mParam.getAppSecret(), mParam.getCmbiChannelId(), mParam.getChannelId(), getConfig().getDeviceId(),
				bizId, faceVerifyAppId, faceVerifyKeyLicence, getConfig().getIp());
	}

	@Override
	public void goodsData() {
		super.goodsData();
		MediaPluginOnPay.getInstance().goodsData(getActivity(), getGameInfo());
	}

	@Override
	public void pay(final String orderId, final Goods goods) {
		// Must run first: payToken feeds the auth bundle below and is reused in doPay.
		updatePayUserInfo();
		// The order is checked against the channel oid stored in game info at login.
		final Bundle bAuthenticate = getAuthBundle(10001, getGameInfo().getChannelOid(), goods.getGoodsPrice(), payToken);
		CYAuthSDK.getInstance().startAuth(getActivity(), bAuthenticate, new OnSdkAuthListener() {

			@Override
			public void authSuccess() {
				doPay(orderId, goods);
			}

			@Override
			public void authFail() {
				getHandle().payFailed(orderId, goods);
			}

			@Override
			public void authLogout() {
				logout();
			}

			@Override
			public void authOpenTimeEnd() {
				getHandle().certificateOpenTimeEnd();
			}

			@Override
			public void authOpenTimeChange(long leftSecond) {
				PlatformLog.d(TAG, "auth open time change (pay):" + leftSecond);
			}
		});
	}

	private void doPay(final String gameOid, final Goods goods) {
		// The media plugin is told about the order before the payment SDK is called.
		MediaPluginOnPay.getInstance().pay(getActivity(), gameOid, goods, getGameInfo());
		GoodsItem goodsItem = createPayGoodsItem(goods);
		CYPaymentSDK.getInstance().pay(payToken, payAcc, oid, gameOid, goodsItem, new OnPayListener() {

			@Override
			public void onPaySuccess(boolean isPaySuccess, String payway) {
				PlatformLog.dd(TAG, "pay success :" + isPaySuccess + ", payway :" + payway);
				getHandle().paySuccess(gameOid, goods);
				MediaPluginOnPay.getInstance().paySuccess(getActivity(), getConfig(), getGameInfo(), goods, payAcc, gameOid, payway);
			}

			@Override
			public void onPayFailed() {
				PlatformLog.dd(TAG, "pay fail");
				getHandle().payFailed(gameOid, goods);
				MediaPluginOnPay.getInstance().payFail(getActivity(), gameOid, goods);
			}

			@Override
			public void payCancel() {
				// Cancellation goes only to the handle; the media plugin is not told.
				getHandle().payCancel(gameOid, goods);
			}
		});
	}

	private GoodsItem createPayGoodsItem(Goods goods) {
		// Fields are copied in order; the goods number is turned into a string.
		return new GoodsItem(goods.getGoodsId(), goods.getGoodsName(), goods.getGoodsPrice(), goods.getGoodsDescribe(),
				String.valueOf(goods.getGoodsNumber()), goods.getGoodsIcon(), goods.getGoodsRegisterId(), goods.getType());
	}

	@Override
	public void onStart() {
		CYAccountSDK.getInstance().onStart(getActivity());
	}

	@Override
	public void onConfigurationChanged(Configuration mCfg) {
	}

	@Override
	public void onResume() {
		CYAccountSDK.getInstance().onResume();
		// The auth SDK is resumed with the current game uid.
		CYAuthSDK.getInstance().onResume(getActivity(), getGameInfo().getGameUid());
	}

	@Override
	public void onPause() {
		CYAccountSDK.getInstance().onPause();
	}

	@Override
	public void onStop() {
		CYAccountSDK.getInstance().onStop();
		// Only the auth SDK gets the activity on stop.
		CYAuthSDK.getInstance().onStop(getActivity());
	}

	@Override
	public void onDestroy() {
		CYAccountSDK.getInstance().onDestroy();
		CYAuthSDK.getInstance().onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		PlatformLog.i(TAG, "onActivityResult() 返回 result : " + requestCode + resultCode);
		CYAuthSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRestart() {
	}

	/**
	 * Builds the bundle shared by login and pay auth checks; sdkType and accType are fixed for
	 * every call.
	 */
	private Bundle getAuthBundle(int startType, String oid, double price, String token) {
		Bundle authBundle = new Bundle();
		authBundle.putInt("startType", startType);
		authBundle.putString("oid", oid);
		// uid is always the game uid, while oid is the channel id the caller passes.
		authBundle.putString("uid", getGameInfo().getGameUid());
		authBundle.putDouble("price", price);
		authBundle.putString("token", token);
		authBundle.putInt("sdkType", 0);
		authBundle.putString("accType", "c");
		return authBundle;
	}

	//构建初始化参数
	private Bundle createInitBundle(Param mParam, JSONObject jObjConfig) throws JSONException {
		Bundle bundle = new Bundle();
		bundle.putString("appkey", mParam.getAppKey());
		bundle.putString("appsecret", mParam.getAppSecret());
		bundle.putString("cmbiId", mParam.getCmbiChannelId());//统计渠道cmbiId
		bundle.putString("channelid", mParam.getChannelId());//本渠道id
		bundle.putInt("debugmode", getConfig().getMode().getCode());  //sdk运行模式
		bundle.putBoolean("landscape", getConfig().isLandscape()); //是否横屏
		bundle.putBoolean("showlog", getConfig().isLog());   //控制sdk内部log打印
		bundle.putBoolean("onlyPhone", false);
		bundle.putBoolean("mphoneAuth", false);
		bundle.putBoolean("isAccTypeShow", jObjConfig.optBoolean("account_type_show"));
		bundle.putString("mwOneKeyLoginAppId", jObjConfig.optString("mw_app_id"));
		bundle.putString("mwOneKeyLoginAppKey", jObjConfig.optString("mw_app_key"));
		bundle.putString("aliOneKeyLoginAppKey", jObjConfig.optString("ali_one_key_app_key"));//阿里一键登录APP_KEY
		bundle.putString("aliOneKeyLoginCode", jObjConfig.optString("ali_one_key_code"));//阿里一键登录code码
		bundle.putBoolean("closeIxraRoLogo", jObjConfig.optBoolean("close_chang_you_logo"));//可选，是否去掉logo, 默认false
		bundle.putString("weixin_app_id", jObjConfig.getString("weixin_app_id"));//必填：微信appid
		bundle.putString("weixin_partner_id", jObjConfig.getString("weixin_partner_id"));//必填：微信商户id
		bundle.putString("wx_h5_pay_app_id", jObjConfig.optString("wx_h5_pay_app_id"));//可选：H5微信支付appid
		bundle.putString("ali_app_id", jObjConfig.optString("ali_app_id"));//可选：支付宝AppID
		// 日志中不输出appsecret
		Bundle logBundle = new Bundle(bundle);
		// Because the log copy is separate, dropping the secret from it leaves the returned bundle
		// unchanged.
		logBundle.remove("appsecret");
		PlatformLog.i(TAG, "初始化参数:" + logBundle.toString());
		return bundle;
	}

	//创建 -> 登录成功后 渠道SDK要求的返回参数
	private Bundle createLoginResultBundle(String cyid, String cysid, String account, String loginType) {
		// Building the result is also where login state is saved, into game info and this object's
		// fields; it is called only after authentication passes.
		getGameInfo().setAccountId(account);
		getGameInfo().setChannelOid(cyid);
		getGameInfo().setToken(cysid);
		oid = cyid;
		accountId = account;
		token = cysid;

		Bundle bundle = new Bundle();
		bundle.putString("uid", cyid);
		bundle.putString("token", cysid);
		// A login type of "jingang" gives "ojg"; any other value, null included, gives "o".
		bundle.putString("type", "jingang".equals(loginType) ? "ojg" : "o");
		// isdebug is "true" only in DEBUG mode.
		bundle.putString("isdebug", getConfig().getMode() == Mode.DEBUG ? "true" : "false");
		bundle.putString("userip", getConfig().getIp());
		bundle.putString("deviceid", getConfig().getDeviceId());
		bundle.putString("channel_id", getConfig().getParam().getChannelId());
		bundle.putString("opcode", "10001");
		// 日志中不输出token
		Bundle logBundle = new Bundle(bundle);
		logBundle.remove("token");
		PlatformLog.i(TAG, "登录成功,验证Token参数:" + logBundle.toString());
		return bundle;
	}

	//更新支付用的用户信息
	private void updatePayUserInfo() {
		// Defaults come from the login fields; keys present in the SDK's user info override them
		// one by one, e.g. a bundle with only "token" replaces payToken and leaves payAcc as
		// accountId.
		payToken = token;
		// Only whether the token is null is logged, never its value.
		PlatformLog.i(TAG, "pay token：" + (payToken == null ? "null" : "***"));
		payAcc = accountId;
		Bundle bundle = CYAccountSDK.getInstance().getUserInfo(getGameInfo().getChannelOid());
		if (bundle != null) {
			if (bundle.containsKey("token")) {
				payToken = bundle.getString("token");
			}
			if (bundle.containsKey("account")) {
				payAcc = bundle.getString("account");
			}
			PlatformLog.i(TAG, "pay user info update token：" + (payToken == null ? "null" : "***"));
		}
    }

	//登录成功埋点上报
	private void registerUpload(String loginType, String cyid) {
		PlatformLog.i(TAG, "登录成功埋点");
		// The login event goes to both the statistics center and the media register plugin with
		// the channel uid.
		MbiCenter.getInstance().sdkInterface("loginSuccess", cyid);
		MediaPluginOnRegister.getInstance().onRegisterEvent(loginType, cyid);
	}

}
