/*
 * Stand-in for the Unity engine's UnityPlayer (a host program, not rebuilt here).
 * It holds the activity that hosts the game and, in place of handing a message to a
 * GameObject of the scene, records and prints it, so that a run shows what the game receives.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    public static Activity currentActivity;

    /** Every message sent to the game, in order: {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{object, method, message});
        }
        System.out.println("UnitySendMessage " + object + "." + method + ": " + message);
    }
}
