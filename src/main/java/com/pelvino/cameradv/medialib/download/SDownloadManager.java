/*
 * Queues downloads on one background thread and turns each SDownloadTask's callbacks into calls on
 * an OnSDownloadListener. addTask creates a task with this manager as its listener and submits it
 * to a single-thread executor, so tasks run one after another in the order added. The callbacks
 * update the shared counters on that worker thread and post messages to DHandler, which hands them
 * to _updateListener. A finish-all message is posted when the last counted task ends or a task
 * reports ERROR_ENOSPC; reSet and cancelAllTask stop the queue.
 */
package com.pelvino.cameradv.medialib.download;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.videolan.libvlc.WeakHandler;

public class SDownloadManager implements SDownloadTaskListener {

    /**
     * Message codes for DHandler: progress of the running task, end of one task, end of the whole
     * batch.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FINISH = 2;
    public static final int MSG_FINISHALL = 3;
    /**
     * Tasks started since the last reSet; as tasks never overlap, it is also the running task's
     * number counting from 1, sent as the finish count.
     */
    private int mCurrentTaskId;
    private int mTaskCount;
    private ExecutorService mExecutor;
    private List<Future<?>> mFutures;
    private List<SDownloadTask> mTasks;

    private OnSDownloadListener mDownloadListener;
    private int mSuccCount;
    private int mErrorCount;
    /**
     * Set only when the batch ends; once it holds ERROR_ENOSPC, onFinishDownload ignores every
     * later result.
     */
    private int mErrorCode;

    /**
     * DHandler holds the manager weakly, so messages reaching a collected manager are dropped by
     * the owner check.
     */
    private DHandler mHandler = new DHandler(this);

    private class DHandler extends WeakHandler<SDownloadManager> {

        public DHandler(SDownloadManager owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDownloadManager owner = getOwner();
            if (owner == null) return;
            // A finish-all message passes isFinishTask true with a null path, so the listener gets
            // onSDownloadFinish(null) before onAllDownloadFinish.
            if (msg.what == MSG_PROGRESS) {
                Bundle bundle = msg.getData();
                int finishCount = bundle.getInt(FINISHCOUNT);
                int progress = bundle.getInt(PROGRESS);
                int taskCount = bundle.getInt(TASKCOUNT);
                owner._updateListener(finishCount, taskCount, progress, false, null, false);
            } else if (msg.what == MSG_FINISH) {
                owner._updateListener(0, 0, 0, true, (String) msg.obj, false);
            } else if (msg.what == MSG_FINISHALL) {
                owner._updateListener(0, 0, 0, true, null, true);
            }
        }
    }

    public void addTask(String url, String localPath) {
        // Executor and lists are made on first use and kept across reSet, so every task, even
        // after a reset, runs on the same single thread.
        if (mExecutor == null) {
            //线程池
            mExecutor = Executors.newSingleThreadExecutor();
        }
        if (mTasks == null) {
            mTasks = new ArrayList<>();
        }
        if (mFutures == null) {
            mFutures = new ArrayList<>();
        }
        SDownloadTask task = new SDownloadTask(url, localPath, SDownloadManager.this);
        mTasks.add(task);
        // Counted before it starts: a task that fails at once compares its number with this count.
        mTaskCount++;
        Future<?> future = mExecutor.submit(task);
        mFutures.add(future);
    }

    public void reSet() {
        mTaskCount = 0;
        mCurrentTaskId = 0;
        mSuccCount = 0;
        mErrorCount = 0;
        mErrorCode = 0;
        cancelAllTask();
        if (mTasks != null) {
            mTasks.clear();
        }
        if (mFutures != null) {
            mFutures.clear();
        }
    }

    /**
     * Each task's flag stops its copy loop, each Future is cancelled with interrupt so queued
     * tasks never run, and messages not yet handled are removed.
     */
    public void cancelAllTask() {
        if (mTasks == null || mFutures == null) return;
        for (SDownloadTask task : mTasks) {
            task.cancel();
        }
        for (Future<?> future : mFutures) {
            future.cancel(true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onProgress(int taskId, int progress, long downloaded, long fileSize, boolean isFinish) {

        // Posted once per chunk read, without throttling; taskId, byte counts and isFinish are not
        // passed on.
        Bundle bundle = new Bundle();
        bundle.putInt(FINISHCOUNT, mCurrentTaskId);
        bundle.putInt(TASKCOUNT, mTaskCount);
        bundle.putInt(PROGRESS, progress);

        Message message = mHandler.obtainMessage();
        message.what = MSG_PROGRESS;
        message.setData(bundle);
        message.sendToTarget();
    }

    @Override
    public void onErrorDownload() {

    }

    @Override
    public void onStartDownload() {
        mCurrentTaskId++;
    }

    @Override
    public void onFinishDownload(String path, int resultCode) {
        if (this.mErrorCode == SDownloadTask.ERROR_ENOSPC) return;
        Message message = mHandler.obtainMessage();
        message.what = MSG_FINISH;
        message.obj = path;
        message.sendToTarget();

        if (resultCode == 0) {
            mSuccCount++;
        }
        if (resultCode > 0) {
            mErrorCount++;
        }
        // With 3 tasks added, the third finishes with mCurrentTaskId 3 == mTaskCount 3. The final
        // task's code becomes mErrorCode, so a batch whose last task failed reports 1.
        if (mCurrentTaskId == mTaskCount || resultCode == SDownloadTask.ERROR_ENOSPC) {
            mErrorCode = resultCode;
            Message message2 = mHandler.obtainMessage();
            message2.what = MSG_FINISHALL;
            message2.sendToTarget();
        }
    }

    public void setDownloadListener(OnSDownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Uses the listener without a null check, so setDownloadListener must be called before the
     * first message is handled.
     */
    public void _updateListener(int finishCount, int taskCount, int progress, boolean isFinishTask, String localPath, boolean isFinishAll) {
        if (isFinishTask) {
            mDownloadListener.onSDownloadFinish(localPath);
        } else {
            mDownloadListener.onSDownload(finishCount, taskCount, progress);
        }

        if (isFinishAll) {
            // Queued tasks are cancelled before the totals are reported.
            if (mErrorCode == SDownloadTask.ERROR_ENOSPC) {
                cancelAllTask();
            }
            mDownloadListener.onAllDownloadFinish(mSuccCount, mErrorCount, mErrorCode);
        }
    }

    public interface OnSDownloadListener {
        void onSDownload(int finishCount, int taskCount, int progress);

        void onSDownloadFinish(String localPath);

        void onAllDownloadFinish(int succCount, int errorCount, int errorCode);
    }

    /**
     * Bundle keys shared by onProgress and DHandler.
     */
    public static final String FINISHCOUNT = "finishCount";
    public static final String PROGRESS = "progress";
    public static final String TASKCOUNT = "taskCount";
}
