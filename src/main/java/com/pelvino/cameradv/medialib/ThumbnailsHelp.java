package com.pelvino.cameradv.medialib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvino.cameradv.model.MediaModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.thumbnail.RecordStore;
import app.thumbnail.ThumbListener;
import app.thumbnail.ThumbTask;

/**
 * Makes the thumbnails of one camera media page on the phone, for cameras whose list carries none
 * (Amba12): one ThumbTask per item without a thumbnail, run one after another on a worker thread,
 * each from the camera's own small picture when it has one (a video's NAME.THM beside it), else
 * from the file itself. Made thumbnails are kept in the cache with a RecordStore, so a page opened
 * again reuses them. Results come back on the main thread.
 */
public class ThumbnailsHelp {

    public enum Category {PHOTO, VIDEO}

    public interface ThumbCallBack {
        /** thumbUrl is the local path of the thumbnail made for mediaModel. */
        void onThumbCallBack(MediaModel mediaModel, String thumbUrl);

        /** The queue has run empty. */
        void onThumbFinish();
    }

    private final ThumbCallBack mCallBack;
    private final String mCacheDir;
    private final RecordStore mRecords;
    private final List<MediaModel> mQueue = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;
    private boolean mRunning;

    public ThumbnailsHelp(Context context, Category category, ThumbCallBack callBack) {
        mCallBack = callBack;
        File dir = new File(context.getCacheDir(), "thumbnails" + File.separator + category.name().toLowerCase());
        mCacheDir = dir.getAbsolutePath();
        mRecords = new RecordStore(new File(dir, "records"));
    }

    /** Queues the items of list that have no thumbnail yet, in place of what was queued. */
    public synchronized void addThumbTask(List<MediaModel> list) {
        mQueue.clear();
        for (MediaModel model : list) {
            if (model.getThumbUrl() == null) {
                mQueue.add(model);
            }
        }
    }

    /** Starts, or goes on with, the queue. */
    public synchronized void start() {
        if (mRunning) return;
        mRunning = true;
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "thumbnails");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                work();
            }
        });
    }

    /** Stops after the thumbnail being made; the rest stays queued for start. */
    public synchronized void pause() {
        mRunning = false;
    }

    /** Stops after the thumbnail being made and drops the rest of the queue. */
    public synchronized void stop() {
        mRunning = false;
        mQueue.clear();
    }

    private void work() {
        while (true) {
            final MediaModel model;
            synchronized (this) {
                if (!mRunning) return;
                if (mQueue.isEmpty()) {
                    mRunning = false;
                    break;
                }
                model = mQueue.remove(0);
            }
            String url = model.getPath();
            String thumbUrl = "";
            if (model.isVideo()) {
                thumbUrl = url.substring(0, url.lastIndexOf('.')) + ".THM";
            }
            ThumbTask task = new ThumbTask(mRecords, model.getName(), url, mCacheDir, thumbUrl, "");
            task.setListener(new ThumbListener() {
                @Override
                public void onRecordExists(ThumbTask task, ThumbTask local) {
                    deliver(model, local);
                }

                @Override
                public void onFailure(ThumbTask task) {
                }

                @Override
                public void onSuccess(ThumbTask task) {
                    mRecords.add(task);
                    deliver(model, task);
                }
            });
            task.run();
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onThumbFinish();
            }
        });
    }

    private void deliver(final MediaModel model, ThumbTask made) {
        final String path;
        try {
            path = new JSONObject(made.toJsonString()).getString("thumburl");
        } catch (JSONException e) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onThumbCallBack(model, path);
            }
        });
    }
}
