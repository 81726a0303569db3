/*
 * Wraps the SDK playback client for listing, previewing, downloading and deleting files on the
 * card. Each method passes an ICatchFile from a list call back to the SDK and catches
 * IchSocketException, logging it under the method's name.
 */
package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.control.customer.ICatchCameraPlayback;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.pelvino.cameradv.icatch.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The files on the camera's card. A lost link is logged and reads as an empty list, null or false.
 */
public class FileOperation {
    private static final String TAG = "FileOperation";
    private final ICatchCameraPlayback playback;

    public FileOperation(ICatchCameraPlayback playback) {
        this.playback = playback;
    }

    /** Files of a type (ICatchFileType), newest first. */
    public List<ICatchFile> getFileList(int fileType) {
        // An empty list here may mean an empty card or a lost link; only the log tells which.
        try {
            return playback.listFiles(fileType);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getFileList: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Thumbnail and quickview both return a frame buffer from the SDK, or null on a lost link, so
     * callers must check for null before reading it.
     */
    public ICatchFrameBuffer getThumbnail(ICatchFile file) {
        try {
            return playback.getThumbnail(file);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getThumbnail: " + e.getMessage());
            return null;
        }
    }

    public ICatchFrameBuffer getQuickview(ICatchFile file) {
        try {
            return playback.getQuickview(file);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getQuickview: " + e.getMessage());
            return null;
        }
    }

    /** The whole file. */
    public ICatchFrameBuffer downloadFile(ICatchFile file) {
        // The whole file comes back as one frame buffer, or as null on a lost link.
        try {
            return playback.downloadFile(file);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "downloadFile: " + e.getMessage());
            return null;
        }
    }

    /**
     * False covers both a refused delete and a lost link.
     */
    public boolean deleteFile(ICatchFile file) {
        try {
            return playback.deleteFile(file);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "deleteFile: " + e.getMessage());
            return false;
        }
    }
}
