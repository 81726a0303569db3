package com.pelvino.cameradv.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.pelvino.cameradv.BuildConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Where the app keeps its files, and the MediaStore entries of downloaded camera media.
 * Photos and videos go to DCIM/CameraDV/fun/photo|video (the album scans these; CameraDV is the
 * app_name), audio to Download/PELVINO/fun. Before Android 10 the media file sits directly in
 * DCIM/CameraDV/fun, the folder getMediaPath names.
 */
public class FileUtils {

    /** The app's folder under DCIM: the value of R.string.app_name. */
    public static final String APP_DIR = "CameraDV";
    /** The folder under Download that downloaded audio goes to. */
    public static final String AUDIO_DIR = "PELVINO/fun";

    /**
     * DCIM/CameraDV/fun on the external storage: downloads are named after it.
     */
    public static String getMediaPath() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(dcim, APP_DIR + "/fun").getAbsolutePath();
    }

    /**
     * A size in bytes as shown beside media: "512B", "1.50KB", "2.00MB", "1.25GB" (1024 steps, two
     * decimals, always a dot). Negative sizes show as "0B".
     */
    public static String parseFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024L) {
            return size + "B";
        }
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * A stream writing the file at path (its folders are made); null when it cannot be opened.
     */
    public static OutputStream path2OutputStream(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A stream reading the file at path; null when it cannot be opened.
     */
    public static InputStream path2InputStream(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app's cache folder on the external storage (Android/data/&lt;package&gt;/cache), made
     * when missing.
     */
    public static File getCache() {
        File cache = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + BuildConfig.APPLICATION_ID + "/cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The folder dir under the external storage root (made when missing).
     */
    public static String getSdPath(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The folder dir under the public Download folder (made when missing).
     */
    public static String getDownLoadPath(String dir) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * The app's external cache folder, or its internal one when no external storage is mounted.
     */
    public static String getExternalCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Copies the file at src to dst (replacing it); false when src is missing or a copy fails.
     */
    public static boolean copyFile(String src, String dst) {
        if (!isFileValid(src)) {
            return false;
        }
        InputStream in = path2InputStream(src);
        OutputStream out = path2OutputStream(dst);
        try {
            if (in == null || out == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeStream(in);
            closeStream(out);
        }
    }

    /**
     * A file that exists and holds at least one byte.
     */
    public static boolean isFileValid(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * VR (360) media: a file named VR... or lying in a VR folder.
     */
    public static boolean isVr(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        String name = file.getName().toUpperCase(Locale.US);
        File parent = file.getParentFile();
        return name.startsWith("VR") || (parent != null && "VR".equalsIgnoreCase(parent.getName()));
    }

    public static boolean isVideo(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".mp4") || lower.endsWith(".mov");
    }

    public static boolean isAudio(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".wav") || lower.endsWith(".mp3") || lower.endsWith(".aac") || lower.endsWith(".m4a");
    }

    /**
     * The MediaStore row for a download named name: its name and type and, from Android 10, its
     * folder (DCIM/CameraDV/fun/video|photo/, with a VR/ folder under it for VR media;
     * Download/PELVINO/fun/ for audio) and IS_PENDING 1 until the bytes are written. Before
     * Android 10 it holds the file's path (getMediaPath()/video|photo/name, audio under
     * getDownLoadPath), where the downloads' callers look for it.
     */
    public static ContentValues getContentValues(boolean isVr, String name, boolean isVideo) {
        ContentValues values = new ContentValues();
        boolean isAudio = isAudio(name);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(name, isVideo));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativePath;
            if (isAudio) {
                relativePath = Environment.DIRECTORY_DOWNLOADS + "/" + AUDIO_DIR + "/";
            } else {
                relativePath = Environment.DIRECTORY_DCIM + "/" + APP_DIR + (isVideo ? "/fun/video/" : "/fun/photo/");
                if (isVr) {
                    relativePath += "VR/";
                }
            }
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            String dir = isAudio ? getDownLoadPath(AUDIO_DIR) : getMediaPath() + (isVideo ? "/video" : "/photo");
            new File(dir).mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, name).getAbsolutePath());
        }
        return values;
    }

    /**
     * Inserts values into the MediaStore collection that fits name (video, image, or audio in
     * Downloads) and returns the new row's Uri to write to; null when the insert fails.
     */
    public static Uri getSaveUri(Context context, ContentValues values, String name) {
        try {
            return context.getContentResolver().insert(getCollection(name), values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bytes free for the app on the storage holding path; 0 when it cannot be read.
     */
    public static long getFreeSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The MediaStore Uri of a camera file already downloaded under the app's folders (looked up
     * by name, or by its .mp4 name for a .MOV clip); null when there is none.
     */
    public static Uri isFileDownload(String name, Context context) {
        if (name == null || context == null) {
            return null;
        }
        Uri collection = getCollection(name);
        String folder = isAudio(name) ? "%" + AUDIO_DIR + "/%" : "%" + Environment.DIRECTORY_DCIM + "/" + APP_DIR + "/fun/%";
        String pathColumn = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.MediaColumns.RELATIVE_PATH : MediaStore.MediaColumns.DATA;
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + " IN (?, ?) AND " + pathColumn + " LIKE ?";
        String[] args = {name, StrUtils.replaceMOV(name), folder};
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Uri getCollection(String name) {
        if (isAudio(name)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? MediaStore.Downloads.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return isVideo(name) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    private static String getMimeType(String name, boolean isVideo) {
        String lower = name == null ? "" : name.toLowerCase(Locale.US);
        if (lower.endsWith(".wav")) {
            return "audio/x-wav";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (lower.endsWith(".aac")) {
            return "audio/aac";
        } else if (lower.endsWith(".m4a")) {
            return "audio/mp4";
        }
        if (isVideo) {
            return "video/mp4";
        }
        return lower.endsWith(".png") ? "image/png" : "image/jpeg";
    }
}
