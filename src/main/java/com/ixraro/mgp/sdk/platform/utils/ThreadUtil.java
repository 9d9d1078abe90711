package com.ixraro.mgp.sdk.platform.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (executeUI) or on a background thread (execute).
 */
public class ThreadUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void executeUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
