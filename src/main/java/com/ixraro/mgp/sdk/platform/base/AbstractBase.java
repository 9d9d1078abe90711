/*
 * Base for channels and plugins that stores the application, config, game info and activity handed
 * over by its two final entry points and then calls the matching abstract hook. Getters return
 * null until their entry point has run: onAppCreate fills application, config and game info, and
 * onCreate fills the activity.
 */
package com.ixraro.mgp.sdk.platform.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;

public abstract class AbstractBase implements TemplateInterface {

    private Activity activity;
    private Application application;
    private PlatformConfig config;
    private GameInfo gameInfo;

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public PlatformConfig getConfig() {
        return config;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Fully qualified class name of the runtime subclass, not of this base class.
     */
    public String name() {
        return this.getClass().getName();
    }

    /**
     * Fields are stored before the hook runs so subclasses can use the getters inside
     * onAppCreate().
     */
    @Override
    public final void onAppCreate(Application application, PlatformConfig config, GameInfo gameInfo) {
        this.application = application;
        this.config = config;
        this.gameInfo = gameInfo;

        onAppCreate();
    }

    /**
     * 初始化，类似于<code>Application.onCreate()</code>
     */
    protected abstract void onAppCreate();

    @Override
    public final void onCreate(Activity activity, Bundle savedInstanceState) {
        // Stored before the hook so getActivity() already returns this activity inside
        // onCreate(Bundle).
        this.activity = activity;

        onCreate(savedInstanceState);
    }

    /**
     * 回调时机类似于<code>Activity.onCreate(Bundle)</code>
     *
     * @param savedInstanceState
     */
    protected abstract void onCreate(Bundle savedInstanceState);

    @Override
    public void onTerminate() {
    }
}
