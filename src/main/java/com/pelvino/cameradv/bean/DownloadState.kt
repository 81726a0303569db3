/*
 * Models the states of one download: sizes and progress travel on the in-progress states, and a
 * result Uri on success.
 */
package com.pelvino.cameradv.bean

import android.net.Uri

sealed class DownloadState {
    class StartDownload(val length: Long):DownloadState()
    class Downloading(val progress:Long,val length:Long):DownloadState()
    class DownloadSuccess(val uri:Uri):DownloadState()
    class DownloadError(val errorCode:Int = 0): DownloadState()
    object DownloadCancel:DownloadState()
    object PendingDownload:DownloadState()
}
