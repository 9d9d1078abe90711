/*
 * Drives the Ixraro SDK's login and purchase flows and keeps the state they need between calls. A
 * purchase takes two steps. First, pay records the item, count and order id in static fields and
 * asks the SDK for its goods list. Then the GOODS_SUCCESS result finds the matching entry, builds
 * a Goods from it and those fields, and starts the SDK payment. A login success is not passed
 * straight to the game: checkLogin first verifies it through PelriTecCore, tells the SDK the
 * outcome, and only then reports to the listener.
 */
package com.pelritec.game;

import android.os.Bundle;
import android.util.Base64;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.PelriTecDelegate;
import com.pelritec.sdk.engine.PelriTecCore;
import com.pelritec.sdk.model.PelriTecConfig;
import com.pelritec.sdk.model.PelriTecResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game to the Ixraro SDK. Every SDK result arrives as JSON in RESULT_CALL_BACK and
 * is routed by state_code to the init, login, pay or exit callbacks held in static fields.
 */
public class IXRAROWrapper {

	private static IXRAROWrapper uniqueInstance;
	/**
	 * Holds the numeric result code that ResultCode.parser maps to an enum value.
	 */
	private static final String RESULT_CODE_KEY = "state_code";
	private static final String RESULT_DATA_KEY = "data";
	private static final String LOGIN_CHANNEL_ID_KEY = "channel_id";
	/**
	 * Goods-list field that is compared with the pending item id to pick the entry to buy.
	 */
	private static final String GOOD_ID_KEY = "game_goods_id";

