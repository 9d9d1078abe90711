/*
 * Detects when the app as a whole moves between foreground and background by counting activity
 * starts against stops, and notifies each AppForegroundChangeListener when the count goes from
 * zero to one and when it returns to zero. On the move to foreground it picks a start mode from
 * two flags: mIsInited, set by the first foreground, and mIsKilled, set when an activity is
 * created from saved state. The background notice carries the time since the last foreground
 * start. It also records created activities for getCurrentForegroundActivity and relays onCreate
 * to registered ActivityLifeCycleListener instances.
 */
package com.ixraro.mgp.sdk.platform.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App前后台状态监测追踪器
 *
 */
public class AppForegroundStatusTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppForegroundStatus";

    /**
     * 启动方式: 冷启动
     */
    static final int START_MODE_COLD = 1;

    /**
     * 启动方式: 热启动-已存活
     */
    static final int START_MODE_HOT_ALIVE = 2;

    /**
     * 启动方式: 已被杀，重新恢复
     */
    static final int START_MODE_COLD_RESTORE = 3;

    /**
     * App前后台状态改变监听器
     */
    public interface AppForegroundChangeListener {
        /**
         * App前后台状态改变
         *
         * @param foreground               是否前台
         * @param mode                     启动方式，前台状态：[START_MODE_COLD,START_MODE_HOT_ALIVE,START_MODE_COLD_RESTORE]
         * @param foregroundDurationMillis 前台逗留时长，单位毫秒
         */
        void onForegroundChanged(boolean foreground, int mode, long foregroundDurationMillis, Activity activity);

    }

    /**
     * Created lazily by getInstance, which checks again inside the class lock so that two threads
     * cannot both construct it.
     */
    private static AppForegroundStatusTracker sInstance;

    public static AppForegroundStatusTracker getInstance() {
        if (null == sInstance) {
            synchronized (AppForegroundStatusTracker.class) {
                if (null == sInstance) {
                    sInstance = new AppForegroundStatusTracker();
                }
            }
        }
        return sInstance;
    }

    private AppForegroundStatusTracker() {
    }

    //前台页面数量 == 0 为后台
    private int mForegroundCount = 0;

    //应用是否已被初始化过
    private boolean mIsInited = false;

    //应用是否已被杀
    private boolean mIsKilled = false;

    //应用最近一次进入前台的开始时间
    private long mForegroundStartTime;

    //前后台状态改变监听器集，监听器不可重复添加
    private CopyOnWriteArrayList<AppForegroundChangeListener> mListener = new CopyOnWriteArrayList<>();

    /**
     * Only onCreate is relayed to these listeners.
     */
    private CopyOnWriteArrayList<ActivityLifeCycleListener> mActivityListener = new CopyOnWriteArrayList<>();


    /**
     * Added on create and removed on destroy, so stopped activities remain listed.
     */
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.v(TAG, "onActivityCreated activity=" + activity.getClass().getSimpleName());
        // A non-null bundle means the activity is being recreated from saved state; the flag
        // changes the mode only if this happens before the first foreground, because mIsInited
        // takes precedence afterwards.
        if (null != savedInstanceState) {
            mIsKilled = true;
        }
        activityList.add(activity);
        for (ActivityLifeCycleListener listener : mActivityListener) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.v(TAG, "onActivityDestroyed activity=" + activity.getClass().getSimpleName());
        if (activityList.contains(activity)) {
            activityList.remove(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.v(TAG, "onActivityPaused activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.v(TAG, "onActivityResumed activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Log.v(TAG, "onActivitySaveInstanceState activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        increaseForegroundCount(activity);
        Log.v(TAG, "onActivityStarted activity=" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        decreaseForegroundCount();
        Log.v(TAG, "onActivityStopped activity=" + activity.getClass().getSimpleName());
    }

    /**
     * 注册前台状态更改监听器
     *
     * @param listener 前台状态更改监听器
     */
    public void registerForegroundChangeListener(AppForegroundChangeListener listener) {
        if (mListener.contains(listener)) {
            return;
        }

        mListener.add(listener);
    }

    /**
     * 解注册前台状态更改监听器
     *
     * @param listener 前台状态更改监听器
     */
    public void unregisterForegroundChangeListener(AppForegroundChangeListener listener) {
        if (mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    /**
     * 注册Activity生命周期监听器
     *
     * @param listener Activity生命周期监听器
     */
    public void registerForegroundChangeListener(ActivityLifeCycleListener listener) {
        if (mActivityListener.contains(listener)) {
            return;
        }

        mActivityListener.add(listener);
    }

    /**
     * 解注册Activity生命周期监听器
     *
     * @param listener Activity生命周期监听器
     */
    public void unregisterForegroundChangeListener(ActivityLifeCycleListener listener) {
        if (mActivityListener.contains(listener)) {
            mActivityListener.remove(listener);
        }
    }

    /**
     * 获取当前前置Activity
     *
     * @return 当前前置Activity，无则为null
     */
    public Activity getCurrentForegroundActivity() {
        Log.d("ACTIVITY_get", "size:" + activityList.size());
        if (activityList != null && activityList.size() > 0) {
            Log.d("ACTIVITY_get", "name:" + activityList.get(activityList.size() - 1));
            for (int i = activityList.size() - 1; i >= 0; i--) {
                Activity activity = activityList.get(i);
                Log.d("ACTIVITY_get", activity + " " + (activity == null ? " null" : (" isFinish>" + activity.isFinishing())));
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * The post-increment compares the count from before this start, so only the move from zero
     * notifies. The first foreground with no saved-state creation gives START_MODE_COLD, and the
     * first foreground after such a creation gives START_MODE_COLD_RESTORE. Any later foreground
     * gives START_MODE_HOT_ALIVE, because mIsInited overrides both. Listeners receive a duration
     * of 0.
     */
    private void increaseForegroundCount(Activity activity) {
        if (mForegroundCount++ == 0) {
            int mode = START_MODE_COLD;
            if (!mIsInited && mIsKilled) {
                mode = START_MODE_COLD_RESTORE;
            }

            if (mIsInited) {
                mode = START_MODE_HOT_ALIVE;
            }

            // The flags are set only after the mode is chosen, so the cold modes can occur only on
            // the first foreground.
            mIsInited = true;
            mIsKilled = false;
            // Start of this foreground stay; it is read back when the count returns to zero.
            mForegroundStartTime = System.currentTimeMillis();
            Log.v(TAG, "app is foreground. start mode=" + mode);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(true, mode, 0, activity);
            }
        }
        Log.v(TAG, "app is foreground.");
    }

    private void decreaseForegroundCount() {
        // A stop with no matching start leaves the count at zero and reports nothing.
        if (mForegroundCount > 0) {
            --mForegroundCount;
        } else {
            return;
        }

        // For example, a foreground start at 1000 ms and a last stop at 6000 ms report 5000 ms,
        // with mode 0 and a null activity.
        if (mForegroundCount == 0) {
            long foregroundDurationInMills = System.currentTimeMillis() - mForegroundStartTime;
            Log.v(TAG, "app is background. foregroundDurationInMills=" + foregroundDurationInMills);
            for (AppForegroundChangeListener listener : mListener) {
                listener.onForegroundChanged(false, 0, foregroundDurationInMills, null);
            }
        }
    }
}
