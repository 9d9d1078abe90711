/*
 * Hands exit to the Ixraro SDK's own exit flow. has3rdExitView always reports true, and exit saves
 * the callback for IXRAROWrapper to call when the SDK reports the exit dialog or the exit itself.
 */
package com.pelritec.game;

import android.app.Activity;

import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.pelritec.game.interf.SGExitCallbackInf;
import com.pelritec.game.interf.SGExiterInf;

public class IXRAROExiter implements SGExiterInf {
	public static SGExitCallbackInf exitCallbackInf;

	@Override
	public boolean has3rdExitView(Activity ctx) {
		return true;
	}

	@Override
	public void exit(Activity ctx, SGExitCallbackInf callback) {
		exitCallbackInf = callback;
		PlatformGame.game().exit();
	}
}
