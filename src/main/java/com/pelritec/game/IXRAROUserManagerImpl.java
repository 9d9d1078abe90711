/*
 * Implements the user-manager interface on the Ixraro SDK. Login, account change and logout go
 * through IXRAROWrapper, whose result callback later reports to the static userListener. Server,
 * role and service-center calls go straight to PlatformGame.game(). Feature checks ask the SDK
 * whether an API is available, and several calls do nothing.
 */
package com.pelritec.game;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.pelritec.game.interf.SGUserListenerInf;
import com.pelritec.game.interf.SGUserManagerInf;
import com.pelritec.game.model.SGRoleParam;
import com.pelritec.sdk.utils.SGUtils;

import java.util.Map;

public class IXRAROUserManagerImpl implements SGUserManagerInf {

	@Override
	public void login(Activity ctx, Bundle intent) {
		IXRAROWrapper.instance().login();
	}

	@Override
	public void changeAccount(Activity ctx, Bundle intent) {
		// Changing account is done as a logout. IXRAROWrapper's LOGOUT result then clears the
		// login state and tells userListener.
		IXRAROWrapper.instance().logout();
	}

	@Override
	public boolean isSupportChangeAccount() {
		return PlatformGame.game().apiAvailable(ApiCode.SWITCH_USER);
	}

	/**
	 * IXRAROWrapper reads this on login and logout results, and every use there first checks it
	 * for null.
	 */
	public static SGUserListenerInf userListener;

	@Override
	public void setUserListener(Activity ctx, SGUserListenerInf listener) {
		userListener = listener;
	}

	@Override
	public void logout(Activity ctx, Bundle intent) {
		IXRAROWrapper.instance().logout();
	}

	@Override
	public void reportOptData(Activity ctx, SGRoleParam param) {
		// not suppport
	}

	@Override
	public void roleCreate(Activity ctx, SGRoleParam param) {
	}

	@Override
	public void downloadApk(Activity ctx, String url) {
		// not support
	}

	@Override
	public void showFloatMenu(Activity ctx) {
		// not support
	}

	@Override
	public void hideFloatMenu(Activity ctx) {
		// not support
	}

	@Override
	public void userCenter(Activity ctx) {
		PlatformGame.game().userCenter();
	}

	@Override
	public boolean isHasUserCenter() {
		return PlatformGame.game().apiAvailable(ApiCode.USER_CENTER);
	}

	@Override
	public void roleUpgrade(Activity ctx, SGRoleParam param) {
	}

	@Override
	public void showBindMenu(Activity ctx) {
		// not support
	}

	@Override
	public void submitExtendData(Activity ctx, Bundle bundle) {
		String zoneId = bundle.getString("zoneId", "");
		String zoneName = bundle.getString("zoneName", "");
		// The SDK takes an int server id, so the zone id text is sent as its hashCode. For
		// example, zoneId "12" is sent as 1569, not 12.
		PlatformGame.game().enterServer(zoneId.hashCode(), zoneName);

		String roleId = bundle.getString("roleId", "");
		String roleName = bundle.getString("roleName", "");
		// Level and creation time default to "0", so absent keys still parse and do not fall into
		// the catch below.
		String roleLevel = bundle.getString("roleLevel", "0");
		String roleCreateTime = bundle.getString("roleCreateTime", "0");
		// If the level or the creation time is not numeric, the call is repeated with a creation
		// time of 0, and a non-numeric level is sent as its hashCode. A numeric level is kept.
		try {
			PlatformGame.game().gameStarted(roleId, roleName,
					Integer.parseInt(roleLevel), "", 0, 0,
					Long.parseLong(roleCreateTime));
		} catch (Exception e) {
			int level;
			try {
				level = Integer.parseInt(roleLevel);
			} catch (Exception ex) {
				level = roleLevel.hashCode();
			}
			PlatformGame.game().gameStarted(roleId, roleName,
					level, "", 0, 0, 0L);
		}
	}

	@Override
	public void openZcChat(Activity ctx) {
		// The service center opens only when the SDK reports SERVICE_CENTER available. Otherwise
		// the call does nothing.
		if (PlatformGame.game().apiAvailable(ApiCode.SERVICE_CENTER)) {
			PlatformGame.game().serviceCenter();
		}
	}

	@Override
	public int postZCUnReadMessage(Activity ctx) {
		return 0;
	}

	@Override
	public void showProhibit(Activity activity) {
	}

	@Override
	public void roleUpgrade(Activity ctx, SGRoleParam param,
			Map<String, String> data) {
		String roleLevelS = data.get("roleLevel");
		int roleLevel = 0;
		// A numeric level such as "12" is sent as 12. Any other text is sent as its String
		// hashCode, the same conversion submitExtendData uses.
		try {
			roleLevel = Integer.parseInt(roleLevelS);
		} catch (Exception e) {
			roleLevel = roleLevelS.hashCode();
		}
		PlatformGame.game().roleUpgrade(roleLevel);
	}

	@Override
	public void roleCreate(Activity ctx, SGRoleParam param, Map<String, String> data) {
		String roleId = data.get("roleId");
		String roleName = data.get("roleName");
		long roleCTime = 0l;
		// A missing or non-numeric creation time is replaced by SGUtils.timestamp(), parsed as a
		// long.
		try {
			roleCTime = Long.parseLong(data.get("roleCreateTime"));
		} catch (Exception e) {
			roleCTime = Long.parseLong(SGUtils.timestamp());
		}
		PlatformGame.game().roleCreate(roleId, roleName, 0, roleCTime);
	}
}
