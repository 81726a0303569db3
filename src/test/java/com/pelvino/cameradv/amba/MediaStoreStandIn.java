package com.pelvino.cameradv.amba;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's MediaStore, which Robolectric lacks: rows whose files lie where Android 10+ puts them
 * (the public folder RELATIVE_PATH names / DISPLAY_NAME), written through the resolver, found by name and folder,
 * and read back by _data. Registered with Robolectric.setupContentProvider(.., MediaStore.AUTHORITY).
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH};
    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        int top = folder.indexOf('/');
        File file = new File(Environment.getExternalStoragePublicDirectory(folder.substring(0, top)), folder.substring(top + 1) + name);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long id = rows.size() + 1;
        rows.add(new Object[]{id, file.getAbsolutePath(), name, folder});
        Uri row = ContentUris.withAppendedId(uri, id);
        // Written through a plain stream: Robolectric's file descriptors need java.io opened.
        shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        return row;
    }

    /** One row by its Uri, or the rows whose name is one of the first args and whose folder is LIKE the last. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            boolean match = uri.getLastPathSegment().matches("\\d+") ? row == row(uri)
                    : (row[2].equals(args[0]) || row[2].equals(args[1]))
                    && ((String) row[3]).matches(args[args.length - 1].replace("%", ".*"))
                    && follow(row);
            if (match) cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Whether the row's file is there. As on the phone, where a file renamed through java.io keeps
     * its row, a row follows its file to another extension in the same folder (a .MOV saved as .mp4).
     */
    private static boolean follow(Object[] row) {
        File file = new File((String) row[1]);
        String base = file.getName().replaceFirst("\\.[^.]*$", "");
        File[] found = file.exists() ? new File[]{file}
                : file.getParentFile().listFiles((dir, n) -> n.replaceFirst("\\.[^.]*$", "").equals(base));
        if (found == null || found.length == 0) return false;
        row[1] = found[0].getAbsolutePath();
        row[2] = found[0].getName();
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return row(uri) == null ? 0 : 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Object[] row = row(uri);
        return row != null && rows.remove(row) ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private Object[] row(Uri uri) {
        for (Object[] row : rows) {
            if (String.valueOf(row[0]).equals(uri.getLastPathSegment())) return row;
        }
        return null;
    }
}
