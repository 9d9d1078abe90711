package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.ui.web.bridge.JsBridge;

import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric creates the Application from the manifest and launches the
 * manifest's launcher, the splash BaseLaunchActivity, which hands over to UnityActivity; this then plays the
 * Unity game's part. It makes the GameBridge and ConfigBridge calls given in -Dcalls, in order, and those of the
 * game's plugins and channel framework (Calls: Class.method(args), Class.field=value, open(Class)), and acts as
 * a player and the phone would with click(text), type(text[, n or hint]), back, wait(seconds), allow, deny,
 * answer(ok|cancel[, value]), js(json), jsreturn(value), life(step) and install(package), and registers a receiver
 * with register(Class, action) as the class's caller; it runs the main looper, its clock moving as time passes,
 * while results come and prints each UnitySendMessage, toast, activity, dialog, popup, window and system screen
 * that opens, with its visible texts. A finished activity's result goes to the one that started it; a download
 * that the app enqueued is fetched and its completion broadcast.
 * <pre>
 * flock /tmp/stub-ports.lock mvn -o -q test -Dtest=Start -Dcalls="initSDK;click(同意);goodsData"
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = Recorder.class, instrumentedPackages = {"com.ixraro", "com.pelritec", "com.priterex", "com.lanreza", "com.drarano"})
@DoNotInstrument
public class Start {

    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static StubServer server;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    /** An activity started for a result: the activity that started it and the intent it was started with. */
    private final Map<Activity, Object[]> forResult = new HashMap<>();
    /** The system's screens started for a result and not answered yet, newest last: {starter, intent}. */
    private final List<Object[]> screens = new ArrayList<>();
    private int toasts;
    /** The scripts the SDK has run on a page (their callbacks), each shown once. */
    private final Set<Object> scripts = new HashSet<>();
    /** The address each page was last asked to load. */
    private final Map<WebView, String> pages = new HashMap<>();
    /** The windows showing, with the texts each was last shown with (what the player typed aside). */
    private final Map<View, List<String>> seen = new HashMap<>();
    /** How far the phone's clock is ahead of the time of day: the time that wait() let pass faster. */
    private volatile long ahead;
    /** The downloads the app enqueued that the phone has taken up, and how many of them have completed. */
    private final Set<Long> downloads = new HashSet<>();
    private int downloaded;
    private final Calls calls = new Calls();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application " + app.getClass().getName() + " created");
        // the phone's storage: mounted, with free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getAbsolutePath(), 100000, 100000, 100000);
        // what Robolectric lacks for ReplayKit and the pickers: binding a service of the manifest creates it, a media store
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // the phone's clock, which the app's code reads as the wall clock too: the time of day, moving as time passes
        // (faster over a wait); an animation's frames come as that time passes and don't move it
        ShadowChoreographer.setPaused(true);
        Thread ticker = new Thread(() -> {
            while (true) {
                SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + ahead);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        ticker.setDaemon(true);
        ticker.start();
        open(launch, -1);
        settle();
        for (String call : split(System.getProperty("calls", ""), ';')) {
            if (!call.trim().isEmpty()) {
                System.out.println("> " + call.trim());
                play(call.trim());
                settle();
                // a window that the step changed shows again
                for (View window : added()) {
                    List<String> labels = labels(window);
                    if (seen.containsKey(window) && !labels.equals(seen.put(window, labels))) {
                        System.out.println("  " + kind(window) + " now shows: " + texts(window));
                    }
                }
            }
        }
    }

    private void play(String call) throws Exception {
        int paren = call.indexOf('(');
        int equals = call.indexOf('=');
        if (equals > 0 && (paren < 0 || equals < paren) && call.substring(0, equals).contains(".")) {
            calls.set(call.substring(0, equals).trim(), call.substring(equals + 1).trim());
            return;
        }
        String name = paren < 0 ? call : call.substring(0, paren).trim();
        List<String> args = new ArrayList<>();
        if (paren >= 0) {
            if (!call.endsWith(")")) {
                System.out.println("  wrong call: " + call + " (a call is name or name(arg, ...))");
                return;
            }
            args = split(call.substring(paren + 1, call.length() - 1), ',');
        }
        if (name.equals("click") && args.size() == 1) {
            click(args.get(0));
        } else if (name.equals("type") && (args.size() == 1 || args.size() == 2)) {
            type(args.get(0), args.size() == 2 ? args.get(1) : "1");
        } else if (name.equals("back") && args.isEmpty()) {
            back();
        } else if (name.equals("wait") && args.size() == 1) {
            wait(Double.parseDouble(args.get(0)));
        } else if ((name.equals("allow") || name.equals("deny")) && args.isEmpty()) {
            permit(name.equals("allow"));
        } else if (name.equals("answer") && (args.size() == 1 || args.size() == 2)) {
            answer(args.get(0).equals("ok"), args.size() == 2 ? args.get(1) : null);
        } else if (name.equals("js") && args.size() == 1) {
            js(args.get(0));
        } else if (name.equals("jsreturn") && args.size() == 1) {
            jsReturn(args.get(0));
        } else if (name.equals("life") && args.size() == 1) {
            life(args.get(0));
        } else if (name.equals("install") && args.size() == 1) {
            install(args.get(0));
        } else if (name.equals("register") && args.size() == 2) {
            calls.register(args.get(0), args.get(1), UnityPlayer.currentActivity);
        } else if (name.equals("open") && args.size() == 1) {
            calls.open(args.get(0), UnityPlayer.currentActivity);
        } else if (name.contains(".")) {
            calls.call(name, args, UnityPlayer.currentActivity);
        } else {
            invoke(name, args);
        }
    }

    /** Calls the GameBridge or ConfigBridge method of that name that takes that many arguments. */
    private void invoke(String name, List<String> args) throws Exception {
        List<Method> named = new ArrayList<>();
        for (String bridge : new String[]{"GameBridge", "ConfigBridge"}) {
            for (Method method : Class.forName("com.ixraro.mgp.sdk.platform.api.unity." + bridge).getDeclaredMethods()) {
                if (method.getName().equals(name) && java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
                    named.add(method);
                }
            }
        }
        if (named.isEmpty()) {
            System.out.println("  no such call: " + name + " (GameBridge and ConfigBridge methods, Class.method(args), Class.field=value, open(Class), register(Class, action), click, type, back, wait, allow, deny, answer, js, jsreturn, life, install)");
            return;
        }
        StringBuilder forms = new StringBuilder();
        String problem = null;
        for (Method method : named) {
            Class<?>[] types = method.getParameterTypes();
            boolean varargs = method.isVarArgs();
            forms.append(forms.length() > 0 ? " or " : "").append(signature(method));
            if (varargs ? args.size() < types.length - 1 : args.size() != types.length) {
                continue;
            }
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    if (varargs && i == types.length - 1) {
                        values[i] = args.subList(i, args.size()).toArray(new String[0]);
                    } else {
                        values[i] = convert(args.get(i), types[i]);
                    }
                }
            } catch (IllegalArgumentException e) {
                problem = "  wrong argument for " + name + signature(method) + ": " + e.getMessage();
                continue;
            }
            method.setAccessible(true);
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("  " + name + " returned " + result);
            }
            return;
        }
        System.out.println(problem != null ? problem : "  " + name + " takes " + forms + ", not " + args.size() + " argument(s)");
    }

    static Object convert(String arg, Class<?> type) {
        try {
            if (type == int.class) return Integer.parseInt(arg);
            if (type == long.class) return Long.parseLong(arg);
            if (type == double.class) return Double.parseDouble(arg);
            if (type == float.class) return Float.parseFloat(arg);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + arg + "' is not a " + type.getName());
        }
        if (type == boolean.class) {
            if (!arg.equals("true") && !arg.equals("false")) {
                throw new IllegalArgumentException("'" + arg + "' is not true or false");
            }
            return Boolean.parseBoolean(arg);
        }
        return arg;
    }

    private static String signature(Method method) {
        StringBuilder text = new StringBuilder("(");
        for (Class<?> type : method.getParameterTypes()) {
            text.append(text.length() > 1 ? ", " : "").append(type.getSimpleName());
        }
        return text.append(")").toString();
    }

    /** Splits at separators outside quotes and brackets, so JSON arguments stay whole. */
    static List<String> split(String text, char separator) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder part = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"') quoted = !quoted;
            if (!quoted && (c == '{' || c == '[' || c == '(')) depth++;
            if (!quoted && (c == '}' || c == ']' || c == ')')) depth--;
            if (c == separator && depth == 0 && !quoted) {
                parts.add(part.toString().trim());
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        if (part.length() > 0 || !parts.isEmpty()) parts.add(part.toString().trim());
        return parts;
    }

    /** Runs the main looper until nothing new has come for 1.5 s, so that a short delay (a loading dialog's second) ends within the step (at most 20 s). */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        String before = state();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            pump();
            String state = state();
            if (!state.equals(before)) {
                before = state;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /**
     * Lets that much time pass on the phone, then settles: at most 10 s of it in real time, for the work in the
     * background (a download), the clock going faster over a longer wait (a countdown).
     */
    private void wait(double seconds) throws Exception {
        long ms = (long) (seconds * 1000);
        long real = Math.min(ms, 10000);
        long start = System.currentTimeMillis();
        long before = ahead;
        for (long passed = 0; passed < real; ) {
            Thread.sleep(20);
            passed = Math.min(System.currentTimeMillis() - start, real);
            ahead = before + ms * passed / real - passed;
            pump();
        }
        settle();
    }

    /** Runs what is due on the main looper, and shows what opened. */
    private void pump() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started;
        while ((started = nextStarted()) != null) {
            open(started.intent, started.requestCode);
        }
        for (Activity child : new ArrayList<>(forResult.keySet())) {
            if (child.isFinishing()) {
                Object[] request = forResult.remove(child);
                int code = shadowOf(child).getResultCode();
                System.out.println("  activity " + child.getClass().getName() + " finished with result " + code);
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1], code, shadowOf(child).getResultIntent());
            }
        }
        // a finished activity goes, with its dialogs, as on a phone
        for (Activity activity : activities) {
            if (activity.isFinishing() && controllers.containsKey(activity)) {
                ActivityController<? extends Activity> gone = controllers.remove(activity);
                if (activity.isResumed()) gone.pause();
                if (!activity.isDestroyed()) gone.stop().destroy();
            }
        }
        for (Map.Entry<Long, DownloadManager.Request> request : requested().entrySet()) {
            if (downloads.add(request.getKey())) download(request.getKey(), request.getValue());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        seen.keySet().retainAll(added());
        for (View window : added()) {
            // each window as it opens, once laid out (an activity's own shows as it opens)
            if (window.isLaidOut() && !seen.containsKey(window)) {
                seen.put(window, labels(window));
                if (activityOf(window) == null) System.out.println("  " + kind(window) + " opened: " + texts(window));
            }
            for (View view : all(window, WebView.class)) {
                WebView web = (WebView) view;
                String url = shadowOf(web).getLastLoadedUrl();
                if (url != null && !url.equals(pages.put(web, url))) System.out.println("  page loads " + url);
                if (shadowOf(web).getLastEvaluatedJavascript() != null && scripts.add(shadowOf(web).getLastEvaluatedJavascriptCallback())) {
                    System.out.println("  page runs " + shadowOf(web).getLastEvaluatedJavascript() + " (answer with jsreturn(value))");
                }
            }
        }
    }

    /** The next activity started, with its request code (-1 where no result is asked for). */
    private ShadowActivity.IntentForResult nextStarted() {
        // each start is listed twice, with and without its request code: take it from both lists
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) return null;
        return activities.isEmpty() ? new ShadowActivity.IntentForResult(intent, -1)
                : shadowOf(activities.get(0)).getNextStartedActivityForResult();
    }

    private String state() {
        return UnityPlayer.messages.size() + "/" + Calls.heard + "/" + ShadowDialog.getShownDialogs().size() + "/" + ShadowToast.shownToastCount()
                + "/" + activities.size() + "/" + screens.size() + "/" + downloaded + "/" + seen.size() + "/" + shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Opens an activity of the app; another's (the system's) is a screen that allow, deny, answer or back answer. */
    private void open(Intent intent, int requestCode) {
        Activity starter = requestCode >= 0 ? starter(intent) : null;
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            if (WeChat.takes(intent)) {
                screens.add(new Object[]{starter, intent});
            } else if (requestCode >= 0 && starter != null) {
                screens.add(new Object[]{starter, intent});
                System.out.println("  system screen " + intent + (PERMISSIONS.equals(intent.getAction())
                        ? ": " + String.join(", ", intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                        + " (allow or deny)" : " (answer(ok|cancel[, value]) or back)"));
            } else {
                System.out.println("  intent (nothing here handles it): " + intent + (intent.getData() == null ? "" : ", data " + intent.getData()));
            }
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        try {
            // as a device does, the activity is created in the orientation its manifest entry asks for
            controller.get().setRequestedOrientation(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: left unspecified
        }
        Activity activity = controller.setup().get();
        activities.add(activity);
        controllers.put(activity, controller);
        if (requestCode >= 0 && starter != null) {
            forResult.put(activity, new Object[]{starter, intent});
        }
        System.out.println("  activity " + name + " opened: " + texts(activity.getWindow().getDecorView()));
    }

    /**
     * The activity that started this for a result, which need not be the top one: for a start of its own, the one
     * whose flag for it is up (lowered again here, as its next resume would); for its permission request, the one
     * waiting for that; for a fragment's, the one holding the fragment that the start names.
     */
    private Activity starter(Intent intent) {
        try {
            Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
            Method request = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            request.setAccessible(true);
            Object started = request.invoke(instrumentation, intent);
            Field target = started.getClass().getDeclaredField("target");
            target.setAccessible(true);
            String who = (String) target.get(started);
            String permissions = "@android:requestPermissions:";
            Field flag = Activity.class.getDeclaredField(who == null ? "mStartedActivity" : "mHasCurrentPermissionsRequest");
            flag.setAccessible(true);
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (who == null || who.equals(permissions) ? flag.getBoolean(activity)
                        : activity.getFragmentManager().getClass().getMethod("findFragmentByWho", String.class).invoke(
                        activity.getFragmentManager(), who.startsWith(permissions) ? who.substring(permissions.length()) : who) != null) {
                    if (who == null) flag.setBoolean(activity, false);
                    return activity;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return top();
    }

    private Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    /**
     * The app's windows showing, from the top: the windows it adds over everything (the float ball), then each
     * activity not finished, newest first, with its dialogs and popups (newest first) over its own window.
     */
    private List<View> windows() {
        List<View> windows = added();
        java.util.Collections.reverse(windows);
        windows.sort(java.util.Comparator.comparing(this::layer));
        return windows;
    }

    /** The app's windows showing, in the order they were added. */
    @SuppressWarnings("unchecked")
    private List<View> added() {
        List<View> windows = new ArrayList<>();
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            windows.addAll((List<View>) views.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Activity activity : activities) {
            if (activity.isFinishing()) windows.remove(activity.getWindow().getDecorView());
        }
        windows.removeIf(window -> window.getVisibility() != View.VISIBLE);
        return windows;
    }

    /** Where a window lies, from the top: 0 over everything, then each activity's from the newest activity down. */
    private int layer(View window) {
        if (window.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) window.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
            return 0;
        }
        Activity owner = activityOf(window);
        for (Context context = window.getContext(); owner == null && context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) owner = (Activity) context;
        }
        return owner == null ? 0 : 2 * (activities.size() - activities.indexOf(owner)) + (activityOf(window) != null ? 1 : 0);
    }

    /** The windows a tap reaches, from the top: down to the first dialog or activity, which takes every tap. */
    private List<View> reachable() {
        List<View> reachable = new ArrayList<>();
        for (View window : windows()) {
            reachable.add(window);
            if (dialogOf(window) != null || activityOf(window) != null) break;
        }
        return reachable;
    }

    /** The top window a tap reaches that shows a view of that type, else the top window. */
    private View screen(Class<? extends View> type) {
        List<View> windows = reachable();
        for (View window : windows) {
            if (find(window, null, type) != null) return window;
        }
        return windows.isEmpty() ? null : windows.get(0);
    }

    private String kind(View window) {
        Dialog dialog = dialogOf(window);
        return activityOf(window) != null ? "activity " + activityOf(window).getClass().getName()
                : dialog != null ? "dialog " + dialog.getClass().getName()
                : window.getClass().getName().endsWith("PopupDecorView") ? "popup" : "window " + window.getClass().getName();
    }

    /** The texts a window shows, but for what was typed into its fields. */
    private static List<String> labels(View window) {
        List<String> labels = texts(window);
        for (View field : all(window, EditText.class)) {
            labels.remove(((EditText) field).getText().toString());
            labels.remove("[" + ((EditText) field).getHint() + "]");
        }
        return labels;
    }

    private Dialog dialogOf(View window) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow().getDecorView() == window) return dialog;
        }
        return null;
    }

    private Activity activityOf(View window) {
        for (Activity activity : activities) {
            if (activity.getWindow().getDecorView() == window) return activity;
        }
        return null;
    }

    /**
     * Taps the view that reads text (or has the id, for id/name) in the top window a tap reaches that has one, preferring
     * one that a tap reaches: clickable itself or inside a clickable row or a list.
     */
    private void click(String text) {
        View view = null;
        List<View> windows = reachable();
        for (View window : windows) {
            for (View match : text.startsWith("id/") ? byId(window, text.substring(3)) : all(window, TextView.class)) {
                if (!text.startsWith("id/") && !text.equals(((TextView) match).getText().toString())) continue;
                if (view == null || tappable(match) && !tappable(view)) view = match;
            }
            if (view != null) break;
        }
        for (int i = 0; view == null && i < windows.size(); i++) {
            // a link inside a text: a tap on its words reaches the link, as the text's link handling hands it on
            for (View shown : all(windows.get(i), TextView.class)) {
                CharSequence words = ((TextView) shown).getText();
                for (ClickableSpan link : words instanceof Spanned ? ((Spanned) words).getSpans(0, words.length(), ClickableSpan.class) : new ClickableSpan[0]) {
                    if (text.equals(words.subSequence(((Spanned) words).getSpanStart(link), ((Spanned) words).getSpanEnd(link)).toString())) {
                        link.onClick(shown);
                        return;
                    }
                }
            }
        }
        if (view == null) {
            // a list's row that is not laid out: the list's adapter makes it
            for (View list : all(screen(AdapterView.class), AdapterView.class)) {
                AdapterView<?> rows = (AdapterView<?>) list;
                for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                    View row = rows.getAdapter().getView(i, null, rows);
                    if (find(row, text, TextView.class) != null) {
                        rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                        return;
                    }
                }
            }
            System.out.println("  nothing showing reads \"" + text + "\"; the screen shows " + shown());
            return;
        }
        // a label inside a clickable row, or a list's row: the player's tap reaches the row
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> rows = (AdapterView<?>) parent;
                int position = rows.getPositionForView(view);
                rows.performItemClick(view, position, rows.getItemIdAtPosition(position));
                return;
            }
            view = parent;
        }
        if (touched(view)) {
            // a view that follows the finger (the float ball) feels it go down and up, and takes the tap as its click
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            }
        } else {
            view.performClick();
        }
    }

    private static boolean touched(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            Field touch = listeners == null ? null : listeners.getClass().getDeclaredField("mOnTouchListener");
            if (touch != null) touch.setAccessible(true);
            return touch != null && touch.get(listeners) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean tappable(View view) {
        for (View each = view; each != null; each = each.getParent() instanceof View ? (View) each.getParent() : null) {
            if (each.hasOnClickListeners() || each.getParent() instanceof AdapterView) return true;
        }
        return false;
    }

    private static List<View> byId(View window, String name) {
        Application app = RuntimeEnvironment.getApplication();
        View view = window.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName()));
        List<View> found = new ArrayList<>();
        if (view != null && view.isShown()) found.add(view);
        return found;
    }

    /** Fills the n-th text field showing (from 1), or the one with that hint. */
    private void type(String text, String field) {
        List<View> fields = all(screen(EditText.class), EditText.class);
        EditText chosen = null;
        for (View view : fields) {
            CharSequence hint = ((EditText) view).getHint();
            if (hint != null && hint.toString().equals(field)) chosen = (EditText) view;
        }
        if (chosen == null && field.matches("\\d+") && Integer.parseInt(field) >= 1 && Integer.parseInt(field) <= fields.size()) {
            chosen = (EditText) fields.get(Integer.parseInt(field) - 1);
        }
        if (chosen == null) {
            System.out.println("  no text field " + field + " showing; the screen shows " + shown());
        } else {
            chosen.requestFocus();
            chosen.setText(text);
        }
    }

    private void back() {
        if (!screens.isEmpty()) {
            reply(screens.remove(screens.size() - 1), Activity.RESULT_CANCELED, null);
            return;
        }
        // the newest window that takes keys: a dialog, a popup or an activity (not a window the app adds)
        for (View window : windows()) {
            if (dialogOf(window) != null) {
                dialogOf(window).onBackPressed();
                return;
            } else if (activityOf(window) != null) {
                activityOf(window).onBackPressed();
                return;
            } else if (window.getClass().getName().endsWith("PopupDecorView")) {
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                return;
            }
        }
    }

    /** Answers the newest runtime-permission prompt. */
    private void permit(boolean allow) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Intent prompt = (Intent) screens.get(i)[1];
            if (PERMISSIONS.equals(prompt.getAction())) {
                String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                int[] results = new int[names.length];
                if (allow) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names);
                    java.util.Arrays.fill(results, -1);
                }
                reply(screens.remove(i), Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
                return;
            }
        }
        System.out.println("  no permission prompt showing");
    }

    /**
     * Answers the newest other system screen: the unknown-sources or overlay page switched on, a picker with the file or content URI given, a camera or crop
     * screen writing the file given (else the picture it was given, else a new plain one) to its output, the
     * screen-capture consent with the system's grant; any other with the result alone.
     */
    private void answer(boolean ok, String value) throws Exception {
        Object[] screen = null;
        for (int i = screens.size() - 1; i >= 0 && screen == null; i--) {
            if (!PERMISSIONS.equals(((Intent) screens.get(i)[1]).getAction())) screen = screens.remove(i);
        }
        if (screen == null) {
            System.out.println("  no system screen showing");
            return;
        }
        Intent intent = (Intent) screen[1];
        Application app = RuntimeEnvironment.getApplication();
        Intent data = null;
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!ok) {
            reply(screen, Activity.RESULT_CANCELED, null);
            return;
        } else if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(intent.getAction())) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            ShadowSettings.setCanDrawOverlays(true);
        } else if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                if (value != null || intent.getData() != null) {
                    try (InputStream in = value != null ? new FileInputStream(value) : app.getContentResolver().openInputStream(intent.getData())) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                } else {
                    Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
        } else if (intent.filterEquals(((MediaProjectionManager) app.getSystemService(Application.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent())) {
            data = consent();
        } else if (value != null) {
            data = new Intent().setData(value.contains(":") ? Uri.parse(value) : Uri.fromFile(new File(value)));
        }
        reply(screen, Activity.RESULT_OK, data);
    }

    private static void reply(Object[] screen, int code, Intent data) {
        if (WeChat.answers((Intent) screen[1], code == Activity.RESULT_OK)) return;
        shadowOf((Activity) screen[0]).receiveResult((Intent) screen[1], code, data);
    }

    /** The system's grant of the screen capture: the media projection it hands the app. */
    public static Intent consent() throws Exception {
        Class<?> projection = Class.forName("android.media.projection.IMediaProjection");
        Object granted = Proxy.newProxyInstance(projection.getClassLoader(), new Class<?>[]{projection},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? (Object) 0 : null);
        Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return (IInterface) granted;
            }
        };
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /** The page showing calls the SDK's JS object, as its script would. */
    private void js(String json) {
        WebView web = (WebView) find(screen(WebView.class), null, WebView.class);
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("CYSDKJSClientObject");
        if (bridge == null) {
            System.out.println("  no page with the SDK's JS object showing");
        } else {
            ((JsBridge) bridge).exec(json);
        }
    }

    /** The page's answer to the script the SDK ran last on it. */
    private void jsReturn(String value) {
        WebView web = (WebView) find(screen(WebView.class), null, WebView.class);
        if (web == null || shadowOf(web).getLastEvaluatedJavascriptCallback() == null) {
            System.out.println("  no script waiting for the page's answer");
        } else {
            shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        }
    }

    /** The downloads enqueued and not removed, by id. */
    @SuppressWarnings("unchecked")
    private static Map<Long, DownloadManager.Request> requested() {
        try {
            Field requests = ShadowDownloadManager.class.getDeclaredField("requestMap");
            requests.setAccessible(true);
            return new HashMap<>((Map<Long, DownloadManager.Request>) requests.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone's download manager at work: fetches the address into the destination in its own time, then
     * broadcasts that the download completed, unless the app removed it meanwhile (its file then goes too).
     */
    private void download(long id, DownloadManager.Request request) {
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        File file = new File(shadow.getDestination().getPath());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String failure = null;
            try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                failure = e.toString();
            }
            String result = failure == null ? "saved to " + file + " (" + file.length() + " bytes)" : "failed: " + failure;
            int status = failure == null ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED;
            main.post(() -> {
                Application app = RuntimeEnvironment.getApplication();
                if (shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id) == null) {
                    file.delete();
                    return;
                }
                shadow.setStatus(status);
                downloaded++;
                System.out.println("  download " + id + " of " + shadow.getUri() + " " + result + "; the phone broadcasts its completion");
                Intent completed = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
                for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
                    // each receiver hears it with the context that registered it, as on a phone (Robolectric's broadcast gives the sender's)
                    if (receiver.intentFilter.matchAction(completed.getAction())) receiver.broadcastReceiver.onReceive(receiver.context, completed);
                }
            });
        }).start();
    }

    /** The phone holds that app from now on. */
    private static void install(String packageName) throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        if (packageName.equals(WeChat.PACKAGE)) WeChat.install(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Drives the game's activity through a step of its lifecycle, as the phone does. */
    private void life(String step) {
        Activity game = UnityPlayer.currentActivity;
        ActivityController<? extends Activity> controller = controllers.get(game);
        if (controller == null) {
            System.out.println("  the game's activity is gone");
            return;
        }
        switch (step) {
            case "pause": controller.pause(); break;
            case "resume": controller.resume(); break;
            case "stop": rank(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED); controller.stop(); break;
            case "restart": rank(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND); controller.restart(); break;
            case "newIntent": controller.newIntent(new Intent(game, game.getClass())); break;
            case "destroy": controllers.remove(game).destroy(); break;
            default: System.out.println("  life takes pause, resume, stop, restart, newIntent or destroy");
        }
    }

    /** Where the phone ranks the app's process: in the background once its game is stopped, else in the foreground. */
    private static void rank(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(process));
    }

    private static View find(View view, String text, Class<? extends View> type) {
        List<View> found = all(view, type);
        for (View each : found) {
            if (text == null || (each instanceof TextView && text.equals(((TextView) each).getText().toString()))) return each;
        }
        return null;
    }

    /** The views of that type showing, in order. */
    private static List<View> all(View view, Class<? extends View> type) {
        List<View> found = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return found;
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts of each window showing, newest first. */
    private List<List<String>> shown() {
        List<List<String>> shown = new ArrayList<>();
        for (View window : windows()) shown.add(texts(window));
        return shown;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) texts.add(text.toString());
            else if (view instanceof EditText && ((EditText) view).getHint() != null) texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view.hasOnClickListeners() && view.getId() > 0 && view.getId() >>> 24 == 0x7f) {
            // a button without text, tapped by its id: click(id/name)
            texts.add("id/" + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
