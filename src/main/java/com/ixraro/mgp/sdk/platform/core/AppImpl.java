/*
 * Boots the platform SDK from the Application and exposes the game, lifecycle and config facades
 * built during that boot. onAppCreate must run first: it builds the PlatformConfig, the shared
 * PluginDispatcher and the BaaS client, hands one GameInfo to both PlatformImpl and the
 * dispatcher, and loads the plugin classes listed in the config before it calls the dispatcher's
 * onAppCreate. The three getters return null until that step has assigned them.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.AppInterfaces;
import com.ixraro.mgp.sdk.platform.api.ConfigInterface;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.LifecycleInterface;
import com.ixraro.mgp.sdk.platform.base.AbstractBase;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.lifecycle.AppForegroundStatusTracker;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.plugin.AbstractCurrencyPlugin;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import org.json.JSONArray;

public class AppImpl implements AppInterfaces {
    private PluginDispatcher pluginDispatcher;
    private PlatformConfig platformConfig;
    private GameInterface gameInterface;
    private LifecycleInterface lifecycleInterface;
    private ConfigInterface configInterface;

    /**
     * Only logs its start and end and sets no state, so nothing may depend on it having run.
     */
    public void attachBaseContext(Context context) {
        PlatformLog.dd("attachBaseContext() -> Start");
        PlatformLog.dd("attachBaseContext() -> Complete");
    }

    public GameInterface getGameInterface() {
        return this.gameInterface;
    }

    public LifecycleInterface getLifecycleInterface() {
        return this.lifecycleInterface;
    }

    public void onAppCreate(Application application) {
        PlatformLog.dd("onAppCreate() -> mDispatcher = " + this.pluginDispatcher);

        try {
            // Both callbacks are registered before anything else in the block, so activity
            // tracking is in place even if a later step throws.
            application.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
            application.registerActivityLifecycleCallbacks(AppForegroundStatusTracker.getInstance());
            PlatformGame.setApplication(application);
            // From here on platformConfig is non-null, which the catch block uses to tell a config
            // failure from a later one.
            this.platformConfig = new PlatformConfig(application);
            this.pluginDispatcher = PluginDispatcher.getSingleton(application);
            ResourcesUtil.init(application);
            ToastManager.init(application);
            // The mock flag is read from the dispatcher, so the dispatcher must exist before this
            // line.
            this.platformConfig.setMock(this.pluginDispatcher.isMockSdk());
            // One GameBaas, built from the config's app key and channel id, goes to both BaasImpl
            // and PlatformImpl.
            GameBaas gameBaas = new GameBaas(this.platformConfig.getParam().getAppKey(), this.platformConfig.getParam().getChannelId());
            BaasImpl.getInstance().init(application, gameBaas);
            GameInfo gameInfo = new GameInfo();
            this.gameInterface = new PlatformImpl(application, this.platformConfig, gameInfo, this.pluginDispatcher, gameBaas);
            this.lifecycleInterface = new PluginLifecycleBridge(this.pluginDispatcher);
            this.configInterface = new ConfigImpl(this.platformConfig);
            NetCenter.getInstance().initialize(application, this.platformConfig);
            // Plugins are added before the dispatcher's onAppCreate call, so they are already
            // registered when it runs.
            this.initPlugins(application);
            this.pluginDispatcher.onAppCreate(application, this.platformConfig, gameInfo);
        } catch (Throwable e) {
            PlatformLog.ee("onAppCreate() error:" + e.getMessage());
            // A non-null config means a later step failed; the failure is recorded on the config
            // and the app keeps running. A null config means setup failed before or inside the
            // config constructor, and the process is killed.
            if (this.platformConfig != null) {
                this.platformConfig.initFailed();
            } else {
                PlatformLog.ee("onAppCreate() config is null：Please check the CYPlatform.json configuration file in the assets directory");
                Process.killProcess(Process.myPid());
            }
        }

        PlatformLog.dd("onAppCreate() -> Complete");
    }

    /**
     * Relies on a prior onAppCreate having stored the dispatcher.
     */
    public void onTerminate() {
        PlatformLog.dd("onTerminate() -> Start");
        this.pluginDispatcher.onTerminate();
        PlatformLog.dd("onTerminate() -> Complete");
    }

    /**
     * Each entry of the pluginClass array is a fully qualified class name, loaded by reflection
     * with its no-arg constructor and registered under that name. A missing params object or key
     * loads nothing.
     */
    private void initPlugins(Application application) {
        try {
            if (this.platformConfig.getPluginParam() != null && this.platformConfig.getPluginParam().has("pluginClass")) {
                JSONArray pluginClasses = this.platformConfig.getPluginParam().getJSONArray("pluginClass");

                for(int index = 0; index < pluginClasses.length(); ++index) {
                    String className = pluginClasses.getString(index);
                    if (!"com.ixraro.mgp.sdk.platform.plugin.ReinforcePlugin".equals(className)) {
                        Class pluginClass = Class.forName(className);
                        PlatformLog.d("plugin：" + className);
                        // Registration happens before the cast below, so the plugin is already in
                        // the dispatcher if that cast throws.
                        AbstractBase plugin = (AbstractBase)pluginClass.newInstance();
                        this.pluginDispatcher.addPlugin(className, plugin);
                        ((AbstractCurrencyPlugin)plugin).initCurrencyRes(application);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop: entries after the failing one are not loaded, while
            // earlier ones stay registered.
            PlatformLog.ee("plugin init error:" + e.getMessage());
        }

    }

    public ConfigInterface getConfigInterface() {
        return this.configInterface;
    }
}
