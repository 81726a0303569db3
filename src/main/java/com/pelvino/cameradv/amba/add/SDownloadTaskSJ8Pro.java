/*
 * Downloads one file from a camera over a raw TCP socket and stores it on the device, reporting
 * progress and the end of the transfer to an SDownloadTaskListener. startReceive records the
 * expected size, target path and cache flag. It then starts streamThread, which checks free space,
 * connects with socketCreate and hands off to receiveData (writes through a MediaStore Uri) or
 * receiveDataToFile (writes a plain file). Both readers loop while isReceiveStart is true, and
 * stopReceive ends a transfer from another thread by clearing that flag and closing the shared
 * client socket. A download counts as good only when the stored length equals the expected size;
 * otherwise the file is deleted and a nonzero code goes to onFinishDownload.
 */
package com.pelvino.cameradv.amba.add;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvino.cameradv.medialib.download.SDownloadTaskListener;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.StrUtils;
import com.pelvino.cameradv.utils.UIUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One instance serves one transfer at a time: client, contentLength, _localPath, mCache and the
 * listener are fields that each startReceive overwrites.
 */
public class SDownloadTaskSJ8Pro {
    /**
     * Host that socketCreate connects to; the port, 8787, is fixed there.
     */
    public static String apIP = PelviNoTools.cameraHost("192.168.42.1");

    private Context mContext;
    private int _taskId;
    private String _localPath;
    private boolean _isCancel;
    /**
     * Codes passed to onFinishDownload, where 0 means success. The readers and stopReceive use the
     * literal 1, equal to ERROR_UNKNOWN, and only streamThread sends ERROR_ENOSPC.
     */
    public static final int ERROR_UNKNOWN = 0X00000001;
    public static final int ERROR_ENOSPC = 0X00000002;//空间不足
    private SDownloadTaskListener _listener;
    public static final String TAG = "ThumbnailsReceive>>>>>>";
    /**
     * Loop flag for both readers: startReceive sets it and stopReceive clears it. It is checked
     * once per read of up to 1024 bytes, so a stop takes effect after the current read returns or
     * the socket close interrupts it.
     */
    public boolean isReceiveStart = false;
    private Socket client = null;
    /**
     * Expected byte count from startReceive; it drives the progress percentage, the free-space
     * check and the final length check that decides success.
     */
    private long contentLength = 0;
    private boolean mCache = false;

    public SDownloadTaskSJ8Pro(Context context) {
        mContext = context;
    }

    /**
     * Stores the arguments before the thread starts so the worker sees them, then returns true at
     * once; the outcome arrives only through the listener. localUrl serves both as the final
     * target (_localPath) and as the cachePath handed to the reader.
     */
    public boolean startReceive(boolean cache, String localUrl, long fileSize, SDownloadTaskListener l) {
        isReceiveStart = true;
        contentLength = fileSize;
        _listener = l;
        _localPath = localUrl;
        mCache = cache;
        streamThread(localUrl);
        return true;
    }

