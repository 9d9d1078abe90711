/*
 * Appends one page-button record, built from the page name and button name, to pagebut.log and
 * echoes the line to the debug log. Neither name is replaced when empty.
 */
package com.ixraro.mgp.sdk.cmbi.b;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.a.AppConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;

import java.io.File;

public class PageButtonTask extends LogWriterTask {
    private final String pageName;
    private final String buttonName;

    public PageButtonTask(Context context, AppConfig config, String pageName, String buttonName) {
        super(context, config);
        this.pageName = pageName;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        File logFile = new File(getConfig().getLogDir(), "pagebut.log");
        String pageBtnLog = MbiUtils.getPageBtnLog(getConfig(), pageName, buttonName);
        appendLine(logFile, pageBtnLog);
        MbiLog.d("write pageBtn log:" + pageBtnLog);
    }

}
