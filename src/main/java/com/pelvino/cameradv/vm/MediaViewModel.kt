/*
 * Fetches the camera's video and photo directory listings over HTTP, merges them into one sorted
 * file list and builds a grouped list for display, with a date header bean before each run of
 * files that share a time value. loadMediaList must run first: it fills rawMediaList, and
 * updateFilter and both deleteMedia overloads rebuild mediaList from that snapshot instead of
 * querying the camera again. Every rebuild calls queryPath to find copies already saved in
 * MediaStore, matched by display name, and marks each bean downloaded or not. Network and
 * MediaStore work runs on Dispatchers.IO, and LiveData values are set only on Dispatchers.Main.
 */
package com.pelvino.cameradv.vm

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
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
import com.pelvino.cameradv.bean.FileBean
import com.pelvino.cameradv.bean.LoadState
import com.pelvino.cameradv.core.PelviNoManager
import com.pelvino.cameradv.core.SJCamera
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.utils.ListUtils
import com.pelvino.cameradv.utils.PelviNoTools
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.select.Elements

class MediaViewModel : ViewModel() {

    /**
     * Progress of loading or filtering: Loading, then Success when the grouped list is non-empty,
     * otherwise Error.
     */
    val loadState = MutableLiveData<LoadState>()
    /**
     * Flat, sorted list of camera files with no date headers; the source that filtering and
     * deletion regroup from.
     */
    val rawMediaList = MutableLiveData<List<FileBean>>()
    /**
     * Grouped list shown to the user: each date header bean is followed by the file beans that
     * share its time value.
     */
    val mediaList = MutableLiveData<MutableList<FileBean>>()
    /**
     * Progress of the index-based deleteMedia overload only; the set-based overload does not touch
     * it.
     */
    val deleteState=MutableLiveData<LoadState>()

    fun loadMediaList(context: Context) {

        // Loading is posted first so observers see it before the slow HTTP fetches begin.
        viewModelScope.launch {

            withContext(Dispatchers.Main) {
                loadState.value = LoadState.Loading()
            }

            val newMediaList = withContext(Dispatchers.IO) {
                if (PelviNoManager.getCamera() != null) {
                    PelviNoManager.getCamera().isInMediaLib()
                }
                val startTime = System.currentTimeMillis()
                // Videos and photos are fetched one after the other, so the total time is the sum
                // of both requests; a failed request yields an empty list instead of an exception.
                val videoList: MutableList<FileBean> = loadMediaData("http://${PelviNoTools.cameraHost(SJCamera.HTTP_CAMERA_GATEWAY)}/DCIM/MOVIE/")
                val photoList: MutableList<FileBean> = loadMediaData("http://${PelviNoTools.cameraHost(SJCamera.HTTP_CAMERA_GATEWAY)}/DCIM/PHOTO/")
                // Integer division by 1000, so the logged time is truncated to whole seconds.
                myLog("load media time:" + (System.currentTimeMillis() - startTime) / 1000)
                myLog("videoList size:" + videoList.size)
                myLog("photoList size:" + photoList.size)
                val rawList = mutableListOf<FileBean>()
                rawList.addAll(videoList)
                rawList.addAll(photoList)
                rawList.sort()

                // rawMediaList is published before grouping so that later filters and deletions
                // start from the flat, unflagged list.
                withContext(Dispatchers.Main) {
                    rawMediaList.value = rawList
                }

                val mediaList = mutableListOf<FileBean>()
                myLog("start sort:" + rawList.size)
                var curDateStr: String = ""
                var dateBean: FileBean? = null
                var position = 0
                var groupIndex = 0
                var groupCount = 0

                // -1 queries both the video and photo collections, so every bean can be matched
                // whatever its type.
                val downList = queryPath(context, -1)
                rawList.forEach { bean ->
                    bean.isSelect = false
                    // The match uses the file name alone; a local file whose name matches a camera
                    // file marks that camera file as downloaded.
                    val mediaUri: Uri? = downList[bean.name]
                    if (mediaUri != null) {
                        bean.isDown = true
                        bean.mediaUri = mediaUri
                    } else {
                        bean.isDown = false
                        bean.mediaUri = null
                    }
                    // A new header starts whenever time differs from the previous bean's, so equal
                    // times group together only if they are adjacent after the sort.
                    if (curDateStr != bean.time) {
                        myLog("curDateStr:" + bean.time)
                        curDateStr = bean.time
                        dateBean = FileBean()
                        dateBean?.time = bean.time
                        // 10: date header entry
                        dateBean?.type = FileBean.TYPE_DATE
                        // mediaCount counts the file beans under this header, starting at 1 for
                        // the bean that opened it.
                        dateBean?.mediaCount = 1
                        mediaList.add(dateBean!!)
                        // index of the date header in the grouped list
                        groupIndex = if (position > 0) position + groupCount else position
                        groupCount++
                    } else {
                        dateBean?.mediaCount = dateBean?.mediaCount!! + 1
                    }
                    // Trace for files A and B at time d1 and C at time d2: A gets groupIndex 0 and
                    // groupCount 1; B keeps 0 and 1; at C position is 2 and groupCount 1, so
                    // groupIndex = 3 and groupCount becomes 2, matching [H1, A, B, H2, C].
                    bean.groupIndex = groupIndex
                    // groupCount is the 1-based number of the group this bean belongs to.
                    bean.groupCount = groupCount
                    mediaList.add(bean)
                    position++

                }
                myLog("query media time:" + (System.currentTimeMillis() - startTime) / 1000)
                return@withContext mediaList
            }

            withContext(Dispatchers.Main) {
                mediaList.value = newMediaList
                // An empty list is reported as Error, so a camera with no files looks the same as
                // a failed fetch.
                if (newMediaList.isNotEmpty()) {
                    loadState.value = LoadState.Success()
                } else {
                    loadState.value = LoadState.Error()
                }
            }
        }

    }

