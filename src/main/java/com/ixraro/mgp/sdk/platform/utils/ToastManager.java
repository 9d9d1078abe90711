/*
 * Builds and shows short toasts on the main thread from any thread, using the application context
 * saved by init or showToast. setView and setGravity write static settings that delayedShow copies
 * at call time, so changing them later does not affect a toast already queued. When a custom
 * layout is set, the text goes into the first TextView found depth-first.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the SDK's toasts on the main thread. setView and setGravity shape the toasts that follow,
 * until setDefaultView.
 */
public class ToastManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Toasts are built with this context, so init, or showToast with a non-null context, must run
     * before the first show.
     */
    private static Context appContext;
    private static int viewLayout;
    /**
     * -1 stands for no gravity, which leaves the toast's own placement. A viewLayout of 0 likewise
     * means the standard toast view.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            // With a null context the context saved earlier is kept.
            init(context);
        }
        show(text);
    }

    public static void show(String text) {
        delayedShow(text, 0);
    }

    /**
     * The current view and gravity are taken now; the toast is built and shown on the main thread
     * after delayMillis.
     */
    public static void delayedShow(final String text, int delayMillis) {
        final int layout = viewLayout;
        final int toastGravity = gravity;
        final int x = xOffset;
        final int y = yOffset;
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
                if (layout != 0) {
                    // Inflated without a parent, so the root's layout params from the layout file
                    // are not applied.
                    View view = LayoutInflater.from(appContext).inflate(layout, null);
                    TextView textView = findTextView(view);
                    if (textView != null) {
                        textView.setText(text);
                    }
                    toast.setView(view);
                }
                if (toastGravity != -1) {
                    toast.setGravity(toastGravity, x, y);
                }
                toast.show();
            }
        }, delayMillis);
    }

    public static void setView(int layoutId) {
        viewLayout = layoutId;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastManager.gravity = gravity;
        ToastManager.xOffset = xOffset;
        ToastManager.yOffset = yOffset;
    }

    /**
     * The offsets are left unchanged. They only matter again once setGravity sets a gravity.
     */
    public static void setDefaultView() {
        viewLayout = 0;
        gravity = -1;
    }

    /**
     * Searches depth-first in child order: the view itself if it is a TextView, else the first
     * match among its children. It returns null when the layout has none, and the view is then
     * shown without the text.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
