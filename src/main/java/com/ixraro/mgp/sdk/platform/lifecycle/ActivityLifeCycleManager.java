/*
 * Tracks the app's activities from Application lifecycle callbacks and relays create, start,
 * resume, pause, stop and destroy to every registered ActivityLifeCycleListener. activityList
 * holds activities from create or start until stop, while unDestroyedActivityList holds them from
 * create until destroy. Resume records the shown activity and stop clears it, and
 * getCurrentShowActivity falls back to getLastActivity's newest-first search. initMain separately
 * sets the main-activity fallback.
 */
package com.ixraro.mgp.sdk.platform.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {

	/**
	 * Cleared only when this same activity stops; while null, getCurrentShowActivity uses
	 * getLastActivity instead.
	 */
	private Activity mCurrentShowActivity;
	/**
	 * Held weakly, so getMainActivity returns null once the activity has been garbage collected.
	 */
	private static WeakReference<Activity> weakMainActivity;

	private static ActivityLifeCycleManager sInstance = new ActivityLifeCycleManager();
	
	/**
	 * Copy-on-write, so a listener may register or remove listeners during a callback without
	 * breaking the loop in progress.
	 */
	private static final List<ActivityLifeCycleListener> sActivityLifeCycleListener = new CopyOnWriteArrayList<>();
	 
	private final List<Activity> unDestroyedActivityList = new CopyOnWriteArrayList<Activity>();
	
	private final List<Activity> activityList = new CopyOnWriteArrayList<Activity>();

	private ActivityLifeCycleManager() {

	}
	
	/**
	 * A listener that is already present is not added again, so it receives each event once.
	 */
	public static void addActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener){
		if(!sActivityLifeCycleListener.contains(activityLifeCycleListener)){
			sActivityLifeCycleListener.add(activityLifeCycleListener);
		}
	}

	public static List<ActivityLifeCycleListener> getActivityLifeCycleListener() {
		return sActivityLifeCycleListener;
	}

	public static ActivityLifeCycleManager getInstance() {
		return sInstance;
	}

	public static Activity getMainActivity() {
		if (weakMainActivity == null) {
			return null;
		}
		return weakMainActivity.get();
	}

	/**
	 * A null activity is ignored, which keeps any earlier main activity in place.
	 */
	public static void initMain(Activity activity) {
		if (activity != null) {
			weakMainActivity = new WeakReference<Activity>(activity);
		}
	}
	
	public static void removeActivityLifeCycleListener(ActivityLifeCycleListener activityLifeCycleListener){
		if(sActivityLifeCycleListener.contains(activityLifeCycleListener)){
			sActivityLifeCycleListener.remove(activityLifeCycleListener);
		}
	}
	
	/**
	 * Finishes activities from newest to oldest and skips any already finishing; the entries leave
	 * the list later, in onActivityDestroyed.
	 */
	public void exitApp(){
		if(unDestroyedActivityList.size() > 0){
			for (int i = unDestroyedActivityList.size() - 1; i >= 0; i--) {
				Activity activity = unDestroyedActivityList.get(i);
				if (activity != null && !activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
	
	public List<Activity> getActivityList() {
		return activityList;
	}

	public Activity getCurrentShowActivity() {
		return mCurrentShowActivity == null ? getLastActivity() : mCurrentShowActivity;
	}

	/**
	 * Falls back in order: the newest non-finishing entry of activityList, then the main activity
	 * with no finishing check, then the newest non-finishing undestroyed activity, else null. For
	 * example, with A started and B created then stopped, activityList is [A], so A is returned.
	 */
	public Activity getLastActivity() {

		try {
		
			if(activityList.size() > 0){
				for (int i = activityList.size() - 1; i >= 0; i--) {
					Activity activity = activityList.get(i);
					if (activity != null && !activity.isFinishing()) {
						return activity;
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		Activity mainActivity = getMainActivity();
		if (mainActivity != null) {
			return mainActivity;
		}else{
			if (unDestroyedActivityList.size() > 0) {
				for (int i = unDestroyedActivityList.size() - 1; i >= 0; i--) {
					Activity activity = unDestroyedActivityList.get(i);
					if (activity != null && !activity.isFinishing()) {
						return activity;
					}
				}
			}
		}

		return null;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {
		// onActivityStarted also adds to this list, so the contains check keeps a
		// created-then-started activity listed once.
		if(!activityList.contains(activity)){
			activityList.add(activity);
		}
		
		if (!unDestroyedActivityList.contains(activity)) {
			unDestroyedActivityList.add(activity);
		}
		
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onCreate(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityList.remove(activity);
		unDestroyedActivityList.remove(activity);
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onDestroy(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onPause(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		mCurrentShowActivity = activity;
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onResume(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		if(!activityList.contains(activity)){
			activityList.add(activity);
		}
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onStart(activity);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// The next activity can resume before the previous one stops, so clearing only on a match
		// keeps the newly resumed one recorded.
		if(activity == mCurrentShowActivity){
			mCurrentShowActivity = null;
		}
		// The stopped activity stays in unDestroyedActivityList, where exitApp can still finish
		// it.
		activityList.remove(activity);
		for(ActivityLifeCycleListener activityLifeCycleListener : getActivityLifeCycleListener()){
			activityLifeCycleListener.onStop(activity);
		}
	}

}