    /**
     * Returns a map from display name to content Uri for media saved under this app's DCIM folder;
     * type -1 queries both collections, and the type constants query only one.
     */
    private fun queryPath(context: Context, type: Int): MutableMap<String, Uri> {
        val resolver: ContentResolver = context.contentResolver
        val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val downList = mutableMapOf<String, Uri>()
        // 1: video
        if (type == -1 || type == FileBean.TYPE_VIDEO) {
            // From Android Q on, the last mounted non-primary volume (a removable card) is
            // preferred; if none is mounted, the primary external volume is used.
            val externalContentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var sdCardUri: Uri? = null
                for (volumeName in MediaStore.getExternalVolumeNames(context)) {
                    val tempUri = MediaStore.Video.Media.getContentUri(volumeName)
                    val volume = storageManager.getStorageVolume(tempUri)
                    if (Environment.MEDIA_MOUNTED == volume.state && !volume.isPrimary) {
                        sdCardUri = tempUri
                    }
                }
                sdCardUri ?: MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            // Matches any DATA path that contains DCIM/<app name>/fun/video/, so files saved in
            // other folders are not counted as downloaded.
            val selectionArgs = arrayOf(
                "%" + Environment.DIRECTORY_DCIM + "/" +
                        MyApplication.getContext().resources.getString(R.string.app_name) + "/fun/video/" + "%"
            )
            val queryCursor: Cursor? = resolver.query(
                externalContentUri,
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME
                ),
                MediaStore.Images.Media.DATA + " LIKE ? ",
                selectionArgs,
                null
            )

            // A null cursor leaves the map without video entries instead of failing.
            queryCursor?.let {
                while (it.moveToNext()) {
                    val mediaId: Int = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    val displayName: Int =
                        it.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    // getColumnIndex returns -1 for a missing column, and such rows are skipped.
                    if (mediaId < 0 || displayName < 0) {
                        continue
                    }
                    val id = it.getInt(mediaId)
                    val name = it.getString(displayName)
                    myLog("$id-----$name")
                    val mediaUri = Uri.withAppendedPath(externalContentUri, id.toString())
                    myLog("$name is downloaded mediaUri=$mediaUri")
                    // Names are keys, so if two rows share a display name, the later row's Uri
                    // wins.
                    downList[name] = mediaUri
                }
                it.close()
            }
        }
        // 0: photo
        if (type == -1 || type == FileBean.TYPE_PHOTO) {
            // Same volume choice as for video, but built from the Images collection Uri.
            val externalContentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var sdCardUri: Uri? = null
                for (volumeName in MediaStore.getExternalVolumeNames(context)) {
                    val tempUri = MediaStore.Images.Media.getContentUri(volumeName)
                    val volume = storageManager.getStorageVolume(tempUri)
                    if (Environment.MEDIA_MOUNTED == volume.state && !volume.isPrimary) {
                        sdCardUri = tempUri
                    }
                }
                sdCardUri ?: MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
            // Photos are looked up under the fun/photo/ folder, the counterpart of the video
            // pattern.
            val selectionArgs = arrayOf(
                "%" + Environment.DIRECTORY_DCIM + "/" +
                        MyApplication.getContext().resources.getString(R.string.app_name) + "/fun/photo/" + "%"
            )
            val queryCursor: Cursor? = resolver.query(
                externalContentUri,
                arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Video.Media.DISPLAY_NAME
                ),
                MediaStore.Images.Media.DATA + " LIKE ? ",
                selectionArgs,
                null
            )
            queryCursor?.let {
                while (it.moveToNext()) {
                    val mediaId: Int = it.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    val displayName: Int =
                        it.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    if (mediaId < 0 || displayName < 0) {
                        continue
                    }
                    val id = it.getInt(mediaId)
                    val name = it.getString(displayName)
                    myLog("$id-----$name")
                    val mediaUri = Uri.withAppendedPath(externalContentUri, id.toString())
                    myLog("$name is downloaded mediaUri=$mediaUri")
                    downList[name] = mediaUri
                }
                it.close()
            }
        }
        // The map is empty when nothing matched or both cursors were null, and every bean is then
        // marked not downloaded.
        return downList
    }

    /**
     * Rebuilds mediaList from rawMediaList, keeping only beans of the given type, or all of them
     * for -1; it does not contact the camera and does not post Loading.
     */
    fun updateFilter(context: Context, type: Int) {
        viewModelScope.launch {
            val newMediaList = withContext(Dispatchers.IO) {
                val mediaList = mutableListOf<FileBean>()
                var curDateStr: String = ""
                var dateBean: FileBean? = null
                var position = 0
                var groupIndex = 0
                var groupCount = 0

                // Only the collection for the requested type is queried, which is enough because
                // only that type passes the filter.
                val downList = queryPath(context, type)
                // If rawMediaList has no value yet, nothing is grouped and loadState becomes
                // Error.
                rawMediaList.value?.forEach {
                    if (it.type == type || type == -1) {
                        it.isSelect = false
                        val mediaUri: Uri? = downList[it.name]
                        if (mediaUri != null) {
                            it.isDown = true
                            it.mediaUri = mediaUri
                        } else {
                            it.isDown = false
                            it.mediaUri = null
                        }

                        if (curDateStr != it.time) {
                            myLog("curDateStr:" + it.time)
                            curDateStr = it.time
                            dateBean = FileBean()
                            dateBean!!.time = it.time
                            dateBean!!.type = FileBean.TYPE_DATE
                            dateBean!!.mediaCount = 1
                            mediaList.add(dateBean!!)
                            // Same header-index formula as in loadMediaList; positions count only
                            // beans that passed the filter.
                            groupIndex = if (position > 0) position + groupCount else position
                            groupCount++
                        } else {
                            dateBean!!.mediaCount++
                        }
                        it.groupIndex = groupIndex
                        it.groupCount = groupCount
                        mediaList.add(it)
                        position++
                    }

                }
                return@withContext mediaList
            }

            withContext(Dispatchers.Main) {
                mediaList.value = newMediaList
                if (newMediaList.isNotEmpty()) {
                    loadState.value = LoadState.Success()
                } else {
                    loadState.value = LoadState.Error()
                }
            }
        }
    }

    /**
     * Downloads an HTML directory listing and turns each table row that holds a link into a
     * FileBean; any failure is logged and whatever was collected so far is returned.
     */
    private fun loadMediaData(url: String): MutableList<FileBean> {
        val mediaList = mutableListOf<FileBean>()
        var connection: HttpURLConnection? = null
        var reader: InputStreamReader? = null

        try {
            val httpUrl = URL(url)
            connection = httpUrl.openConnection() as HttpURLConnection
            val inputStream = connection.inputStream
            reader = InputStreamReader(inputStream)

            val buffer = CharArray(1024 * 8)
            var len: Int
            val stringBuffer = StringBuilder()
            // The whole response is buffered 8 KB at a time before parsing, and read returning -1
            // at end of stream ends the loop.
            while (reader.read(buffer).also { len = it } > 0) {
                stringBuffer.append(buffer, 0, len)
            }
            val result = stringBuffer.toString()
            // Parse errors are caught separately, so rows added before a failing row are kept
            // while the rows after it are lost.
            try {
                val document= Jsoup.parse(result)
                val elements: Elements =document.select("tr")
                for (element in elements) {
                    val neededElements = element.select("td")
                    // Rows without td cells, such as header rows, are skipped.
                    if (!ListUtils.isEmpty(neededElements)) {
                        val cellsHtml = neededElements.toString()
                        // Only rows whose cell HTML contains a link are treated as files; other
                        // rows such as a parent link without href are ignored.
                        if (cellsHtml.contains("href")) {
                            val mediaBean = FileBean()
                            // Cells are read by position as name, size and time; a row with fewer
                            // than three cells throws, and the inner catch ends the parse.
                            val tdName = neededElements[0]
                            val tdSize = neededElements[1]
                            val tdTime = neededElements[2]
                            val name = tdName.select("a[href]")[0].text()
                            val path = tdName.select("a[href]")[0].attr("href")
                            val size = tdSize.text()
                            val time = tdTime.text()
                            // The href is a path on the camera, so the camera host is prefixed to
                            // form a full URL.
                            mediaBean.setFpath("http://${PelviNoTools.cameraHost(SJCamera.HTTP_CAMERA_GATEWAY)}$path", true, false)
                            mediaBean.name = name
                            mediaBean.size = size
                            // Only all-lowercase or all-uppercase extensions set a type; any other
                            // name keeps the bean's default type.
                            if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
                                mediaBean.type = FileBean.TYPE_VIDEO
                            } else if (name.endsWith(".jpg") || name.endsWith(".JPG")) {
                                mediaBean.type = FileBean.TYPE_PHOTO
                            }
                            mediaBean.time = time
                            // setTimeFromName runs after time is set from the cell, for every name
                            // except .wav files.
                            if (!name.lowercase(Locale.getDefault()).endsWith(".wav")) {
                                mediaBean.setTimeFromName()
                            }
                            // The check has no dot, so any name whose lowercase form ends in "raw"
                            // is left out of the list.
                            if (!name.lowercase(Locale.getDefault()).endsWith("raw")) {
                                mediaList.add(mediaBean)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                myLog(e.message)
                e.printStackTrace()
            }
        } catch (e: Exception) {
            myLog("$url:${e.message}")
            e.printStackTrace()
        } finally {
            try {
                // The reader and the connection are released even when the request or the parsing
                // failed.
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            connection?.disconnect()
        }
        myLog("media list size:" + mediaList.size)
        return mediaList
    }

    /**
     * Deletes the selected files on the camera, then regroups what remains; each entry of
     * selectedIndexList must be a decimal index into list.
     */
    fun deleteMedia(context: Context, selectedIndexList: List<String>, list: List<FileBean>, type: Int) {

        // This is set on the calling thread before the coroutine starts, so the method must be
        // called from the main thread.
        deleteState.value = LoadState.Loading()

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                myLog("list size:" + list.size)
                selectedIndexList.forEach {
                    myLog("list 删除文件>>>>" + it)
                    // Camera deletions run one after another on IO; a failure inside
                    // deleteMediaFile is not caught here and stops the remaining steps.
                    PelviNoManager.getCamera().deleteMediaFile(list[it.toInt()].fpath)
                    // Waits 200 ms after each delete, so deleting n files takes at least n × 200
                    // ms.
                    delay(200)
                }

                var restList = mutableListOf<FileBean>()
                // Copies rawMediaList so the published list is not mutated before the new value is
                // posted.
                rawMediaList.value?.apply {
                    restList.addAll(this)
                }

                selectedIndexList.forEach {
                    // remove uses equality and drops only the first matching bean for each
                    // selected index.
                    restList.remove(list[it.toInt()])
                }

                myLog("list size:" + list.size)
                // Keeps only photo and video beans, so date headers and beans of any other type
                // are dropped from the flat list.
                restList = restList.filter { bean -> bean.type == FileBean.TYPE_PHOTO || bean.type == FileBean.TYPE_VIDEO }
                    .toMutableList()

                myLog("filterList size:" + restList.size)
                withContext(Dispatchers.Main) {
                    rawMediaList.value = restList
                }

                val filterList = mutableListOf<FileBean>()
                var curDateStr = ""
                var dateBean: FileBean? = null
                var groupIndex = 0
                var groupCount = 0

                var position = 0
                // Downloaded state is looked up again because the regrouped beans have their flags
                // reset.
                val downList = queryPath(context, type)
                restList.forEach {
                    if (it.type == type || type == -1) {
                        it.isSelect = false
                        val mediaUri: Uri? = downList[it.name]
                        if (mediaUri != null) {
                            it.isDown = true
                            it.mediaUri = mediaUri
                        } else {
                            it.isDown = false
                            it.mediaUri = null
                        }

                        if (curDateStr != it.time) {
                            myLog("curDateStr:" + it.time)
                            curDateStr = it.time
                            dateBean = FileBean()
                            dateBean?.time = it.time
                            dateBean?.type = FileBean.TYPE_DATE
                            dateBean?.mediaCount = 1
                            filterList.add(dateBean!!)
                            groupIndex = if (position > 0) position + groupCount else position
                            groupCount++
                        } else {
                            dateBean!!.mediaCount++
                        }
                        it.groupIndex = groupIndex
                        it.groupCount = groupCount
                        filterList.add(it)
                        position++
                    }

                }
                withContext(Dispatchers.Main) {
                    // deleteState is set to Success even when nothing remains, unlike the empty
                    // check in loadMediaList.
                    mediaList.value = filterList
                    deleteState.value= LoadState.Success()
                }

            }
        }
    }

    /**
     * Removes the given beans from the local lists only, with no camera call, and posts no
     * loadState or deleteState.
     */
    fun deleteMedia(context: Context, deleteData: List<FileBean>, type: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                val list = ArrayList<FileBean>()
                list.addAll(rawMediaList.value?.toList() ?: emptyList())
                val deleteSet = deleteData.toSet()
                // Removal uses set membership, so every bean equal to one in deleteData is
                // removed, not only the first.
                list.removeIf { file ->
                    deleteSet.contains(file)
                }

                val filterList =
                    list
                        .filter { bean -> bean.type == FileBean.TYPE_PHOTO || bean.type == FileBean.TYPE_VIDEO }
                        .toMutableList()
                myLog("filterList size:" + filterList.size)
                withContext(Dispatchers.Main) {
                    rawMediaList.value = filterList
                }

                // The local mediaList shadows the LiveData property, and the property is set below
                // through the qualified name.
                val mediaList = mutableListOf<FileBean>()
                var curDateStr = ""
                var dateBean: FileBean? = null
                var groupIndex = 0
                var position = 0
                var groupCount = 0

                val downList = queryPath(context, type)
                filterList.forEach {
                    if (it.type == type || type == -1) {
                        it.isSelect = false
                        val mediaUri: Uri? = downList[it.name]
                        if (mediaUri != null) {
                            it.isDown = true
                            it.mediaUri = mediaUri
                        } else {
                            it.isDown = false
                            it.mediaUri = null
                        }

                        if (curDateStr != it.time) {
                            myLog("curDateStr:" + it.time)
                            curDateStr = it.time
                            dateBean = FileBean()
                            dateBean?.time = it.time
                            dateBean?.type = FileBean.TYPE_DATE
                            dateBean?.mediaCount = 1
                            mediaList.add(dateBean!!)
                            groupIndex = if (position > 0) position + groupCount else position
                            groupCount++
                        } else {
                            // Same count step as in loadMediaList; dateBean cannot be null here
                            // because the first bean always opens a header.
                            dateBean?.mediaCount = dateBean?.mediaCount!! + 1
                        }
                        it.groupIndex = groupIndex
                        it.groupCount = groupCount
                        mediaList.add(it)
                        position++
                    }

                }
                withContext(Dispatchers.Main) {
                    // The this@MediaViewModel qualifier is needed to reach the LiveData, because
                    // the local list of the same name hides it.
                    this@MediaViewModel.mediaList.value = mediaList
                }

            }
        }
    }
}
