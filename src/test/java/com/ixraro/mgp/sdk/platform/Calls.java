package com.ixraro.mgp.sdk.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start command's calls outside the two bridges (README "Start"), as the Unity game (ReplayKit, the pickers)
 * and the game's channel framework (the channel adapters) make them: Class.method(args), Class.field=value and
 * open(Class), on the classes of PACKAGES by their simple names.
 */
class Calls {

    private static final String[] PACKAGES = {"com.priterex.replaykit", "com.lanreza.nemou3d", "com.pelritec.game",
            "com.pelritec.game.model", "com.pelritec.game.view"};

    /** How many calls the listeners have heard: the start command waits while they come. */
    static volatile int heard;

    /** The object of each class that has no getInstance()/instance(). */
    private final Map<Class<?>, Object> kept = new HashMap<>();

    /** Class.field=value: sets a static field of the game's settings, or a field of one (SGVar.meUser.roleGameName). */
    void set(String target, String value) throws Exception {
        String[] parts = target.split("\\.");
        Class<?> type = find(parts[0].trim());
        Object owner = null;
        Field field = null;
        try {
            for (int i = 1; type != null && i < parts.length; i++) {
                owner = i == 1 ? null : field.get(owner);
                field = (i == 1 ? type : owner.getClass()).getField(parts[i].trim());
                if (i == 1 && !Modifier.isStatic(field.getModifiers())) field = null;
            }
        } catch (NoSuchFieldException | NullPointerException e) {
            field = null;
        }
        if (field == null) {
            System.out.println("  no such setting: " + target + " (a public static field of a class of " + String.join(", ", PACKAGES) + ")");
            return;
        }
        try {
            field.set(owner, convert(value, field.getType(), null));
        } catch (IllegalArgumentException e) {
            System.out.println("  wrong value for " + target + ": " + e.getMessage());
        }
    }

