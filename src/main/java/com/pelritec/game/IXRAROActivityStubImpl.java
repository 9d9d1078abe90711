/*
 * Adapts the shared activity stub to the Ixraro platform. The host drives one shared instance from
 * its activity callbacks. Creation also starts SDK initialization through IXRAROWrapper, and that
 * result arrives later by callback. Destruction ends the game session before the SDK's own destroy
 * step.
 */
package com.pelritec.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.PlatformGame;

/**
 * Forwards each host activity lifecycle event to the base stub first and then to the Ixraro SDK
 * lifecycle, so both see the same sequence.
 */
public class IXRAROActivityStubImpl extends SGActivityStubBase {
	private static IXRAROActivityStubImpl uniqueInstance;

	/**
	 * Lazily creates the one shared instance on the first call and returns the same object after
	 * that.
	 */
	public static IXRAROActivityStubImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new IXRAROActivityStubImpl();
		}
		return uniqueInstance;
	}

	public void onCreate(Activity activity) {
		super.onCreate(activity);
		// The SDK gets a new empty Bundle, not the activity's saved instance state.
		PlatformGame.lifecycle().onCreate(activity, new Bundle());
		// Init runs after the SDK's onCreate. Its result comes back through IXRAROWrapper's result
		// callback, not from this call.
		IXRAROWrapper.instance().init();
	}

	public void onStart(Activity activity) {
		super.onStart(activity);
		PlatformGame.lifecycle().onStart();
	}

	public void onResume(Activity activity) {
		super.onResume(activity);
		PlatformGame.lifecycle().onResume();

	}

	public void onPause(Activity activity) {
		super.onPause(activity);
		PlatformGame.lifecycle().onPause();

	}

	public void onStop(Activity activity) {
		super.onStop(activity);
		PlatformGame.lifecycle().onStop();

	}

	public void onRestart(Activity activity) {
		super.onRestart(activity);
		PlatformGame.lifecycle().onRestart();

	}

	public void onDestroy(Activity activity) {
		super.onDestroy(activity);
		// The game session is ended with killGame first, and only then is the lifecycle told of
		// the destroy.
		PlatformGame.game().killGame();
		PlatformGame.lifecycle().onDestroy();

	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		PlatformGame.lifecycle().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Activity activity) {
		// Configuration changes reach only the base class. The Ixraro lifecycle is not told of
		// them.
		super.onConfigurationChanged(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformGame.lifecycle().onNewIntent(intent);
	}


}
