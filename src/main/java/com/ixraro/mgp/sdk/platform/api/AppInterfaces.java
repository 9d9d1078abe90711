package com.ixraro.mgp.sdk.platform.api;

import android.app.Application;
import android.content.Context;

/**
 * The Application's entry points into the platform (see channel.ChannelApplication).
 */
public interface AppInterfaces {

    void attachBaseContext(Context context);

    void onAppCreate(Application application);

    void onTerminate();
}