	public static IXRAROWrapper instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new IXRAROWrapper();
		}
		return uniqueInstance;
	}

	/**
	 * PelriTecConfig is filled before initSDK, because a later SDK result can start a login through
	 * PelriTecCore.
	 */
	void init() {
		PelriTecConfig.signKey = SGVar.signKey;
		PelriTecConfig.gameId = SGVar.productId;
		PelriTecConfig.channel = SGVar.channel;
		PelriTecConfig.partner = SGVar.partner;
		PlatformGame.game().initSDK(RESULT_CALL_BACK);
	}

	void login() {
		PlatformGame.game().login();
	}

	void logout() {
		PlatformGame.game().logout();
	}

	/**
	 * Pending purchase, set by pay and read when the goods list arrives. Only PAY_SUCCESS resets
	 * these fields; failure results leave them as they were.
	 */
	private static String currentPayGoodsId = "";
	private static int currentPayGoodsCount = 0;
	private static String currentOrderId = "";

	void pay(String id, int count, String oid) {
		currentPayGoodsId = id;
		currentPayGoodsCount = count;
		currentOrderId = oid;
		// This only requests the goods list. The payment itself starts in the GOODS_SUCCESS branch
		// of RESULT_CALL_BACK.
		PlatformGame.game().goodsData();
	}

	public void tokenVerify(boolean success, String userId, String oid,
			String accessToken) {
		PlatformGame.game().tokenVerify(success, userId, oid, accessToken);
	}

	private static final OnResultCallback RESULT_CALL_BACK = new OnResultCallback() {
		@Override
		public void onResult(String json) {
			try {
				final JSONObject jsonContent = new JSONObject(json);
				// getInt throws JSONException when state_code is missing or not a number. The
				// catch below then prints the stack trace and drops the whole result.
				final ResultCode resultCode = ResultCode.parser(jsonContent
						.getInt(RESULT_CODE_KEY));
				switch (resultCode) {
				case INIT_SUCCESS: {
					SGGameProxy.instance().initCallBack(
							SGResult.withCode(1000));
					break;
				}
				case INIT_FAILED:
				case INIT_FAILED_4010:
				case INIT_FAILED_4011:
				case INIT_FAILED_4012:
				case INIT_FAILED_4013:
				case INIT_FAILED_4014:
				case INIT_FAILED_4015:
				case INIT_FAILED_4016: {
					SGResult result = SGResult.withCodeMsg(
							-990000, resultCode.getMessage());
					SGGameProxy.instance().initCallBack(result);
					break;
				}
				case LOGIN_SUCCESS: {
					// With no listener set, a successful login is ignored and checkLogin never
					// runs.
					if (IXRAROUserManagerImpl.userListener != null) {
						JSONObject data = jsonContent
								.getJSONObject(RESULT_DATA_KEY);
						// The channel id and the whole data object are both passed to the server
						// check in checkLogin.
						String cyId = data.getString(LOGIN_CHANNEL_ID_KEY);
						checkLogin(cyId, data.toString());
					}
					break;
				}
				case LOGIN_FAILED:
				case LOGIN_CANCEL: {
					if (IXRAROUserManagerImpl.userListener != null) {
						IXRAROUserManagerImpl.userListener.onLogin(SGResult
								.withCodeMsg(-990000,
										resultCode.getMessage()));
					}
					break;
				}
				case LOGOUT: {
					// Login state is cleared even when no listener is set.
					PelriTecConfig.isLogin = false;
					PelriTecConfig.user.logout();
					if (IXRAROUserManagerImpl.userListener != null) {
						IXRAROUserManagerImpl.userListener
								.onLogout(SGResult.withCode(1000));
					}
					break;
				}
				case PAY_SUCCESS: {
					currentPayGoodsId = "";
					currentPayGoodsCount = 0;
					currentOrderId = "";
					if (IXRAROCharger.payCallBack != null) {
						IXRAROCharger.payCallBack.onPay(SGResult
								.withCode(1000));
					}
					break;
				}
				case PAY_CREATE_ORDER_FAILED:
				case PAY_CANCEL:
				case PAY_FAILED: {
					if (IXRAROCharger.payCallBack != null) {
						IXRAROCharger.payCallBack.onPay(SGResult
								.withCodeMsg(-990000,
										resultCode.getMessage()));
					}
					break;
				}
				case GOODS_SUCCESS: {
					JSONArray goods = jsonContent.getJSONArray(RESULT_DATA_KEY);
					// Every entry whose id equals the pending item id starts its own payment. If
					// no entry matches, no payment starts and nothing is reported from here.
					for (int i = 0; i < goods.length(); i++) {
						JSONObject good = goods.getJSONObject(i);
						String goodId = good.getString(GOOD_ID_KEY);
						if (currentPayGoodsId.equals(goodId)) {
							// json2Goods is an instance method, so the static callback reaches it
							// through instance().
							Goods realGood = instance().json2Goods(good);
							PlatformGame.game().pay(realGood);
						}
					}
					break;
				}
				case GOODS_FAILED: {
					if (IXRAROCharger.payCallBack != null) {
						IXRAROCharger.payCallBack.onPay(SGResult
								.withCodeMsg(-990000,
										resultCode.getMessage()));
					}
					break;
				}
				case EXIT_GAME_DIALOG: {
					// Both exit outcomes go through the callback saved by IXRAROExiter.exit.
					if (IXRAROExiter.exitCallbackInf != null) {
						IXRAROExiter.exitCallbackInf
								.onNo3rdExiterProvide();
					}
					break;
				}
				case EXIT_GAME: {
					if (IXRAROExiter.exitCallbackInf != null) {
						IXRAROExiter.exitCallbackInf.onExit();
					}
					break;
				}
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private static void checkLogin(String cyId, String loginData) {
		// The SDK's channel id is passed as useToken, together with the device id.
		String useToken = PlatformGame.config().cmbiChannelId();
		String deviceId = PlatformGame.config().deviceId();
		PelriTecCore.instance().ixraRoLogin(cyId, loginData, useToken,
				deviceId, new PelriTecDelegate.CommonResult() {

					@Override
					public void onComplete(PelriTecResult cxResult, Bundle extras) {
						// On success, the Ixraro SDK is told the token check passed, and the
						// PelriTec token goes to the game inside the login string.
						if (cxResult.isOK()) {
							String uid = extras.getString("userId", "");
							String oid = extras.getString("oid", "");
							String accessToken = extras.getString(
									"access_token", "");
							String extension = extras.getString("extension", "");
							String token = extras.getString("token", "");
							PlatformGame.game().tokenVerify(true, uid, oid,
									accessToken);
							PlatformGame.game().otherVerify(extension);
							Bundle loginBundle = new Bundle();
							loginBundle.putString("token", token);
							String loginResult = SGGameProxy.instance()
									.getLoginSuccString(loginBundle);
							if (IXRAROUserManagerImpl.userListener != null) {
								// isLogin is set only when a listener is present to receive the
								// result.
								PelriTecConfig.isLogin = true;
								IXRAROUserManagerImpl.userListener
										.onLogin(SGResult.withCodeMsg(
												1000,
												loginResult));
							}
						} else {
							if (IXRAROUserManagerImpl.userListener != null) {
								// 验证失败
								PlatformGame.game().tokenVerify(false, "", "", "");
								IXRAROUserManagerImpl.userListener
										.onLogin(SGResult.withCodeMsg(
												-990000,
												cxResult.getMsg()));
							}
						}
					}
				});
	}

	/**
	 * Builds the SDK purchase from one goods-list entry, the pending count and order id, and the
	 * current player. If a JSON field is missing, the exception is printed and the partly filled
	 * Goods is still returned to the caller.
	 */
	private Goods json2Goods(JSONObject good) {
		Goods realGood = new Goods();
		try {
			double price = good.getDouble("goods_price");
			realGood.setGoodsId(good.getString("goods_id"));
			realGood.setGoodsRegisterId(good.getString("goods_register_id"));
			realGood.setGoodsName(good.getString("goods_name"));
			realGood.setGoodsDescribe(good.getString("goods_describe"));
			realGood.setGoodsPrice(price);
			realGood.setGoodsNumber(currentPayGoodsCount);
			// The order id travels in pushInfo as Base64 with no line breaks. The bytes use the
			// platform default charset.
			realGood.setPushInfo(Base64.encodeToString(currentOrderId.getBytes(),
					Base64.NO_WRAP));
			// 设置玩家信息
			realGood.setRoleId(SGVar.meUser.getRoleGameUid());
			realGood.setRoleName(SGVar.meUser.getRoleGameName());
			// the SDK takes the role level as an int
			realGood.setRoleLevel(SGVar.meUser.getRoleGameLevel().hashCode());
			// The server id is sent as the hashCode of SGVar.serverId, the same conversion
			// submitExtendData applies to the zone id.
			realGood.setServerId(SGVar.serverId.hashCode());
			realGood.setServerName(SGVar.serverName);
			realGood.setType(good.getInt("type"));
			// The total is the unit price times the pending count. For example, 6.0 with count 3
			// gives 18.0.
			realGood.setTotalPrice(price * currentPayGoodsCount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return realGood;
	}

}
