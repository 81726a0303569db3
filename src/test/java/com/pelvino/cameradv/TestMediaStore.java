/*
 * Registered by install() under MediaStore.AUTHORITY, and answers the app's content-resolver calls
 * from an in-memory SQLite database with an images and a video table. table() picks the table from
 * the URI's second path segment. where() replaces the caller's selection with an _id match when
 * the URI ends in a row ID. Tests call add() to insert rows, then run app code whose queries and
 * deletes reach these tables. update returns 0 and getType returns null for every URI.
 */
package com.pelvino.cameradv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric has no MediaStore: this provider, registered for the "media" authority, keeps the
 * images and video tables in SQLite with the columns the app reads, so the app's own queries
 * (selection, arguments, sort order) and deletes run as SQL on the rows a test inserts.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Opened in onCreate, which Robolectric runs when install() registers the provider.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Must run before add(), whose insert goes through the resolver to this provider.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a row under relativePath (e.g. "DCIM/CameraDV/fun/photo/"); dateAdded in seconds. */
    public static Uri add(boolean video, String relativePath, String data, long dateAdded) {
        ContentValues values = new ContentValues();
        // The display name is the text after the last '/', e.g. a.mp4 from /sdcard/DCIM/a.mp4;
        // with no '/', lastIndexOf gives -1 and the whole string is kept.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, data.substring(data.lastIndexOf('/') + 1));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DATA, data);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // Every added row gets a size of 1000.
        values.put(MediaStore.MediaColumns.SIZE, 1000);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(
                video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        // A null name makes SQLiteOpenHelper open an in-memory database, so each provider instance
        // starts empty.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String table : new String[]{"images", "video"}) {
                    // Both tables have the same columns, including duration, which add() never
                    // fills.
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                            + " relative_path TEXT, _data TEXT, date_added INTEGER, _size INTEGER, duration INTEGER)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** content://media/external/{images|video}/media[/id] */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(1);
    }

    private static String where(Uri uri, String selection) {
        // A fourth segment marks a row URI such as .../video/media/7, which yields "_id = 7" and
        // ignores the caller's selection.
        return uri.getPathSegments().size() > 3 ? "_id = " + ContentUris.parseId(uri) : selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean byId = uri.getPathSegments().size() > 3;
        // Arguments are dropped with the id clause because it has no placeholders, and SQLite
        // rejects extra bind arguments.
        return db.query(table(uri), projection, where(uri, selection), byId ? null : selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert returns -1 on failure, which gives a URI ending in /-1 rather than null.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        boolean byId = uri.getPathSegments().size() > 3;
        return db.delete(table(uri), where(uri, selection), byId ? null : selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
