/*
 * Downloads one camera file over HTTP and reports its progress through downloadState. One overload
 * copies the file into a directory, and the other inserts it into the system MediaStore. Both run
 * the network and disk work on the IO dispatcher and switch to Main for each LiveData write,
 * posting StartDownload, then Downloading updates, then DownloadSuccess or DownloadError.
 * downloadJob and currentCacheFile are shared with cancelDownload, which stops the job and removes
 * a partial directory download.
 */
package com.pelvino.cameradv.vm

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvino.cameradv.MyApplication
import com.pelvino.cameradv.R
import com.pelvino.cameradv.bean.DownloadState
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.icatch.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Only one job handle is kept: starting a second download replaces downloadJob without cancelling
 * the job already stored there.
 */
class MediaDownloadViewModel : ViewModel() {

    //暴露下载状态的LiveData
    val downloadState = MutableLiveData<DownloadState>()

    //当前下载的任务句柄
    var downloadJob: Job? = null
    /**
     * Set once the output file is chosen and set back to null after the last byte is written, so
     * cancelDownload deletes only an unfinished file.
     */
    var currentCacheFile: File? = null

    /**
     * 下载文件
     * @param fileBean 当前要下载的对象
     * @param dirPath 存储路径的文件夹
     * */
    fun downloadMedia(fileBean: FileBean, dirPath: String) {
        // Because this runs on viewModelScope, clearing the ViewModel also cancels the download.
        downloadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val httpURL = URL(fileBean.fpath)
                //打开链接
                var conn: HttpURLConnection? = null

                try {
                    conn = httpURL.openConnection() as HttpURLConnection
                } catch (e: IOException) {
                }
                // If openConnection fails, the method returns without posting any state, so
                // observers keep the last state they saw.
                if (conn == null) {
                    return@withContext

                }
                // Both timeouts are in milliseconds, so 30000 is 30 seconds.
                conn.connectTimeout = 30000
                // A camera that stalls mid-transfer ends the read instead of blocking it for good.
                conn.readTimeout = 30000
                // Reading responseCode sends the request, so the timeouts must be set before this
                // line. A camera that cannot be reached counts as a non-200 response, which
                // disconnects and ends the item as failed.
                val responseCode = try {
                    conn.responseCode
                } catch (e: IOException) {
                    -1
                }
                if (responseCode == 200) {
                    // contentLengthLong is -1 when the server sends no length, and here that -1 is
                    // passed unchanged into StartDownload and every Downloading update.
                    val contentLength: Long = conn.contentLengthLong
                    withContext(Dispatchers.Main) {
                        downloadState.value = DownloadState.StartDownload(contentLength)
                    }
                    conn.getHeaderField("Content-Length")
                    val inputStream = conn.inputStream
                    // A name that resolves outside dirPath, such as ../x, gives null; the stream
                    // and connection are then closed and no state is posted.
                    val cacheFile = fileInside(dirPath, fileBean.name)
                    if (cacheFile == null) {
                        inputStream.close()
                        conn.disconnect()
                        return@withContext
                    }

                    currentCacheFile = cacheFile

                    // FileOutputStream creates or truncates the file, so an existing file with the
                    // same name in dirPath is overwritten.
                    val fos = FileOutputStream(currentCacheFile)
                    var rContentLen: Long = 0
                    // Each read returns at most 8192 bytes and each read posts one Downloading
                    // update, so a 1 MiB file produces at least 128 updates.
                    val buf = ByteArray(8192)
                    try {
                        var bytesRead = 0
                        while (inputStream.read(buf).also { bytesRead = it } != -1) {
                            fos.write(buf, 0, bytesRead)
                            fos.flush()
                            rContentLen += bytesRead.toLong()
                            // A cancel takes effect here: withContext throws CancellationException
                            // on a cancelled job, which is not an IOException, so only the finally
                            // block runs and the file is left for cancelDownload to delete.
                            withContext(Dispatchers.Main) {
                                downloadState.value =
                                    DownloadState.Downloading(rContentLen, contentLength)
                            }
                        }
                        // The file is complete, so a later cancel must not delete it.
                        currentCacheFile = null
                        withContext(Dispatchers.Main) {
                            downloadState.value = DownloadState.DownloadSuccess(Uri.fromFile(cacheFile))
                        }
                    } catch (e: IOException) {
                        // Read and write errors end the item as failed, and the partial file is
                        // deleted.
                        e.printStackTrace()
                        cacheFile.delete()
                        withContext(Dispatchers.Main) {
                            downloadState.value = DownloadState.DownloadError()
                        }
                    } finally {
                        inputStream.close()
                        fos.flush()
                        fos.close()
                    }
                    conn.disconnect()
                } else {
                    conn.disconnect()
                    withContext(Dispatchers.Main) {
                        downloadState.value = DownloadState.DownloadError()
                    }
                }

            }
        }

    }

    /**
     * 下载文件到系统媒体库
     * @param fileBean 当前要下载的对象
     * */
    fun downloadMedia(
        context: Context,
        fileBean: FileBean,
        onError: (e: Exception) -> Unit,
    ) {
        // This overload writes into a MediaStore row and hands exceptions raised outside the inner
        // try to onError instead of posting a state.
        downloadJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Anything not caught inside, for example an IOException from responseCode when
                // the camera cannot be reached, goes to onError, which is called on the IO thread.
                try {
                    val resolver = context.contentResolver
                    val storageManager =
                        context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val httpURL = URL(fileBean.fpath)
                    //打开链接
                    var conn: HttpURLConnection? = null

                    try {
                        conn = httpURL.openConnection() as HttpURLConnection
                    } catch (e: IOException) {
                    }
                    if (conn == null) {
                        return@withContext
                    }
                    conn.connectTimeout = 30000
                    conn.readTimeout = 30000
                    if (conn.responseCode == 200) {
                        var contentLength: Long = conn.contentLengthLong
                        // 未返回长度时从响应头读取
                        if (contentLength == -1L) {
                            try {
                                contentLength = conn.getHeaderField("Content-Length")!!.toLong()
                            } catch (e: Exception) {
                                contentLength = 0L
                            }
                        }
                        AppLog.e("文件下载", "当前文件大小-====$contentLength")
                        withContext(Dispatchers.Main) {
                            downloadState.value = DownloadState.StartDownload(contentLength)
                        }
                        conn.getHeaderField("Content-Length")
                        val inputStream = conn.inputStream
                        var rContentLen: Long = 0
                        // The inserted row while it is not yet complete; a failure deletes it.
                        var pendingUri: Uri? = null
                        try {
                            // On Android 10 and later, each loop keeps the last mounted
                            // non-primary volume it sees, such as an SD card. If there is none,
                            // the primary external volume is used.
                            var collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // 优先使用已挂载的非主存储卷
                                if (fileBean.isVideo) {
                                    var videoUri: Uri? = null
                                    for (volumeName in MediaStore.getExternalVolumeNames(context)) {
                                        val volumeUri = MediaStore.Video.Media.getContentUri(volumeName)
                                        val storageVolume = storageManager.getStorageVolume(volumeUri)
                                        if (storageVolume.state == Environment.MEDIA_MOUNTED && !storageVolume.isPrimary) {
                                            videoUri = volumeUri
                                        }
                                    }
                                    if (videoUri == null) {
                                        videoUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                                    }
                                    videoUri!!
                                } else {
                                    var imageUri: Uri? = null
                                    for (volumeName in MediaStore.getExternalVolumeNames(context)) {
                                        val volumeUri = MediaStore.Images.Media.getContentUri(volumeName)
                                        val storageVolume = storageManager.getStorageVolume(volumeUri)
                                        if (storageVolume.state == Environment.MEDIA_MOUNTED && !storageVolume.isPrimary) {
                                            imageUri = volumeUri
                                        }
                                    }
                                    if (imageUri == null) {
                                        imageUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                                    }
                                    imageUri!!
                                }
                            } else {
                                // Before Android 10, the single external collection for the media
                                // type is used.
                                if (fileBean.isVideo) {
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                } else {
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                                }
                            }
                            var mediaFile: File? = null
                            val values = ContentValues()
                            // The Images column constants carry the shared media column names, so
                            // they also fit a video row.
                            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileBean.name)
                            values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
                                    if (fileBean.isVideo) "video/mp4" else "image/jpeg")
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // Gives, for a video, a path like DCIM/<app name>/fun/video/ under
                                // the chosen volume.
                                values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_DCIM + "/"
                                        + MyApplication.getContext().resources.getString(R.string.app_name) + (if (fileBean.isVideo) "/fun/video/" else "/fun/photo/")
                                )
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // IS_PENDING set to 1 hides the row from other apps until it
                                    // is set back to 0 after the copy.
                                    values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
                                }
                            } else {
                                // Before Android 10, the row points at a real file that is created
                                // directly in DCIM/<app name>/fun.
                                val dcimDir = Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DCIM)
                                val mediaDirPath = dcimDir.absolutePath + File.separator +
                                        MyApplication.getContext().resources.getString(
                                    R.string.app_name) + (if (fileBean.isVideo) "/fun/video/" else "/fun/photo/")
                                val cacheDir = File(dcimDir.absolutePath + File.separator
                                        + MyApplication.getContext().resources.getString(
                                    R.string.app_name) + "/fun")
                                if (!cacheDir.exists()) {
                                    cacheDir.mkdirs()
                                }
                                // A name that escapes the fun directory throws, and the inner
                                // catch then ends the item as failed.
                                mediaFile = fileInside(cacheDir.absolutePath, fileBean.name)
                                    ?: throw IOException("Invalid file name: " + fileBean.name)
                                values.put(MediaStore.Images.ImageColumns.DATA, mediaFile!!.absolutePath
                                )
                            }
                            // A null insert result throws, so no success can be posted without a
                            // row.
                            val contentUri = resolver.insert(collection, values)
                                ?: throw IOException("Insert failed: " + fileBean.name)
                            // Stored so that the catch block can delete the row if the copy fails.
                            pendingUri = contentUri
                            if (contentUri != null) {
                                resolver.openFileDescriptor(contentUri, "w", null).use { parcelFileDescriptor ->
                                    val fos = FileOutputStream(parcelFileDescriptor?.fileDescriptor)
                                    val buf =
                                        ByteArray(if (contentLength > Integer.MAX_VALUE) 1024 * 1024 * 10 else 1024 * 1024 * 1)
                                    var bytesRead = 0
                                    while (inputStream.read(buf).also { bytesRead = it } != -1) {
                                        fos.write(buf, 0, bytesRead)
                                        fos.flush()
                                        rContentLen += bytesRead.toLong()
                                        withContext(Dispatchers.Main) {
                                            downloadState.value =
                                                DownloadState.Downloading(rContentLen, contentLength)
                                        }
                                    }
                                    // Both streams are closed here so the data is on disk before
                                    // the row is updated; use closes the descriptor again
                                    // afterwards.
                                    fos.close()
                                    parcelFileDescriptor?.close()

                                    // The same ContentValues is cleared and reused to hold only
                                    // the columns for the update.
                                    values.clear()
                                    // Before Android 10, SIZE comes from the written file. The row
                                    // is updated once right away and again when the scan of the
                                    // file completes.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                        values.put(MediaStore.Images.Media.SIZE, mediaFile!!.length())
                                        MediaScannerConnection.scanFile(
                                            context,
                                            arrayOf(mediaFile!!.absolutePath),
                                            if (fileBean.isVideo) arrayOf("video/mp4",
                                                "video/mov", "video/ts") else arrayOf("image/jpeg"), object :
                                                MediaScannerConnection.OnScanCompletedListener {
                                                override fun onScanCompleted(path: String?, uri: Uri?) {
                                                    resolver.update(contentUri, values, null, null
                                                    )
                                                }
                                            })
                                        resolver.update(contentUri, values, null, null)
                                    } else {
                                        // Clearing IS_PENDING makes the finished item visible in
                                        // the gallery.
                                        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
                                        resolver.update(contentUri, values, null, null)
                                    }
                                }
                                // Cleared after the row is final, so a failure from here on, such
                                // as a cancel at the success post, does not delete it.
                                pendingUri = null

                                // Success is posted only if insert returned a row. A null
                                // contentUri fails the item above.
                                withContext(Dispatchers.Main) {
                                    downloadState.value = DownloadState.DownloadSuccess(contentUri)
                                }
                            }
                        } catch (e: Exception) {
                            // Errors during the volume choice, the insert or the copy are logged
                            // and end the item as failed, and a row left incomplete is deleted.
                            // onError does not see them.
                            e.printStackTrace()
                            myLog(
                                "下载 exception:" + e
                            )
                            // Removes the row inserted for this item, whether it is still pending
                            // or, before Android 10, already points at a written file.
                            pendingUri?.let { resolver.delete(it, null, null) }
                            withContext(Dispatchers.Main) {
                                downloadState.value = DownloadState.DownloadError()
                            }
                        } finally {
                            // The camera stream is closed whether the copy succeeds or fails.
                            inputStream.close()
                        }
                        conn.disconnect()
                    } else {
                        conn.disconnect()
                        withContext(Dispatchers.Main) {
                            downloadState.value = DownloadState.DownloadError()
                        }
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }
        }
    }

    /**
     * Sets DownloadCancel directly, so this must be called on the main thread. The cancelled job
     * posts nothing afterwards, because each of its posts goes through withContext, which throws
     * once the job is cancelled.
     */
    fun cancelDownload() {
        downloadJob?.cancel()
        downloadState.value = DownloadState.DownloadCancel
        viewModelScope.launch {
            // The wait gives the cancelled coroutine time to reach its next progress post and
            // close the output stream before the file is deleted.
            delay(500)
            withContext(Dispatchers.IO) {
                // Only the first downloadMedia overload sets currentCacheFile. A cancelled
                // MediaStore download deletes its incomplete row itself.
                currentCacheFile?.delete()
            }
        }
    }

    // 拼接目录与文件名，结果不在该目录内时返回 null
    private fun fileInside(dirPath: String, name: String?): File? {
        // canonicalPath resolves .. segments and symbolic links. The separator is appended so that
        // a base of /a/b does not match a target in /a/bc.
        val base = File(dirPath + File.separator).canonicalPath
        val basePrefix = if (base.endsWith(File.separator)) base else base + File.separator
        // For example, dirPath /sdcard/x and name ../y resolve to /sdcard/y, which does not start
        // with /sdcard/x/, so the result is null. A null name is joined as the text null.
        val target = File(dirPath + File.separator + name)
        return if (target.canonicalPath.startsWith(basePrefix)) target else null
    }

    // 打印响应头并从中读取 Content-Length
    private fun getContentSize(conn: HttpURLConnection): Long {
        // Logs every header that has a key; the status line has a null key and is skipped.
        val headerMap = conn.headerFields
        for ((key, value) in headerMap) {
            if (null != key) {
                for (str in value) {
                    AppLog.e("文件下载响应",
                            "====key=====" + key.toString() + "===========value====" + str
                            .toString())
                }
            }
        }
        // Header keys are read from index 1 upward. The walk stops at the first index without a
        // key and returns 0 if no key equals Content-Length exactly, with case counted.
        var i = 1
        while (true) {
            if (conn.getHeaderFieldKey(i) != null) {
                if (conn.getHeaderFieldKey(i) == "Content-Length") {
                    // toLong throws NumberFormatException if the header value is not a whole
                    // number.
                    return conn.getHeaderField(i).toLong()
                }
                i++
            } else {
                break
            }
        }
        return 0L
    }
}
