package com.pelvino.cameradv.icatch.utils.imageloader;

import android.net.Uri;

import com.icatchtek.reliant.customer.type.ICatchFile;

/**
 * Glide models for pictures of files on the camera: "tutk://thumbnail/<handle>?..." for a
 * thumbnail and "tutk://original/<handle>?..." for the picture itself, the query carrying what is
 * needed to name the file to the camera again.
 */
public class TutkUriUtil {
    private static final String SCHEME = "tutk";
    private static final String THUMBNAIL = "thumbnail";
    private static final String ORIGINAL = "original";

    public static String getTutkThumbnailUri(ICatchFile file) {
        return build(THUMBNAIL, file);
    }

    private static String build(String kind, ICatchFile file) {
        return new Uri.Builder().scheme(SCHEME).authority(kind)
                .appendPath(String.valueOf(file.getFileHandle()))
                .appendQueryParameter("type", String.valueOf(file.getFileType()))
                .appendQueryParameter("path", file.getFilePath())
                .appendQueryParameter("size", String.valueOf(file.getFileSize()))
                .appendQueryParameter("date", file.getFileDate())
                .build().toString();
    }

    public static boolean isThumbnailUri(String model) {
        return model.startsWith(SCHEME + "://" + THUMBNAIL + "/");
    }

    public static boolean isOriginalUri(String model) {
        return model.startsWith(SCHEME + "://" + ORIGINAL + "/");
    }

    /** The file a model names, or null when the model is not one of these. */
    public static ICatchFile getInfoOfUri(String model) {
        Uri uri = Uri.parse(model);
        if (!SCHEME.equals(uri.getScheme()) || uri.getLastPathSegment() == null) {
            return null;
        }
        try {
            return new ICatchFile(Integer.parseInt(uri.getLastPathSegment()),
                    Integer.parseInt(uri.getQueryParameter("type")),
                    uri.getQueryParameter("path"),
                    Long.parseLong(uri.getQueryParameter("size")),
                    uri.getQueryParameter("date"));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
