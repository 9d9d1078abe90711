/*
 * Tests ReplayKitHandler as the game drives it. UnityPlayer.currentActivity points at a fresh
 * activity, and UnityPlayer.messages collects each UnitySendMessage as object, method and
 * argument. setUp clears the handler singleton and routes bindService for ScreenRecordingService
 * to a real service's binder, and the tests answer the screen-capture consent through the
 * activity's shadow. Messages arrive asynchronously, so record and waitFor poll them while idling
 * the main looper, and methods and last read them under the list's lock.
 */
package com.priterex.replaykit;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ixraro.mgp.sdk.platform.Start;
import com.priterex.replaykit.internal.ScreenRecordingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game calls ReplayKitHandler.getInstance() while its activity is UnityPlayer.currentActivity and hears
 * back through UnitySendMessage("ReplayKitInternal", ...). The test answers as the system would: the screen
 * capture consent, the binding of the recording service.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayKitHandlerTest {

    private Activity activity;
    private ReplayKitHandler handler;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer.messages.clear();
        // Nulls the private INSTANCE so getInstance builds a handler tied to this test's activity
        // instead of reusing an earlier one.
        Field instance = ReplayKitHandler.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        ScreenRecordingService service = Robolectric.buildService(ScreenRecordingService.class).create().get();
        // Binding to ScreenRecordingService now yields this created service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecordingService.class), service.onBind(null));
        handler = ReplayKitHandler.getInstance();
    }

    @Test
    public void recordsTheScreenIntoFilesUntilStopped() throws Exception {
        // Only this test calls initialise, which makes OnReplayKitInitialiseSuccess the first
        // message.
        handler.initialise();
        String path = record();
        // Recordings land in a ReplayKit folder under the app's files dir.
        assertEquals(new File(activity.getFilesDir(), "ReplayKit").getPath(), new File(path).getParent());
        assertTrue(path.endsWith(".mp4"));
        assertEquals(List.of("OnReplayKitInitialiseSuccess", "OnReplayKitRecordingStarted", "OnReplayKitRecordingStopped",
                "OnReplayKitRecordingAvailable"), methods());
        assertFalse(handler.isRecording());
        assertTrue(handler.isPreviewAvailable());
    }

    @Test
    public void deniedConsentFailsTheRecording() throws Exception {
        handler.startRecording(false, 1, -1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SCREEN_RECORDING_PERMISSION_UNAVAILABLE", last("OnReplayKitRecordingFailed"));
        assertFalse(handler.isRecording());
    }

    @Test
    public void sharesTheRecordingWithTitleAsSubjectThenDiscardsIt() throws Exception {
        File recording = new File(record());
        // Ensures a file exists at the recording path, creating an empty one if needed, so the
        // share and the discard act on a real file.
        new FileOutputStream(recording).close();
        handler.sharePreviewRecording("My run", "Look at this");
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is a chooser; the share intent with subject and text is its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My run", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look at this", share.getStringExtra(Intent.EXTRA_TEXT));
        // Discarding returns true, deletes the file and clears the preview.
        assertTrue(handler.discardRecording());
        assertFalse(recording.exists());
        assertFalse(handler.isPreviewAvailable());
    }

    /** Records without the microphone, granting the consent, and stops; returns the recording's path. */
    private String record() throws Exception {
        handler.startRecording(false, 1, -1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
        // Start.consent() supplies the data intent that a granted consent hands back.
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Start.consent());
        waitFor("OnReplayKitRecordingStarted");
        assertTrue(handler.isRecording());
        handler.stopRecording();
        waitFor("OnReplayKitRecordingAvailable");
        // Runs anything still posted to the main looper before the path is read.
        shadowOf(Looper.getMainLooper()).idle();
        return handler.getRecordingPath();
    }

    private static List<String> methods() {
        List<String> methods = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                // Every message must target ReplayKitInternal; only the method names are returned,
                // in arrival order.
                assertEquals("ReplayKitInternal", message[0]);
                methods.add(message[1]);
            }
        }
        return methods;
    }

    private static String last(String method) {
        String found = null;
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                // Keeps overwriting, so the latest matching message's argument wins; null if none
                // matched.
                if (message[1].equals(method)) found = message[2];
            }
        }
        return found;
    }

    private static void waitFor(String method) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (last(method) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails with the method's name when the 5 s wait ran out.
        assertTrue(method + " arrived", last(method) != null);
    }
}
