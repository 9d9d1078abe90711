/*
 * Initializes PelriTecGameSDK from the SGVar settings and turns each result the SDK reports into
 * the game's callbacks. The SDK calls one callback with an int type, and each type is routed to
 * SGGameProxy, PELRITECUserManagerImpl.userListener or PELRITECCharger.payCallBack. The settings
 * are built fresh on every init call.
 */
package com.pelritec.game;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.model.SGResult;
import com.pelritec.game.model.SGVar;
import com.pelritec.sdk.PelriTecGameSDK;
import com.pelritec.sdk.interfaces.IPelriTecCallBack;
import com.pelritec.sdk.model.PelriTecGameSetting;
import com.pelritec.sdk.model.PelriTecUser;

public class PELRITECWrapper {
	private static PELRITECWrapper uniqueInstance;

	public static PELRITECWrapper instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new PELRITECWrapper();
		}
		return uniqueInstance;
	}

	void init(Activity ctx) {
		try {
			PelriTecGameSetting gameSetting = new PelriTecGameSetting();
			gameSetting.setGameId(SGVar.productId);
			gameSetting.setSignKey(SGVar.signKey);
			gameSetting.setSupportLogout(SGVar.isSupportLogout);
			// 1: portrait, 2: landscape
			if (SGVar.orientation == 1) {
				gameSetting.setOrientation(1);
			} else {
				gameSetting.setOrientation(2);
			}
			PelriTecGameSDK.getInstance().init(ctx, gameSetting, callBack);
		} catch (Exception e) {
			SGResult result = SGResult.withCode(-990000);
			SGGameProxy.instance().initCallBack(result);
		}
	}

	private IPelriTecCallBack callBack = new IPelriTecCallBack() {

		@Override
		public void callBack(int type, Object object) {
			String defaultMsgIfAbsent = "\u672a\u77e5\u9519\u8bef";
			// Types not listed here are ignored.
			switch (type) {
			case 1: // 初始化成功
				SGGameProxy.instance().initCallBack(
						SGResult.withCode(1000));
				break;
			case -1: // 初始化失败
				// Init and pay failures use object as the message when it is present, or else a
				// fixed default text. Login and logout failures carry no message.
				String msg = object != null ? (String) object
						: defaultMsgIfAbsent;
				SGResult result = SGResult.withCodeMsg(-990000,
						msg);
				SGGameProxy.instance().initCallBack(result);
				break;
			case 2: // 登录成功， 回调的参数为用户ChuXinUser
				// For type 2 the object is cast to PelriTecUser. Its token is wrapped into the
				// game's login string through SGGameProxy.
				PelriTecUser pelritecUser = (PelriTecUser) object;
				Bundle bundle = new Bundle();
				bundle.putString("token", pelritecUser.getToken());
				String loginResult = SGGameProxy.instance().getLoginSuccString(
						bundle);
				PELRITECUserManagerImpl.userListener.onLogin(SGResult
						.withCodeMsg(1000, loginResult));
				break;
			case -2: // 登录失败
				PELRITECUserManagerImpl.userListener
						.onLogin(SGResult.withCode(-990000));
				break;
			case 3: // 登出成功
				PELRITECUserManagerImpl.userListener
						.onLogout(SGResult.withCode(1000));
				break;
			case -3: // 登出失败
				PELRITECUserManagerImpl.userListener
						.onLogout(SGResult.withCode(-990000));
				break;
			case 4: // 支付成功
				PELRITECCharger.payCallBack.onPay(SGResult.withCode(1000));
				break;
			case -4: // 支付失败
				String errMsg = object != null ? (String) object
						: defaultMsgIfAbsent;
				PELRITECCharger.payCallBack.onPay(SGResult.withCodeMsg(
						-990000, errMsg));
				break;
			}
		}
	};
}
