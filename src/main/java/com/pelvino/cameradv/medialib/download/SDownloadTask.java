/*
 * Downloads one URL over HTTP into a media store entry and reports to its SDownloadTaskListener.
 * run signals the start, copies the response body in 8 KB chunks through the ContentResolver while
 * reporting a percentage per chunk, then in finally closes the streams and publishes the entry: it
 * clears IS_PENDING on Android 10 and up and requests a media scan below that. It then checks the
 * file's size on disk against the announced length. onFinishDownload is called last, with result
 * code 0 or ERROR_UNKNOWN. cancel may come from another thread and is seen by the copy loop
 * through a volatile flag.
 */
package com.pelvino.cameradv.medialib.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.pelvino.cameradv.MyApplication;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.StrUtils;
import com.pelvino.cameradv.utils.UIUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SDownloadTask implements Runnable {
    public static final int ERROR_UNKNOWN = 1;

    /**
     * Compared by SDownloadManager, which ends the whole batch on this code.
     */
    public static final int ERROR_ENOSPC = 2;

    private String _url;
    private String _localPath;
    private int _taskId;
    private SDownloadTaskListener _listener;
    private volatile boolean _isCancel;
    /**
     * Kept so cancel, on another thread, can disconnect the connection run opened.
     */
    private volatile HttpURLConnection _conn;

    public SDownloadTask(String url, String localPath, SDownloadTaskListener listener) {
        _url = url;
        _localPath = localPath;
        // Equal URLs give equal ids; the id is only passed to onProgress.
        _taskId = url.hashCode();
        _listener = listener;
    }


    public void cancel() {
        _isCancel = true;
        // Ends a read that is blocked waiting for data, which an interrupt does not.
        if (_conn != null) {
            _conn.disconnect();
        }
    }

    @Override
    public void run() {
        if(_listener!=null){
            _listener.onStartDownload();
        }
        int resultCode = 0;
        OutputStream os = null;
        InputStream inputStream = null;
        long fileSize = 0;
        Uri saveUri = null;
        int progress = 0;
        ContentValues values = null;
        // Text after the last slash, so "a/b/c.jpg" gives "c.jpg"; with no slash, lastIndexOf
        // gives -1 and the whole URL is used.
        String filename = _url.substring(_url.lastIndexOf("/") + 1);
        Context context = MyApplication.getContext();
        ContentResolver resolver = context.getContentResolver();
        try {
            URL url = new URL(_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            _conn = conn;
            conn.setConnectTimeout(30000);
            // Connects and waits for the reply; any code but 200 fails the task before any media
            // entry is made, so saveUri stays null.
            int responseCode = conn.getResponseCode();//网络连接码
            if (responseCode == HttpURLConnection.HTTP_OK) {
                fileSize = conn.getContentLength();//根据响应获取文件大小
                // Content length unknown: fall back to the header value
                if (fileSize == -1) {
                    String sChunkLen = conn.getHeaderField("Content-Length");
                    try {
                        fileSize = Long.parseLong(sChunkLen);
                    } catch (Exception e) {
                        fileSize = 0;
                    }
                }
                inputStream = conn.getInputStream();//获取到文件的输入流
                // The entry's values and target come from FileUtils; bytes go to saveUri, not to a
                // path opened here.
                values = FileUtils.getContentValues(FileUtils.isVr(_localPath), filename, FileUtils.isVideo(filename));
                saveUri = FileUtils.getSaveUri(context, values, filename);
                try {
                    os = resolver.openOutputStream(saveUri);
                    byte[] buf = new byte[1024 * 8];
                    int ch = -1;
                    long downloaded = 0;
                    while ((ch = inputStream.read(buf)) != -1) {
                        // Checked after each read, so a cancel lands within one chunk, or at once
                        // when the disconnect makes read throw.
                        if (_isCancel) {
                            throw new IOException("cancelled");
                        }
                        os.write(buf, 0, ch);
                        os.flush();
                        downloaded += ch;
                        float t = downloaded * 1.0f / fileSize;
                        // Percentage of the expected size: 4096 of 8192 bytes gives 50. An unknown
                        // size (0) reports 0.
                        progress = fileSize > 0 ? Math.round(t * 100) : 0;
                        if (_listener != null) {
                            _listener.onProgress(_taskId, progress, downloaded, fileSize, false);
                        }
                    }
                    // Repeats the last percentage with isFinish true, so listeners can tell the
                    // copy completed normally.
                    if (_listener != null) {
                        _listener.onProgress(_taskId, progress, downloaded, fileSize, true);
                    }
                } catch (IOException e) {
                    // A broken or cancelled copy fails; the size check in finally deletes the
                    // short file.
                    resultCode = ERROR_UNKNOWN;
                    e.printStackTrace();
                }
            } else {
                resultCode = ERROR_UNKNOWN;
            }
        } catch (Exception e) {
            // Also catches a malformed URL, connect timeout or failure, and exceptions from
            // FileUtils.
            resultCode = ERROR_UNKNOWN;
            e.printStackTrace();
            Log.i("SDownloadTask", "_taskId:" + _taskId + " || Exception:" + e.toString());
        } finally {

            // Emptied so the update writes only IS_PENDING (new when the download failed before any).
            values = new ContentValues();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            }
            // Streams are closed before the size checks so the file on disk is complete.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A separate variable because values is reassigned above, and the lambdas may capture
            // only an effectively final one.
            ContentValues scanValues = values;
            String targetPath = null;
            // Audio is checked at a path under the "PELVINO/fun" download folder rather than
            // _localPath, and targetPath stays null, so finish reports no path.
            if (FileUtils.isAudio(filename)) {
                String cachePath = FileUtils.getDownLoadPath("PELVINO/fun")+"/"+filename;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (saveUri != null) {
                        resolver.update(saveUri, values, null, null);
                    }
                } else {
                    // The scan registers the file, then its callback writes scanValues, empty on
                    // these versions; the callback can arrive after onFinishDownload.
                    MediaScannerConnection.scanFile(UIUtils.getContext(), new String[]{cachePath}, new String[]{"audio/*"}, (path, uri) -> {
                        if (uri != null) {
                            resolver.update(uri, scanValues, null, null);
                        }
                    });
                }
                File file = new File(cachePath);
                Console.log("cachePath>>下载size = " + file.length() + ">>fileSize = " + fileSize);
                // A size that differs from the announced length deletes the file and marks the
                // task failed; with no length announced (0) only a failed copy does.
                if (file.length() != fileSize && (fileSize > 0 || resultCode != 0)) {
                    file.delete();
                    resultCode = ERROR_UNKNOWN;
                    Log.i("SDownloadTask", "_taskId:" + _taskId + " || 文件长度不一样，删除 url：" + cachePath);
                }

            } else {
                File file = new File(_localPath);
                Console.log("cachePath>>下载size = " + file.length() + ">>fileSize = " + fileSize);
                // The size check below reads the renamed file, and that new path is what
                // onFinishDownload reports.
                targetPath = StrUtils.replaceMOV(_localPath);
                file.renameTo(new File(targetPath));
                file = new File(targetPath);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // No entry was made when the server refused or the connection failed.
                    if (saveUri != null) {
                        resolver.update(saveUri, values, null, null);
                    }
                } else {
                    // The MIME type is chosen by FileUtils.isVideo: video files scan as mp4, all
                    // others as jpeg.
                    MediaScannerConnection.scanFile(UIUtils.getContext(), new String[]{targetPath}, new String[]{FileUtils.isVideo(filename) ? "video/mp4" : "image/jpeg"}, (path, uri) -> {
                        resolver.update(uri, scanValues, null, null);
                    });
                }
                // Same rule as for audio: an 8192-byte length with 4096 bytes on disk deletes the
                // file and sets ERROR_UNKNOWN; with length 0 and a successful copy any size is
                // kept.
                if (file.length() != fileSize && (fileSize > 0 || resultCode != 0)) {
                    file.delete();
                    resultCode = ERROR_UNKNOWN;
                    Log.i("SDownloadTask", "_taskId:" + _taskId + " || 文件长度不一样，删除 url：" + _localPath);
                }
            }


            // Called after the size check, so a deleted file is reported with ERROR_UNKNOWN.
            if (_listener != null) {
                _listener.onFinishDownload(targetPath, resultCode);
            }
        }
    }
}
