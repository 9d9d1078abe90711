package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric creates the Application from the manifest and launches the
 * manifest's launcher, UnityActivity; this then plays the Unity game's part. It makes the
 * GameBridge and ConfigBridge calls given in -Dcalls, in order, and those of the game's plugins and channel
 * framework (Calls: Class.method(args), Class.field=value, open(Class)), and acts as a player would with
 * click(text), type(text) and back; it runs the main looper while results come and prints each
 * UnitySendMessage, toast, activity and dialog that opens, with its visible texts.
 * <pre>
 * flock /tmp/stub-ports.lock mvn -o -q test -Dtest=Start -Dcalls="initSDK;click(同意);goodsData"
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = Recorder.class)
public class Start {

    private static StubServer server;
    private final List<Activity> activities = new ArrayList<>();
    private final Set<Dialog> dialogs = new HashSet<>();
    private int toasts;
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
        // what Robolectric lacks for ReplayKit and the pickers: binding a service of the manifest creates it, a media store
        System.setProperty("robolectric.bindRealServices", "true");
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        for (String call : split(System.getProperty("calls", ""), ';')) {
            if (!call.trim().isEmpty()) {
                System.out.println("> " + call.trim());
                play(call.trim());
                settle();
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
        } else if (name.equals("type") && args.size() == 1) {
            type(args.get(0));
        } else if (name.equals("back") && args.isEmpty()) {
            back();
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
            System.out.println("  no such call: " + name + " (GameBridge and ConfigBridge methods, Class.method(args), Class.field=value, open(Class), click(text), type(text), back)");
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

    /** Runs the main looper until nothing new has come for a second (at most 20 s). */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        String before = state();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1000) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(started);
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialogs.add(dialog)) {
                    System.out.println("  dialog " + dialog.getClass().getName() + " opened: " + texts(dialog.getWindow().getDecorView()));
                }
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            String now = state();
            if (!now.equals(before)) {
                before = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    private String state() {
        return UnityPlayer.messages.size() + "/" + Calls.heard + "/" + ShadowDialog.getShownDialogs().size() + "/" + ShadowToast.shownToastCount()
                + "/" + activities.size() + "/" + shadowOf(Looper.getMainLooper()).isIdle();
    }

    private void open(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (Exception e) {
            System.out.println("  intent (nothing here handles it): " + intent);
            return;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activities.add(activity);
        System.out.println("  activity " + name + " opened: " + texts(activity.getWindow().getDecorView()));
    }

    /** The showing dialog opened last, else the top activity. */
    private View screen() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i).getWindow().getDecorView();
        }
        return null;
    }

    private void click(String text) {
        View view = find(screen(), text, TextView.class);
        if (view == null) {
            System.out.println("  nothing showing reads \"" + text + "\"; the screen shows " + texts(screen()));
        } else {
            // a label inside a clickable row: the player's tap reaches the row
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }
    }

    private void type(String text) {
        EditText field = (EditText) find(screen(), null, EditText.class);
        if (field == null) {
            System.out.println("  no text field showing");
        } else {
            field.requestFocus();
            field.setText(text);
        }
    }

    private void back() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                shown.get(i).onBackPressed();
                return;
            }
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                activities.get(i).onBackPressed();
                return;
            }
        }
    }

    private static View find(View view, String text, Class<? extends TextView> type) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) return found;
            }
        }
        return null;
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
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