    /**
     * With a live socket, closing it makes a blocked read fail, so the reader's finally block
     * reports the end. With no socket there is no reader to do that, so onFinishDownload with code
     * 1 is sent here; a failed close is reported here as well.
     */
    public boolean stopReceive() {
        isReceiveStart = false;
        try {
            if (client != null) {
                client.close();
                client = null;
            } else {
                if (_listener != null) {
                    _listener.onFinishDownload(_localPath, 1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (_listener != null) {
                _listener.onFinishDownload(_localPath, 1);
            }
        }
        return true;
    }

    /**
     * Returns false on any failure and leaves client unset, which the readers turn into errorCode
     * 1.
     */
    public boolean socketCreate() {
        try {
            client = new Socket(apIP, 8787);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void receiveData(String cachePath) {
        DataInputStream in = null;
        OutputStream out = null;
        int errorCode = 0;

        // name is the last path segment of cachePath, e.g. "/a/b/clip.MOV" gives "clip.MOV"; it
        // selects the MediaStore values and the video or image type.
        String name = cachePath.substring(cachePath.lastIndexOf("/") + 1);
        String relativePath = _localPath;
        ContentValues values = FileUtils.getContentValues(FileUtils.isVr(relativePath), name, FileUtils.isVideo(name));
        Uri uri = FileUtils.getSaveUri(mContext, values, name);
        ContentResolver resolver = mContext.getContentResolver();

        try {
            out = resolver.openOutputStream(uri);
            // Every end, this one included, is reported once, from the finally block.
            if (client == null) {
                errorCode = 1;
            } else {
                in = new DataInputStream(client.getInputStream());
                // 20000 ms read timeout: a stalled camera makes read throw, and the outer catch
                // turns that into errorCode 1.
                client.setSoTimeout(5000 * 4);
                byte[] data = new byte[1024];
                int len = 0;
                long alreadyReadTotal = 0;
                while (isReceiveStart) {
                    len = in.read(data, 0, 1024);
                    try {
                        out.write(data, 0, len);
                        out.flush();
                        alreadyReadTotal += len;
                        // Percent of contentLength, e.g. 512000 of 1024000 bytes gives 0.5 * 100 =
                        // 50; the 1f factor keeps the division in floating point.
                        int progress = Math.round(1f * alreadyReadTotal / contentLength * 100);
                        if (_listener != null) {
                            _listener.onProgress(_taskId, progress, alreadyReadTotal, contentLength, false);
                        }
                    } catch (IndexOutOfBoundsException | NullPointerException e) {
                        // a failed write (e.g. read() returned -1 at end of stream) ends the transfer
                        break;
                    }
                    // A socket closed by stopReceive counts as an error only when a listener is
                    // set, while client == null ends the loop either way.
                    if (client == null || (client.isClosed() && _listener != null)) {
                        errorCode = 1;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 1;
        } finally {
            // This block runs on every path, so closing, publishing and the onFinishDownload call
            // happen whether the loop ended normally, by a stop or by an exception.
            values.clear();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (client != null) {
                    try {
                        client.close();
                        client = null;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The file at cachePath is moved to the name that StrUtils.replaceMOV derives from
            // _localPath, and that newPath is what the listener receives.
            File tmpFile = new File(cachePath);
            String newPath = StrUtils.replaceMOV(_localPath);
            File file = new File(newPath);
            tmpFile.renameTo(file);
            // On Q and later the entry is published by clearing IS_PENDING on the Uri. Earlier
            // versions scan newPath with a MIME type chosen from the name and apply values to the
            // Uri the scanner returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
            } else {
                MediaScannerConnection.scanFile(UIUtils.getContext(),
                        new String[]{newPath}, FileUtils.isVideo(name) ? new String[]{"video/mp4"} : new String[]{"image/jpeg"}, (path, saveUri) -> resolver.update(saveUri, values, null, null));
            }
            Console.log("cachePath>>下载size = " + tmpFile.length() + ">>fileSize = " + contentLength);
            // Success needs the file at newPath to hold exactly contentLength bytes; a stopped or
            // short transfer fails this test even when no exception was thrown.
            if (file.length() != contentLength) {
                file.delete();
                // The incomplete entry goes too, so no empty or broken item stays listed.
                if (uri != null) {
                    resolver.delete(uri, null, null);
                }
                // Keeps an earlier nonzero code, otherwise marks the length mismatch as 1.
                errorCode = errorCode == 0 ? 1 : errorCode;
                Console.log("SDownloadTaskSJ8Pro _taskId:" + _taskId + " || 文件长度不一样，删除 url：" + cachePath + ".tmp");
            }
            if (_listener != null) {
                Console.log("SDownloadTaskSJ8Pro _listener.onFinishDownload(s,errorCode)");
                _listener.onFinishDownload(newPath, errorCode);
            }
        }
    }

    /**
     * Same read loop as receiveData, but into a plain FileOutputStream at cachePath, which is
     * renamed to the final path only after the length check passes. It returns null on every path,
     * so callers learn the result from onFinishDownload.
     */
    public String receiveDataToFile(String cachePath) {
        DataInputStream in = null;
        FileOutputStream out = null;
        int errorCode = 0;

        try {
            if (client != null) {
                in = new DataInputStream(client.getInputStream());
                client.setSoTimeout(5000 * 4);
                byte[] data = new byte[1024];
                int len = 0;
                long alreadyReadTotal = 0;
                File file = new File(cachePath);
                // createNewFile leaves an existing file in place, but the FileOutputStream then
                // truncates it, so stale bytes never count toward the length check.
                file.createNewFile();
                out = new FileOutputStream(file);
                while (isReceiveStart) {
                    len = in.read(data, 0, 1024);

                    try {
                        out.write(data, 0, len);
                        out.flush();
                        alreadyReadTotal += len;
                        int progress = Math.round(1f * alreadyReadTotal / contentLength * 100);
                        if (_listener != null) {
                            _listener.onProgress(_taskId, progress, alreadyReadTotal, contentLength, false);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        // a failed write (e.g. read() returned -1 at end of stream) ends the transfer
                        break;
                    }
                    if (client == null || (client.isClosed() && _listener != null)) {
                        errorCode = 1;
                        break;
                    }
                }
            } else {
                // Reported once, from the finally block.
                errorCode = 1;
            }
        } catch (Exception e) {
            // errorCode stays 0 here; a transfer cut short is still caught by the length check in
            // finally.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (client != null) {
                    try {
                        client.close();
                        client = null;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // out is closed before tmpFile.length() is read below, so the check sees every byte
            // written.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            File tmpFile = new File(cachePath);
            Console.log("cachePath>>下载size = " + tmpFile.length() + ">>fileSize = " + contentLength);
            String newPath = null;
            // On a mismatch newPath stays null, so the listener gets a null path together with the
            // error. On a match the file is renamed and handed to the media scanner with no MIME
            // type or callback.
            if (tmpFile.length() != contentLength) {
                tmpFile.delete();
                errorCode = errorCode == 0 ? 1 : errorCode;
                Console.log("SDownloadTaskSJ8Pro _taskId:" + _taskId + " || 文件长度不一样，删除 url：" + cachePath);
            } else {
                newPath = StrUtils.replaceMOV(_localPath);
                File file = new File(newPath);
                tmpFile.renameTo(file);
                MediaScannerConnection.scanFile(UIUtils.getContext(), new String[]{newPath}, null, null);
            }
            if (_listener != null) {
                Console.log("SDownloadTaskSJ8Pro _listener.onFinishDownload(s,errorCode)");
                _listener.onFinishDownload(newPath, errorCode);
            }
        }
        return null;
    }

    /**
     * Runs the whole download off the caller's thread and returns true at once.
     */
    public boolean streamThread(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long spaceSize = FileUtils.getFreeSize(Environment.getExternalStorageDirectory().getAbsolutePath());
                // An equal size also fails, so the file must be strictly smaller than the free
                // external storage. This path returns before connecting or calling
                // onStartDownload.
                if (contentLength >= spaceSize) {
                    if (_listener != null) {
                        _listener.onFinishDownload(_localPath, ERROR_ENOSPC);
                    }
                    return;
                }
                // A failed connect still reaches onStartDownload; the chosen reader then finds
                // client null and reports errorCode 1.
                socketCreate();
                if (_listener != null) {
                    _listener.onStartDownload();
                }
                // The cache flag picks the path: receiveDataToFile writes straight to a plain file,
                // while receiveData writes through the MediaStore.
                if (mCache) {
                    receiveDataToFile(url);
                } else {
                    receiveData(url);
                }
            }
        }).start();
        return true;
    }
}
