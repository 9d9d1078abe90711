package com.ixraro.mgp.sdk.platform.channel;

import android.app.Application;
import android.content.Context;

import com.ixraro.mgp.sdk.platform.PlatformGame;

/**
 * The game's Application extends this class: it hands the Application's start and end to the
 * platform.
 */
public class ChannelApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PlatformGame.app().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformGame.app().onAppCreate(this);
    }

    @Override
    public void onTerminate() {
        PlatformGame.app().onTerminate();
        super.onTerminate();
    }
}
