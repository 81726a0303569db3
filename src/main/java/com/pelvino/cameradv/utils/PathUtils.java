/*
 * Resolves a Uri to a filesystem path: a file Uri gives its path part directly, a content Uri is
 * looked up through the ContentResolver's DATA column, and any other Uri gives null.
 */
package com.pelvino.cameradv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * The file path behind a file:// Uri or a MediaStore content:// Uri (its DATA column); null
     * when the Uri names no file.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                // A null cursor or an empty result, with no row for the Uri, falls through to
                // null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex returns -1 when the provider has no DATA column, which also
                    // ends in null.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged; the method then returns null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
