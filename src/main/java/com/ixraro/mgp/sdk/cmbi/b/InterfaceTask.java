/*
 * Appends one interface-call record, built from the interface name and its parameters, to
 * interface.log and echoes the line to the debug log. Neither value is replaced when empty.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class InterfaceTask extends LogWriterTask {

    private final String interfaceName;
    private final String interfaceParams;

    public InterfaceTask(Context context, AppConfig config, String interfaceName, String interfaceParams) {
        super(context, config);
        this.interfaceName = interfaceName;
        this.interfaceParams = interfaceParams;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "interface.log");
        String interLog = MbiUtils.getInterfaceLog(getConfig(), interfaceName, interfaceParams);
        appendLine(logFile, interLog);
        MbiLog.d("write interfaceLog log:" + interLog);
    }
}
