/*
 * Static helpers used across the recording library, with no state of their own. They cover file
 * copying and deletion, MediaStore cleanup, package and display queries, recording folder paths,
 * runtime permission checks and requests, media scanning, and sharing a video through a
 * FileProvider. The recording service uses getDensityDpi and makePathValid while it sets up a
 * recording. getApplicationName and getRecordingsFolder build on getApplicationInfo and
 * getPackageManager.
 */
package com.priterex.replaykit.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.priterex.replaykit.interfaces.IPermissionRequestCallback;
import com.priterex.replaykit.internal.PermissionRequestFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Helper
{
    /**
     * Copies in 1024-byte chunks until read returns -1, and try-with-resources closes both streams
     * even on failure. An IOException is printed and swallowed, so the caller cannot tell a
     * partial or failed copy from success. An existing dest is overwritten.
     */
    public static void copyFile(File src, File dest)
    {
        try
        {
            dest.createNewFile();
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dest))
            {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0)
                {
                    out.write(buf, 0, len);
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes the MediaStore row whose DATA column equals the file's canonical path. If no row was
     * deleted and the absolute path differs, for example when the path goes through a symbolic
     * link, it tries again with the absolute path. The file itself is left on disk.
     */
    public static void deleteFileFromMediaStore(final Context context, final File file)
    {
        final ContentResolver resolver = context.getContentResolver();
        String canonicalPath;
        try
        {
            canonicalPath = file.getCanonicalPath();
        }
        catch (IOException e)
        {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        if (result == 0)
        {
            final String absolutePath = file.getAbsolutePath();
            if (!absolutePath.equals(canonicalPath))
            {
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
            }
        }
    }

    /**
     * Deletes only the direct children and then the folder. File.delete fails on a non-empty
     * subdirectory, and in that case the folder stays as well. A path to a plain file is deleted
     * directly.
     */
    public static void deleteFolder(String path)
    {
        File dir = new File(path);
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(dir, children[i]).delete();
            }
        }
        dir.delete();
    }

    /**
     * Returns null when the package lookup fails, and callers receive that null.
     */
    public static ApplicationInfo getApplicationInfo(Context context)
    {
        PackageManager packageManager = getPackageManager(context);
        ApplicationInfo applicationInfo = null;

        try
        {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(context), 0);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            Log.e("Helper", "Package name not found!");
        }
        return applicationInfo;
    }

    public static String getApplicationName(Context context)
    {
        ApplicationInfo applicationInfo = getApplicationInfo(context);
        // The label comes from the manifest, and getRecordingsFolder uses it as a directory name
        // on external storage.
        String applicationName = getPackageManager(context).getApplicationLabel(applicationInfo).toString();
        return applicationName;
    }

    /**
     * Density of the default display; the recording service passes it on as the virtual display's
     * density.
     */
    public static int getDensityDpi(Context context)
    {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        return displayMetrics.densityDpi;
    }

    /**
     * getUriForFile in shareVideo needs this to match the authority of a FileProvider declared for
     * the app. For example, package com.example.app gives com.example.app.replaykit.fileprovider.
     */
    public static String getFileProviderAuthoityName(Context context)
    {
        return getPackageName(context) + ".replaykit.fileprovider";
    }

    public static PackageManager getPackageManager(Context context)
    {
        return context.getPackageManager();
    }

    public static String getPackageName(Context context)
    {
        return context.getPackageName();
    }

    /**
     * getRealSize includes the areas taken by system bars, unlike getSize, so this is the full
     * resolution in the current orientation.
     */
    public static Point getRawScreenSize(Context context)
    {
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wManager.getDefaultDisplay();
        Point rawScreenSize = new Point();
        display.getRealSize(rawScreenSize);

        return rawScreenSize;
    }

    /**
     * Gets the absolute path of the recordings directory.
     */
    public static String getRecordingsFolder(final Context context, final boolean useExternalStorage)
    {
        // The external folder is named after the application label, while the internal one sits
        // under ReplayKit in the app's private files directory.
        if (useExternalStorage)
        {
            return Environment.getExternalStorageDirectory() + "/" + getApplicationName(context);
        }
        else
        {
            return context.getFilesDir() + "/ReplayKit";
        }
    }

    public static boolean hasPermissions(Context context, String... permissions)
    {
        // Before Android M permissions are granted at install, so the method returns true. It also
        // returns true for a null context, null permissions or an empty list, and returns false as
        // soon as one permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null)
        {
            for (String permission : permissions)
            {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isLandscape(Context context)
    {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Creates any missing parent directories of a file path so that MediaRecorder can create the
     * file there; the path must include a parent directory.
     */
    public static void makePathValid(String path)
    {
        File file = new File(path);
        File parentFile = file.getParentFile();
        parentFile.mkdirs();
    }

    /**
     * Wraps one permission in a list and delegates, so single and multiple requests share the same
     * path through PermissionRequestFragment.
     */
    public static void requestPermission(Context context, String permission, String rationale, IPermissionRequestCallback callback)
    {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);

        requestPermissions(context, permissions, rationale, callback);
    }

    public static void requestPermissions(Context context, ArrayList<String> permissions, String rationale, IPermissionRequestCallback callback)
    {
        PermissionRequestFragment.requestPermissions(context, permissions, callback);
    }

    /**
     * Broadcasts a file URI so the media scanner indexes the new recording and gallery apps can
     * show it.
     */
    public static void scanMedia(Context context, String path)
    {
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        scanFileIntent.setData(uri);
        context.sendBroadcast(scanFileIntent);
    }

    /**
     * Does nothing if the file does not exist. context must be an Activity, because it is cast to
     * one to start the chooser on the UI thread, which lets this be called from a background
     * thread.
     */
    public static void shareVideo(final Context context, String videoPath, String message, String subject)
    {
        final File videoFile = new File(videoPath);
        if (videoFile.exists())
        {
            final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("video/mp4");
            if (message != null)
            {
                sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            }
            if (subject != null)
            {
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }

            // A content URI with read and write grants lets the receiving app open the file
            // without storage access of its own.
            Uri uri = FileProvider.getUriForFile(context, Helper.getFileProviderAuthoityName(context), videoFile);
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                }
            });
        }
    }

    public static boolean verifyPermissions(int[] grantResults)
    {
        // An empty array counts as denied; Android delivers empty results when the request
        // interaction is interrupted.
        if (grantResults.length < 1)
        {
            return false;
        }
        // Every entry must be granted, and a single denial makes the whole result false.
        for (int result : grantResults)
        {
            if (result != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }
}
