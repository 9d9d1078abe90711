package com.pelritec.game;

import android.app.Activity;

import com.pelritec.sdk.PelriTecGameSDK;

/**
 * Forwards host lifecycle events to the base stub and then to PelriTecGameSDK. Activity results, new
 * intents and configuration changes are left to the base class.
 */
public class PELRITECActivityStubImpl extends SGActivityStubBase {

	private static PELRITECActivityStubImpl uniqueInstance;

	public static PELRITECActivityStubImpl instance() {
		if (uniqueInstance == null) {
			uniqueInstance = new PELRITECActivityStubImpl();
		}
		return uniqueInstance;
	}

	@Override
	public void onCreate(Activity ctx) {
		super.onCreate(ctx);
		// The SDK receives onCreate before init, and the init result comes back through
		// PELRITECWrapper's callback.
		PelriTecGameSDK.getInstance().onCreate(ctx);
		PELRITECWrapper.instance().init(ctx);
	}

	@Override
	public void onStart(Activity ctx) {
		super.onStart(ctx);
		PelriTecGameSDK.getInstance().onStart(ctx);
	}

	@Override
	public void onResume(Activity ctx) {
		super.onResume(ctx);
		PelriTecGameSDK.getInstance().onResume(ctx);
	}

	@Override
	public void onPause(Activity ctx) {
		super.onPause(ctx);
		PelriTecGameSDK.getInstance().onPause(ctx);
	}

	@Override
	public void onStop(Activity ctx) {
		super.onStop(ctx);
		PelriTecGameSDK.getInstance().onStop(ctx);
	}

	@Override
	public void onRestart(Activity ctx) {
		super.onRestart(ctx);
		PelriTecGameSDK.getInstance().onRestart(ctx);
	}

	@Override
	public void onDestroy(Activity ctx) {
		super.onDestroy(ctx);
		PelriTecGameSDK.getInstance().onDestroy(ctx);
	}
}
