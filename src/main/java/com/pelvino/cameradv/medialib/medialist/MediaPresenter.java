/*
 * Loads a camera's photo or video list into a view, downloads selected items to local folders,
 * deletes items on a background thread and opens playback or preview screens. Downloads go through
 * one of two download managers, picked by a check on PelviNoManager.getCamera(); this class is
 * registered as their listener, and their callbacks turn into progress updates on the view. The
 * volatile flags are shared by the UI calls, the delete thread and the download callbacks. Once
 * release() sets isRelease, callbacks and the delete thread stop touching the view, though work
 * already started keeps running.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.pelvino.cameradv.MyApplication;
import com.pelvino.cameradv.amba.add.SDownloadManagerSJ8Pro;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.medialib.download.SDownloadManager;
import com.pelvino.cameradv.medialib.mediadetails.MediaPreActivity;
import com.pelvino.cameradv.medialib.mediadetails.VLCOnlinePlayActivity;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaPresenter implements MediaContract.Presenter, SDownloadManager.OnSDownloadListener {
    private MediaContract.View    mMediaView;
    private Context                mContext;
    private SDownloadManagerSJ8Pro mDownloadManagerSJ8Pro;
    private SDownloadManager        mDownloadManager;
    /**
     * volatile because the delete thread and the download callbacks read these while UI calls set
     * them; isRelease is never reset, so a released presenter stays silent for good.
     */
    private volatile boolean       isRelease, isCancelDelete = false, isCancelDownload = false;
    /**
     * Number of items deleted in the current deleteMedia run; the delete thread resets it and uses
     * it for "count/total" text.
     */
    private int                    count                        = 0;
    private SJCamera mCamera;

    /**
     * Registers itself with the view through setPresenter, so the view can call back into this
     * presenter once it is built.
     */
    public MediaPresenter(SJCamera camera, MediaContract.View mediaView, Context context) {
        this.mMediaView = mediaView;
        this.mCamera = camera;
        mediaView.setPresenter(this);
        this.mContext = context;
    }

    @Override
    public void release() {
        // The flag is set before the view is dropped, because callbacks test isRelease before they
        // use mMediaView.
        isRelease = true;
        this.mMediaView = null;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void getMediaList(int type) {
        if (mMediaView == null) {
            return;
        }
        if (mCamera == null) {
            return;
        }
        mMediaView.showLoading();
        // Any value other than 0 picks VIDEO, so a type of 2 also loads videos.
        SJCamera.MediaType mediaType = type == 0 ? SJCamera.MediaType.PHOTO : SJCamera.MediaType.VIDEO; //0:图片，1：视频
        mCamera.getMediaList(mContext, mediaType, new PelviNoResponseListener<List<MediaModel>>() {
            @Override
            public void onResponseSuccess(List<MediaModel> models) {
                if (isRelease) return;
                // A null list and an empty list both show the empty state; showComplete is called
                // on success and on error alike.
                if (models != null && models.size() > 0) {
                    mMediaView.showMediaList(models);
                } else {
                    mMediaView.showEmpty();
                }
                mMediaView.showComplete();
            }

            @Override
            public void onResponseError(String msg) {
                if (isRelease) return;
                mMediaView.showErrorTips();
                mMediaView.showComplete();
            }
        });
    }

    @Override
    public void downloadMedia(final List<MediaModel> selectFile) {
        // Clearing the flag lets progress callbacks from this new batch reach the view after an
        // earlier cancel.
        isCancelDownload = false;
        // Each manager is created once, then reused; reSet clears it before every batch.
        if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
            if (mDownloadManagerSJ8Pro == null) {
                mDownloadManagerSJ8Pro = new SDownloadManagerSJ8Pro(mContext);
                mDownloadManagerSJ8Pro.setDownloadListener(MediaPresenter.this);
            }
            mDownloadManagerSJ8Pro.reSet();
        } else {
            if (mDownloadManager == null) {
                mDownloadManager = new SDownloadManager();
                mDownloadManager.setDownloadListener(MediaPresenter.this);
            }
            mDownloadManager.reSet();
        }
        for (MediaModel item : selectFile) {
            if (!item.isDown()) {
                String url = item.getPath();
                // Target is <media path>/video/<name> or <media path>/photo/<name>; items marked
                // as already downloaded are skipped.
                String mediaDir = FileUtils.getMediaPath() + File.separator + (item.isVideo() ? "video" : "photo");
                String localPath = mediaDir + File.separator + item.getName();
                // A name such as "../x.jpg" resolves to <media path>/x.jpg, which is outside
                // <media path>/photo/, so the item is skipped rather than written there.
                if (!isInsideDir(mediaDir, localPath)) {
                    continue;
                }
                if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
                    mDownloadManagerSJ8Pro.addTask(url, localPath);
                } else {
                    mDownloadManager.addTask(url, localPath);
                }
            }
        }
        // Only the SJ8Pro manager gets an explicit start call here.
        if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
            mDownloadManagerSJ8Pro.start(false);
        }
    }

    /**
     * Both paths are made canonical so "." and ".." are resolved first. The base gets a trailing
     * separator so that /m/photo does not match /m/photo2/a.jpg. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String filePath) {
        try {
            String basePath = new File(dir).getCanonicalPath();
            String targetPath = new File(filePath).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void cancelDownload() {
        if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
            if (mDownloadManagerSJ8Pro != null) {
                mDownloadManagerSJ8Pro.cancelAllTask();
            }
        } else {
            if (mDownloadManager != null) {
                mDownloadManager.cancelAllTask();
            }
        }
        // The view is told the download is finished right away; setting the flag afterwards drops
        // later per-file callbacks, but onAllDownloadFinish can still report.
        mMediaView.showMediaDownload("", 100, "", true);
        isCancelDownload = true;
    }

    @Override
    public void deleteMedia(final List<MediaModel> delFile) {
        isCancelDelete = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // total is read before items are removed, because the iterator removes each
                // deleted item from the caller's list, which must therefore support removal.
                final int total = delFile.size();
                count = 0;
                Iterator<MediaModel> iterator = delFile.iterator();
                while (iterator.hasNext()) {
                    // Cancel is checked only between items, so a deletion already under way
                    // completes. The view then gets the partial count, e.g. "2/5", with finished
                    // set to true.
                    if (isCancelDelete) {
                        if (!isRelease) mMediaView.showMediaDelete(null, count + "/" + total, count, true);
                        return;
                    }
                    MediaModel next = iterator.next();
                    mCamera.deleteMediaFile(next.getPath());
                    iterator.remove();
                    count++;
                    // The last argument is true only when the final item has been deleted. After
                    // release the deletions go on unreported.
                    if (!isRelease) mMediaView.showMediaDelete(next, count + "/" + total, count, count == total);
                    // Waits 80 ms after each deletion, so ten items take at least 0.8 s.
                    SystemClock.sleep(80);
                }

            }
        }).start();
    }

    @Override
    public void cancelDelete() {
        isCancelDelete = true;
    }

    @Override
    public void openVideo(Context context, String path) {
        // An empty path or a null context returns without doing anything; any exception while
        // building or starting the intent is swallowed.
        if (TextUtils.isEmpty(path)) return;
        if (context == null) return;
        try {

            Intent in = new Intent();
            in.setAction(android.content.Intent.ACTION_VIEW);
            in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri videoUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(context, MyApplication.getContext().getPackageName() + ".fileProvider", new File(path));
            } else {
                videoUri = Uri.fromFile(new File(path));
            }
            in.setDataAndType(videoUri, "video/*");

            context.startActivity(in);
        } catch (Exception e) {
        }
    }

    @Override
    public void gotoOnlinePlay(Context context, String path) {
        Intent intent = new Intent(context, VLCOnlinePlayActivity.class);
        intent.putExtra(VLCOnlinePlayActivity.PLAYER_URL, path);
        context.startActivity(intent);
    }

    @Override
    public void gotoPre(Context context, Fragment fragment, List<MediaModel> list, int index) {
        Intent intent = new Intent(context, MediaPreActivity.class);
        // The cast requires the caller to pass an ArrayList. Request code 1 sends the result to
        // the fragment's onActivityResult.
        intent.putParcelableArrayListExtra(MediaPreActivity.EXTRA_LIST, (ArrayList<MediaModel>) list);
        intent.putExtra(MediaPreActivity.EXTRA_INDEX, index);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public void onSDownload(int cur, int total, int progress) {
        if (isCancelDownload || isRelease) return;
        mMediaView.showMediaDownload(cur + "/" + total, progress, "", false);
    }

    @Override
    public void onSDownloadFinish(String localPath) {
        if (isCancelDownload || isRelease) return;
        mMediaView.showMediaDownload("", 100, localPath, false);
    }

    /**
     * Not gated by isCancelDownload, so the final callback reaches the view until release.
     */
    @Override
    public void onAllDownloadFinish(int succCount, int errorCount, int errorCode) {
        if (isRelease) return;
        mMediaView.showMediaDownload("", 100, "", true);
    }
}
