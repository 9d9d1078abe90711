/*
 * Tests ImageCrop and Video as the game uses them from a UnityActivity started with the app's
 * launch intent. Each startActivityForResult is answered through Robolectric's activity shadow as
 * the system picker would answer, and what the pickers report is collected in heard.
 * NAME_ASCENDING runs aPickedPhoto before aPickedVideo, since P sorts before V, so the photo pick
 * completes before any test has called Video.init.
 */
package com.lanreza.nemou3d;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixraro.mgp.sdk.platform.api.unity.UnityActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's picture and video pickers, started from the game's activity (UnityActivity), which hands the
 * pickers' results back to them. The test answers as the system's pickers would. The photo comes first, while the
 * game has not set up the video picker, as a game that picks only photos.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PickerTest {

    private Activity game;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so it can start pickers and
        // receive their results.
        game = Robolectric.buildActivity(UnityActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void aPickedPhotoIsSavedAsJpegAndItsPathGoesToTheGame() throws Exception {
        // A 1600x1200 PNG in the cache dir plays the user's chosen photo; its file URI is the
        // picker's answer.
        File picked = new File(game.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // ImageCrop needs the activity before openPhoto, which starts the pick from it.
        ImageCrop.getInstance().init(game);
        ImageCrop.setImageCropCallback(heard::add);
        ImageCrop.openPhoto("avatar", "false", 1, 1, 256, 256);
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Handing the result to the activity routes it back to ImageCrop; the callback has fired
        // by the time this returns, so heard is read at once.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        File saved = new File(heard.get(0));
        assertEquals("avatar.jpg", saved.getName());
        // The re-encoded file must be non-empty and at most 256 KiB.
        assertTrue(saved.length() > 0 && saved.length() <= 256 * 1024);
        try (DataInputStream in = new DataInputStream(new FileInputStream(saved))) {
            // JPEG files begin with the bytes FF D8.
            assertEquals("a JPEG", 0xFFD8, in.readUnsignedShort());
        }
    }

    @Test
    public void aPickedVideoGivesItsFilePathOrFalse() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Video.getInstance().init(game);
        Video.setVideoCallback(heard::add);
        Video.openVideo("video/*");
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        // The activity routes the result to Video by this request code.
        assertEquals(Video.VideoSelectFinish, pick.requestCode);
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        // A second pick, of item 8, which the provider does not hold.
        Video.openVideo("video/*");
        pick = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/8")));
        // Item 7 resolves to its DATA path; item 8's empty cursor yields the string "false".
        assertEquals(List.of("/sdcard/DCIM/clip7.mp4", "false"), heard);
    }

    /** The system's media store, holding one video, number 7. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            // Only item 7 gets a DATA row; any other item gets a cursor with the column but no
            // rows.
            if (uri.getLastPathSegment().equals("7")) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/clip7.mp4"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
