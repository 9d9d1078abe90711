/*
 * Appends one game-event record to gameevent_new.log. A null or empty event name becomes "0"
 * through orEmpty, while the params are passed as given. The builder receives the context
 * alongside the config.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class GameEventTask extends LogWriterTask {

    private final String eventName;
    private final String eventParams;

    public GameEventTask(Context context, AppConfig config, String eventName, String eventParams) {
        super(context, config);
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "gameevent_new.log");
        String eventLog = MbiUtils.getGameEventNewLog(getContext(), getConfig(), orEmpty(eventName), eventParams);
        appendLine(logFile, eventLog);
        MbiLog.d("write Event_new log:" + eventLog);
    }
}
