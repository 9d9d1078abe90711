/*
 * Collects static helpers for the authentication flow. They cover a check for placeholder string
 * values, a foreground test over running processes, immersive setup for dialogs and a pass-through
 * to MbiCenter. They also run the minor play-time countdown, whose latest instance is kept in
 * countDownTimer.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;

import java.util.List;

public class AuthUtils {

    public static boolean isInvalidValue(String value) {
        // Matches these exact strings only, so null input or any other spelling returns false.
        return "".equals(value) ||
                "N".equals(value) ||
                "D".equals(value) ||
                "99".equals(value) ||
                "null".equals(value);
    }

    public static boolean isAppInForeground(Context context) {
        try {
            // 获取ActivityManager
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }

            // 获得当前运行的进程
            List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
            if (processList == null) {
                return false;
            }

            // 判断程序是否在前台
            for (ActivityManager.RunningAppProcessInfo processInfo : processList) {
                // A process counts only if its name equals the package name and its importance is
                // exactly foreground; an exception from any step is logged and gives false.
                if (processInfo.processName.equals(context.getPackageName())) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger2.logInfo(e.getMessage());
        }
        //没有匹配则返回false
        return false;
    }

    //沉浸式
    public static void setImmersive(Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            //实现沉浸式效果
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new DialogImmersiveListener(dialog));
        }
    }

    public static void authenticate(String nickname, String certno) {
        MbiCenter.getInstance().auth(nickname, certno);
    }

    public static void startMinorTimer(OnSdkAuthListener onSdkAuthListener, int totalMinor) {
        Logger2.logInfo("未成年倒计时开始");
        try {
            // The 60L makes the arithmetic long: 45 minutes gives 45 × 60 × 1000 = 2,700,000 ms,
            // ticking once a minute; creation or start failures are logged, not thrown.
            countDownTimer = new MinorCountDownTimer(totalMinor * 60L * 1000, 60L * 1000, onSdkAuthListener);
            countDownTimer.start();
        } catch (Throwable e) {
            Logger2.logError(e.getMessage());
        }
    }

    public static CountDownTimer countDownTimer;

}
