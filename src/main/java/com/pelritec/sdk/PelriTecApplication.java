/*
 * Application subclass that turns off all Logger output and holds an oaid string set from outside
 * through APP_IDS_UPDATER.
 */
package com.pelritec.sdk;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.channel.ChannelApplication;
import com.pelritec.sdk.utils.MiitHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class PelriTecApplication extends ChannelApplication {
    /**
     * Stays empty until APP_IDS_UPDATER is invoked, so getOaid returns an empty string before
     * then.
     */
    private static String oaid = "";
    /**
     * The lambda parameter shadows the static field, which is why the assignment names the class.
     */
    public static final MiitHelper.AppIdsUpdater APP_IDS_UPDATER = oaid -> PelriTecApplication.oaid = oaid;

    public static String getOaid() {
        return oaid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)
                .tag("AAAA")
                .build();
        // 日志输出始终关闭
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
