/*
 * Callbacks for one activity's lifecycle, each receiving that activity; ActivityLifeCycleManager
 * relays create, start, resume, pause, stop and destroy to implementations registered with it, and
 * AppForegroundStatusTracker relays onCreate to those registered with it.
 */
package com.ixraro.mgp.sdk.platform.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifeCycleListener {

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	
	void onConfigurationChanged(Activity activity, Configuration configuration);
	
	void onCreate(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent data);

	void onPause(Activity activity);

	void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onStart(Activity activity);

	void onStop(Activity activity);
	
}
