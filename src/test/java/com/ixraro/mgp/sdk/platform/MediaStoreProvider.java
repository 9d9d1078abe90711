package com.ixraro.mgp.sdk.platform;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's media store for the start command (Robolectric has none), which ReplayKit's save and the video picker
 * use: its files in a table, at content://media/VOLUME/KIND/media[/ID] (KIND images, audio or video) and
 * content://media/VOLUME/file[/ID]. A new entry's file lies under the external storage, in its relative_path, named
 * by its display name; removing an entry removes its file.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final List<String> KINDS = Arrays.asList("file", "images", "audio", "video");
    private SQLiteDatabase files;

    @Override
    public boolean onCreate() {
        files = SQLiteDatabase.create(null);
        files.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, media_type INTEGER)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // MediaStore.Files.FileColumns.MEDIA_TYPE: 0 none, 1 image, 2 audio, 3 video
        row.put("media_type", KINDS.indexOf(uri.getPathSegments().get(1)));
        if (!row.containsKey("_data")) {
            File folder = new File(Environment.getExternalStorageDirectory(), String.valueOf(row.getAsString("relative_path")));
            String name = row.getAsString("_display_name");
            // as the media store does, a name without an extension gets its type's (video/mp4: .mp4)
            String type = row.getAsString("mime_type");
            if (!name.contains(".") && type != null) name += "." + type.substring(type.indexOf('/') + 1);
            row.put("_data", new File(folder, name).getPath());
        }
        return ContentUris.withAppendedId(uri, files.insert("files", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> values = new ArrayList<>();
        return files.query("files", projection, where(uri, selection, args, values), values.toArray(new String[0]), null, null, order);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<String> whereValues = new ArrayList<>();
        return files.update("files", values, where(uri, selection, args, whereValues), whereValues.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        try (Cursor removed = query(uri, new String[]{"_data"}, selection, args, null)) {
            while (removed.moveToNext()) {
                new File(removed.getString(0)).delete();
            }
        }
        List<String> values = new ArrayList<>();
        return files.delete("files", where(uri, selection, args, values), values.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file;
        try (Cursor entry = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!entry.moveToFirst()) throw new FileNotFoundException("no media entry " + uri);
            file = new File(entry.getString(0));
        }
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor entry = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return entry.moveToFirst() ? entry.getString(0) : null;
        }
    }

    /** The entries that the URI (its kind, its id) and the selection name; fills values with the arguments. */
    private static String where(Uri uri, String selection, String[] args, List<String> values) {
        List<String> parts = new ArrayList<>();
        List<String> segments = uri.getPathSegments();
        int kind = KINDS.indexOf(segments.get(1));
        if (kind > 0) {
            parts.add("media_type = ?");
            values.add(String.valueOf(kind));
        }
        if (uri.getLastPathSegment().matches("\\d+")) {
            parts.add("_id = ?");
            values.add(uri.getLastPathSegment());
        }
        if (selection != null) {
            parts.add("(" + selection + ")");
            if (args != null) values.addAll(Arrays.asList(args));
        }
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }
}
