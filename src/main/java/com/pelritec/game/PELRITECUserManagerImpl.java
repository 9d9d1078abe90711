package com.pelritec.game;

import android.app.Activity;
import android.os.Bundle;

import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.sdk.PelriTecGameSDK;

import java.util.Map;

/**
 * Only login, logout and the floating menu reach PelriTecGameSDK. Every other call does nothing or
 * reports no support.
 */
public class PELRITECUserManagerImpl implements SGUserManagerInf {

	private static PELRITECUserManagerImpl uniqueInstance;
	/**
	 * PELRITECWrapper's callback calls this directly on login and logout results, so it has to be
	 * set before login or logout is called.
	 */
	public static SGUserListenerInf userListener;

	/**
	 * Lazily created on first call, with no locking.
	 */
	public static PELRITECUserManagerImpl getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new PELRITECUserManagerImpl();
		}
		return uniqueInstance;
	}

	@Override
	public void login(Activity ctx, Bundle intent) {
		PelriTecGameSDK.getInstance().login(ctx);
	}

	@Override
	public void changeAccount(Activity ctx, Bundle intent) {
		// not support
	}

	@Override
	public boolean isSupportChangeAccount() {
		// not support
		return false;
	}

	@Override
	public void setUserListener(Activity ctx, SGUserListenerInf listener) {
		userListener = listener;
	}

	@Override
	public void logout(Activity ctx, Bundle intent) {
		PelriTecGameSDK.getInstance().logout(ctx);
	}

	@Override
	public void roleCreate(Activity ctx, SGRoleParam param) {
		// not support
	}

	@Override
	public void roleUpgrade(Activity ctx, SGRoleParam param) {
		// not support
	}

	@Override
	public void roleUpgrade(Activity ctx, SGRoleParam param,
			Map<String, String> data) {
		// not support
	}

	@Override
	public void roleCreate(Activity ctx, SGRoleParam param,
			Map data) {
		// not support
	}

	@Override
	public void reportOptData(Activity ctx, SGRoleParam param) {
		// not suppport
	}

	@Override
	public void downloadApk(Activity ctx, String url) {
		// not support
	}

	@Override
	public void showFloatMenu(Activity ctx) {
		PelriTecGameSDK.getInstance().showFloat(ctx);
	}

	@Override
	public void hideFloatMenu(Activity ctx) {
		PelriTecGameSDK.getInstance().hideFloat(ctx);
	}

	@Override
	public void userCenter(Activity ctx) {
		// not support
	}

	@Override
	public boolean isHasUserCenter() {
		return false;
	}

	@Override
	public void submitExtendData(Activity activity, Bundle intent) {
		// not suppport
	}

	@Override
	public int postZCUnReadMessage(Activity activity) {
		// not support
		return 0;
	}

	@Override
	public void openZcChat(Activity activity) {
		// not support
	}

	@Override
	public void showBindMenu(Activity activity) {
		// not support
	}

	@Override
	public void showProhibit(Activity activity) {
		// not support
	}
}
