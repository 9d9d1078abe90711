/*
 * Static entry point to the SDK. A single AppImpl, created when the class loads, backs every
 * accessor: app() returns it directly, while lifecycle(), config() and game() return the
 * interfaces it hands out. The Application is held separately.
 */
package com.ixraro.mgp.sdk.platform;

import android.app.Application;

import com.ixraro.mgp.sdk.platform.api.AppInterfaces;
import com.ixraro.mgp.sdk.platform.api.ConfigInterface;
import com.ixraro.mgp.sdk.platform.api.GameInterface;
import com.ixraro.mgp.sdk.platform.api.LifecycleInterface;
import com.ixraro.mgp.sdk.platform.core.AppImpl;

/**
 * Platform Sdk SDK 对外类
 */

public class PlatformGame {

    public static final String SDK_VERSION_NAME = "4.1.2";
    public static final int SDK_VERSION_CODE = 412;

    private static final AppImpl PLATFORM_CORE = new AppImpl();
    /**
     * Stays null until setApplication is called, and nothing in this class assigns it otherwise.
     */
    private static Application sApplicationContext;

    public static Application getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplication(Application application) {
        sApplicationContext = application;
    }

    /**
     * Returns the same core object whose getters back lifecycle(), config() and game(), so all
     * four accessors reach shared state.
     */
    public static AppInterfaces app() {
        return PLATFORM_CORE;
    }

    public static LifecycleInterface lifecycle() {
        return PLATFORM_CORE.getLifecycleInterface();
    }

    public static ConfigInterface config() {
        return PLATFORM_CORE.getConfigInterface();
    }

    public static GameInterface game(){
        return PLATFORM_CORE.getGameInterface();
    }

}
