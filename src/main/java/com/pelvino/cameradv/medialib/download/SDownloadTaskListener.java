/*
 * Callbacks through which a download task reports its start, each chunk's progress, and its final
 * result code.
 */
package com.pelvino.cameradv.medialib.download;

public interface SDownloadTaskListener {

     void onStartDownload();

     void onProgress(int taskId, int progress, long downloaded, long fileSize, boolean isFinish);

     void onErrorDownload();

     void onFinishDownload(String localPath, int resultCode);

}
