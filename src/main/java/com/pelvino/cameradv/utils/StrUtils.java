package com.pelvino.cameradv.utils;

import com.pelvino.cameradv.model.MediaModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StrUtils {

    /** The date form of the media lists' section headers, e.g. "2024-05-01". */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Parses a "yyyy-MM-dd" date into milliseconds; 0 when it is empty or not such a date.
     */
    public static long stringToTime(String time) {
        return stringToTime(time, DATE_FORMAT);
    }

    /**
     * Parses time with the given pattern (strictly, so "20241301..." is no date) into
     * milliseconds in the device's time zone; 0 when it is empty or does not match.
     */
    public static long stringToTime(String time, String format) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(time.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds to the "yyyy-MM-dd" header date in the device's time zone ("1970-01-01" for 0
     * at UTC and east of it).
     */
    public static String toStrDate2(long time) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(time));
    }

    /**
     * The path a downloaded .MOV clip is stored under: the .mov extension (any case) becomes
     * .mp4; any other path is returned unchanged.
     */
    public static String replaceMOV(String path) {
        if (path == null) {
            return null;
        }
        if (path.toLowerCase(Locale.US).endsWith(".mov")) {
            return path.substring(0, path.length() - 4) + ".mp4";
        }
        return path;
    }

    /**
     * Points an audio item's local path at its file in dir (the folder downloads are written to).
     */
    public static void audioLocalPath(MediaModel media, String dir) {
        if (media == null || media.getName() == null || dir == null) {
            return;
        }
        media.setLocalPath(new File(dir, media.getName()).getAbsolutePath());
    }
}
