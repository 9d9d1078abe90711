/*
 * Download formatting and device helpers plus a main-thread toast queue. showToast and
 * showToastInterval build a runnable that reuses one shared Toast, then post to sMainHandler, so
 * the pending list and the keyed map are only changed on the main thread. Queued toasts are
 * replayed one every three seconds by a self-rescheduling message, and keyed toasts are skipped
 * while the same text is still showing. On API 25 the first Toast created has its internal handler
 * wrapped in SafeHandler through reflection.
 */
package com.ixraro.mgp.sdk.downloader.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUtil {
    /**
     * Gap in milliseconds between two toasts taken from the queue.
     */
    private static final int SHORT_DURATION_TIMEOUT = 3 * 1000;

    private static final int MESSAGE_CHECK_TOAST = 1;
    private static final int MESSAGE_DELAY_SHOW_TOAST = 2;
    private static final int MESSAGE_INTERVAL_SHOW_TOAST = 3;

    /**
     * Single Toast reused by every toast runnable, created lazily from the application context so
     * no Activity is kept.
     */
    private static Toast mToast;
    /**
     * Guards hookToastTN so that only the first Toast built is ever inspected.
     */
    private static boolean mHookTN;

    /**
     * First-in, first-out list of pending showToast runnables, touched only from code running on
     * the main looper.
     */
    private static final List<Runnable> sToasts = new ArrayList<>();
    /**
     * Pending interval toasts keyed by their text; an entry stays until its toast view detaches,
     * which blocks repeats of that text meanwhile.
     */
    private static final Map<String, Runnable> mIntervalToasts = new HashMap<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DELAY_SHOW_TOAST:
                    // Each delay message shows the oldest queued toast and schedules the next
                    // message 3 s later; once the list is empty no new message is sent, so the
                    // chain stops.
                    if (sToasts.size() > 0) {
                        sMainHandler.sendEmptyMessageDelayed(MESSAGE_DELAY_SHOW_TOAST, SHORT_DURATION_TIMEOUT);
                        Runnable runnable = sToasts.remove(0);
                        runnable.run();
                    }
                case MESSAGE_INTERVAL_SHOW_TOAST:
                    // msg.obj carries the text key; the runnable stays in the map after it runs
                    // and is only removed by the detach listener.
                    if (mIntervalToasts.size() > 0 && msg.obj != null) {
                        String key = String.valueOf(msg.obj);
                        Runnable runnable = mIntervalToasts.get(key);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                    return;
                case MESSAGE_CHECK_TOAST:
                    // Collapses repeated check requests, and a new chain starts only when none is
                    // pending, so five quick showToast calls give one chain showing them 3 s
                    // apart.
                    sMainHandler.removeMessages(MESSAGE_CHECK_TOAST);
                    if (!sMainHandler.hasMessages(MESSAGE_DELAY_SHOW_TOAST)) {
                        sMainHandler.sendEmptyMessage(MESSAGE_DELAY_SHOW_TOAST);
                    }
                    break;
            }
        }
    };

    public static String formatFileSize(Context context, long size) {
        return formatFileSize(context, size, false);
    }

    public static String getDownloadPercent(DownloadAppInfo downloadAppInfo) {
        return getDownloadProgress(downloadAppInfo) + "%";
    }

    public static int getDownloadProgress(DownloadAppInfo downloadAppInfo) {
        // Float division of completed size by app size, truncated to int: 512 of 2048 gives 25.
        return (int) ((float) downloadAppInfo.getCompeleteSize() / (float) downloadAppInfo.getApp_size() * 100);
    }

    public static String getDownloadSpeed(int readedSize, int span) {
        // readedSize bytes over span milliseconds in int arithmetic: 51200 bytes in 1000 ms gives
        // 51200*1000/(1024*1000) = 50 KB/S. A span of 0 throws ArithmeticException.
        return (readedSize * 1000 / (1024 * span)) + "KB/S";
    }

    /**
     * 单位KB -> B
     */
    public static String getFormatSize(Context context, long size) {
        // Input is in KB: 2048 becomes 2097152 bytes, which formats as "2.00 MB".
        return formatFileSize(context, size * 1024);
    }

    public static String getPackageName(String path) {
        // Takes the text after the last slash: "a/b/app.apk" gives "app.apk". With no slash,
        // lastIndexOf is -1 and the whole string comes back.
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    public static String getValueString(Object... args) {
        // Joins the first two arguments with a space, turning ("1.43", "MB") into "1.43 MB".
        return String.format("%1$s %2$s", args);
    }

    /**
     * On Android 7.1 (API 25), replaces the handler of the Toast's TN with a
     * SafeHandler that swallows BadTokenException and IllegalStateException.
     *
     * @param toast
     */
    private static void hookToastTN(Toast toast) {
        if (Build.VERSION.SDK_INT != 25) {
            return;
        }

        if (mHookTN) {
            return;
        }

        // The flag is set before the reflection, so a failed field lookup is not retried for later
        // toasts.
        mHookTN = true;

        try {
            // Reads the Toast's private TN object and then its Handler; if either field name is
            // absent, NoSuchFieldException is caught and printed and the Toast is left as is.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);

            Object tnObject = tnField.get(toast);

            Field handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);

            Handler handler = (Handler) handlerField.get(tnObject);

            // Avoids wrapping twice when the TN handler is already a SafeHandler.
            if (handler instanceof SafeHandler) {
                return;
            }

            handlerField.set(tnObject, new SafeHandler(handler));

        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public static boolean isFileExist(String fullname) {
        return new File(fullname).exists();
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null context or no
            // active network gives false.
            ConnectivityManager connectivityManager = (android.net.ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    public static boolean mkdir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // An existing path returns true without checking that it is a directory; otherwise
            // mkdirs reports whether it and any missing parents were created.
            return file.mkdirs();
        }
        return true;
    }

    public static void showToast(final Context context, final String text) {

        /**
         * @SafeHandler  it can fix 7.1 Toast issue
         * */
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Reuses the one Toast, so later calls only change its text and duration, and a
                // new message replaces the one on screen instead of stacking.
                if (mToast == null) {
                    mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                    hookToastTN(mToast);
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(text);
                }
                mToast.show();
            }
        };

        // Enqueues on the main thread, then asks for a check so the delay chain starts if it is
        // idle.
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sToasts.add(runnable);
                sMainHandler.sendEmptyMessage(MESSAGE_CHECK_TOAST);
            }
        });
    }

    public static void showToastInterval(final Context context, final String text) {

        /**
         * @SafeHandler  it can fix 7.1 Toast issue
         * */
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
                    hookToastTN(mToast);
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                    mToast.setText(text);
                }
                // A listener is added on each run; it removes itself and the text's map entry when
                // the view leaves the window, letting that text be shown again.
                mToast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        mIntervalToasts.remove(text);
                    }
                });
                mToast.show();
            }
        };

        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Text already in the map is dropped, so repeated calls while it is displayed show
                // it only once.
                if (!mIntervalToasts.containsKey(text)) {
                    mIntervalToasts.put(text, runnable);
                    Message message = sMainHandler.obtainMessage();
                    message.obj = text;
                    message.what = MESSAGE_INTERVAL_SHOW_TOAST;
                    sMainHandler.sendMessage(message);
                }
            }
        });

    }

    private static String formatFileSize(Context context, long size,
                                         boolean shorter) {
        // The context is only checked for null; a null context yields an empty string.
        if (context == null) {
            return "";
        }
        String str = "B";
        float f = (float) size;
        // Divides by 1024 while the value exceeds 900, up to PB. 1500000 bytes gives 1464.8 KB,
        // then 1.43 MB, formatted "1.43 MB"; 950 bytes becomes "0.93 KB".
        if (f > 900) {
            str = "KB";
            f /= 1024;
        }
        if (f > 900) {
            str = "MB";
            f /= 1024;
        }
        if (f > 900) {
            str = "GB";
            f /= 1024;
        }
        if (f > 900) {
            str = "TB";
            f /= 1024;
        }
        if (f > 900) {
            str = "PB";
            f /= 1024;
        }
        String download = "";
        // Below 1 always two decimals, from 1 to under 100 two decimals unless shorter
        // shortens them, 100 and up none. String.format uses the default locale, so the separator
        // may be a comma.
        if (f < 1) {
            download = String.format("%.2f", f);
        } else if (f < 10) {
            if (shorter) {
                download = String.format("%.1f", f);
            } else {
                download = String.format("%.2f", f);
            }
        } else if (f < 100) {
            if (shorter) {
                download = String.format("%.0f", f);
            } else {
                download = String.format("%.2f", f);
            }
        } else {
            download = String.format("%.0f", f);
        }
        return getValueString(download, str);
    }

    public static void showToast(final Runnable runnable) {
        // Null runnables are ignored; others join the same 3 s queue as the text toasts.
        if (runnable == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                sToasts.add(runnable);
                sMainHandler.sendEmptyMessage(MESSAGE_CHECK_TOAST);
            }
        });
    }

    /**
     * Delegates to the wrapped handler and swallows BadTokenException and IllegalStateException.
     */
    private static final class SafeHandler extends Handler {

        /**
         * The TN's original handler, to which every message is forwarded.
         */
        private final Handler mHandler;

        SafeHandler(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Calls handleMessage directly on the original handler. Messages therefore run on
                // the looper that was current when this SafeHandler was built, the main one, since
                // hookToastTN runs inside a queued toast runnable.
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