    /** open(Class): the game's activity starts that activity. */
    void open(String name, Activity game) {
        Class<?> type = find(name);
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            System.out.println("  no such activity: " + name);
            return;
        }
        game.startActivity(new Intent(game, type));
    }

    /** register(Class, action): the game's activity registers the class's receiver for that broadcast, as its caller would. */
    void register(String name, String action, Activity game) throws Exception {
        Class<?> type = find(name);
        if (type == null || !BroadcastReceiver.class.isAssignableFrom(type)) {
            System.out.println("  no such receiver: " + name);
            return;
        }
        // as on a phone, the receiver hears with the activity that registered it (Robolectric's own registerReceiver hands it the activity's base)
        Method register = ShadowInstrumentation.class.getDeclaredMethod("registerReceiver", BroadcastReceiver.class, IntentFilter.class, int.class, Context.class);
        register.setAccessible(true);
        register.invoke(Shadow.extract(ShadowInstrumentation.getInstrumentation()), target(type), new IntentFilter(action), Context.RECEIVER_EXPORTED, game);
    }

    /**
     * Class.method(args): a static method directly, an instance method on the class's getInstance()/instance() or
     * on the object kept for it. An Activity or Context parameter gets the game's activity and an interface a
     * printing listener; the args fill the other parameters in order.
     */
    void call(String target, List<String> args, Activity game) throws Exception {
        String[] parts = target.split("\\.", 2);
        Class<?> type = find(parts[0].trim());
        String name = parts[1].trim();
        if (type == null) {
            System.out.println("  no such class: " + parts[0] + " (the classes of " + String.join(", ", PACKAGES) + ")");
            return;
        }
        StringBuilder forms = new StringBuilder();
        String problem = null;
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getDeclaringClass() == Object.class) continue;
            forms.append(forms.length() > 0 ? " or " : "").append(form(method));
            Object[] values;
            try {
                values = values(method, args, game);
            } catch (IllegalArgumentException e) {
                problem = "  wrong argument for " + name + form(method) + ": " + e.getMessage();
                continue;
            }
            if (values == null) continue;
            Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target(type), values);
            if (method.getReturnType() != void.class) {
                System.out.println("  " + name + " returned " + describe(result));
            }
            return;
        }
        System.out.println(problem != null ? problem : forms.length() == 0 ? "  no such call: " + target
                : "  " + name + " takes " + forms + ", not " + args.size() + " argument(s)");
    }

    private static Class<?> find(String name) {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + "." + name);
            } catch (ClassNotFoundException e) {
                // the next package
            }
        }
        return null;
    }

    private Object target(Class<?> type) throws Exception {
        for (String getter : new String[]{"getInstance", "instance"}) {
            try {
                Method method = type.getMethod(getter);
                if (Modifier.isStatic(method.getModifiers()) && type.isAssignableFrom(method.getReturnType())) {
                    return method.invoke(null);
                }
            } catch (NoSuchMethodException e) {
                // the next getter, else a kept object
            }
        }
        if (!kept.containsKey(type)) kept.put(type, type.getConstructor().newInstance());
        return kept.get(type);
    }

    /** The values of a method's or constructor's parameters, or null when args doesn't fit them. */
    private static Object[] values(Executable executable, List<String> args, Activity game) {
        Class<?>[] types = executable.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (Context.class.isAssignableFrom(types[i]) && types[i].isInstance(game)) {
                values[i] = game;
            } else if (listens(types[i])) {
                values[i] = listener(types[i]);
            } else if (next < args.size()) {
                values[i] = convert(args.get(next++), types[i], game);
            } else {
                return null;
            }
        }
        return next == args.size() ? values : null;
    }

    private static boolean listens(Class<?> type) {
        return type.isInterface() && !type.getName().startsWith("java.");
    }

    /**
     * A number, boolean or text as the bridge calls take them; a Bundle or map from a JSON object; an object of
     * another class from its constructor's arguments in brackets, e.g. [g1001, 60 gems, 1, 600, order-7, ].
     */
    private static Object convert(String arg, Class<?> type, Activity game) {
        if (type == Bundle.class || type == Map.class) {
            JSONObject json;
            try {
                json = new JSONObject(arg);
            } catch (JSONException e) {
                throw new IllegalArgumentException("'" + arg + "' is not a JSON object");
            }
            Bundle bundle = new Bundle();
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.opt(key);
                map.put(key, String.valueOf(value));
                if (value instanceof Integer) bundle.putInt(key, (Integer) value);
                else if (value instanceof Long) bundle.putLong(key, (Long) value);
                else if (value instanceof Double) bundle.putDouble(key, (Double) value);
                else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
                else bundle.putString(key, String.valueOf(value));
            }
            return type == Bundle.class ? bundle : map;
        }
        if (type.isPrimitive() || type == String.class) {
            return Start.convert(arg, type);
        }
        if (arg.startsWith("[") && arg.endsWith("]")) {
            List<String> parts = Start.split(arg.substring(1, arg.length() - 1), ',');
            for (Constructor<?> constructor : type.getConstructors()) {
                Object[] values = values(constructor, parts, game);
                if (values != null) {
                    try {
                        return constructor.newInstance(values);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalArgumentException("no " + type.getSimpleName() + " from " + arg + ": " + e.getCause());
                    }
                }
            }
        }
        throw new IllegalArgumentException("'" + arg + "' is not a " + type.getSimpleName()
                + " (one is made from its constructor's arguments in brackets)");
    }

    /** A listener, as Unity's proxy or the channel framework would be: it prints each call with its arguments. */
    private static Object listener(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder line = new StringBuilder("  " + type.getSimpleName() + "." + method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                line.append(' ').append(describe(arg));
            }
            System.out.println(line);
            heard++;
            Class<?> returns = method.getReturnType();
            return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
        });
    }

    /** A value's own text, else the values of its getters (an SGResult: its code and message). */
    private static String describe(Object value) throws ReflectiveOperationException {
        if (value == null || value.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
            return String.valueOf(value);
        }
        List<Method> getters = new ArrayList<>();
        for (Method method : value.getClass().getMethods()) {
            if (method.getDeclaringClass() != Object.class && method.getParameterCount() == 0
                    && !Modifier.isStatic(method.getModifiers()) && method.getName().matches("(get|is)[A-Z].*")) {
                getters.add(method);
            }
        }
        getters.sort(Comparator.comparing(Method::getName));
        List<String> parts = new ArrayList<>();
        for (Method getter : getters) {
            parts.add(describe(getter.invoke(value)));
        }
        return parts.isEmpty() ? String.valueOf(value) : String.join(" ", parts);
    }

    private static String form(Method method) {
        List<String> given = new ArrayList<>();
        for (Class<?> type : method.getParameterTypes()) {
            given.add(type.getSimpleName() + (Context.class.isAssignableFrom(type) ? " (the game's activity)"
                    : listens(type) ? " (a listener)" : ""));
        }
        return "(" + String.join(", ", given) + ")";
    }
}
