/*
 * Downloads a queue of camera files one at a time over a socket and checks each one by MD5.
 * addTask fills mTaskList, start posts MSG_START_GET, and DHandler then calls getFile for the
 * entry at mCurrentPosition. getFile sends request 261 with this device's IP, asks the camera for
 * the file, starts SDownloadTaskSJ8Pro receiving, and compares the saved file's MD5 with the one
 * the camera reports, passing failed requests to repeatGet. finishDown queues MSG_FINISH, whose
 * handling schedules the next MSG_START_GET, and queues MSG_FINISHALL once mCurrentPosition
 * reaches the list size. Listener calls go through _updateListener on the handler.
 */
package com.pelvino.cameradv.amba.add;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.pelvino.cameradv.amba.AmbaCamResponse;
import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.medialib.download.SDownloadManager;
import com.pelvino.cameradv.medialib.download.SDownloadTaskListener;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.MD5Utils;
import com.pelvino.cameradv.utils.NetUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.StrUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.WeakHandler;

public class SDownloadManagerSJ8Pro {
    /**
     * Delay in milliseconds between queue steps and before each retry; start waits it twice, so
     * the first file is requested about 600 ms after start.
     */
    private static final int DELAY_TIME = 300;

    /**
     * stopGet halts the queue: cancelAllTask sets it and only start clears it, and both the
     * MSG_START_GET handler and the reply to request 261 check it along with pauseGet.
     */
    private boolean pauseGet;
    private boolean stopGet;
    private boolean startGet;
    private static final int MSG_START_GET = 0x01;
    /**
     * MSG_FINISH carries the saved path in obj, and MSG_PROGRESS carries its values in a Bundle
     * under the keys below.
     */
    public static final int MSG_FINISH = 0x02;
    public static final int MSG_FINISHALL = 0x03;
    public static final int MSG_PROGRESS = 0x04;
    public static final String PROGRESS = "progress"; // 每个文件的进度
    public static final String FINISHCOUNT = "finishCount"; // 完成的任务数量
    public static final String TASKCOUNT = "taskCount"; // 总任务数量

    /**
     * Files are read in order by the index mCurrentPosition and are not removed as they finish;
     * the list is only cleared all at once.
     */
    private List<DownFileBean> mTaskList = new ArrayList<>();

    private String mIPAddress;
    private SDownloadManager.OnSDownloadListener mDownloadListener;

    private AmbaCamera mAmbaCamera;

    private SDownloadTaskSJ8Pro mDownloadTask;

    // 当前下载的位置
    private int mCurrentPosition = 0;

    // 失败重试次数
    private int mRepeatCount = 0;

    //  成功任务
    private int mSuccCount;
    // 失败任务
    private int mErrorCount;
    // 异常
    private int mErrorCode;

    /**
     * Every queued message and posted step runs through this handler, so listener callbacks come
     * from the handler and not from the network or socket callbacks.
     */
    private DHandler mHandler = new DHandler(this);
    /**
     * Passed to startReceive for each file; every call to start overwrites it.
     */
    private boolean mCache = false;

    public SDownloadManagerSJ8Pro(Context context) {
        // This device's IP address, sent with request 261 before each file is asked for.
        mIPAddress = NetUtils.getIpAddress(context);
        // 相机
        mAmbaCamera = (AmbaCamera)PelviNoManager.getCamera();
        // socket下载
        mDownloadTask = new SDownloadTaskSJ8Pro(context);

    }


    /**
     * Only appends to the queue. Nothing is fetched until start is called, and a duplicate entry
     * is downloaded again as a separate task.
     */
    public void addTask(String url, String localPath) {
        DownFileBean fileBean = new DownFileBean();
        fileBean.setUrl(url);
        fileBean.setLocalPath(localPath);
        mTaskList.add(fileBean);
    }

    /**
     * The cache flag is stored even when the queue is empty, but then nothing is scheduled and the
     * flags keep their old values.
     */
    public void start(boolean cache) {
        mCache = cache;

        if (mTaskList.size() == 0) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the flags here lets a queue stopped by cancelAllTask run again.
                // mCurrentPosition is not reset, so files already passed are not fetched again.
                pauseGet = false;
                stopGet = false;
                startGet = true;
                mHandler.sendEmptyMessageDelayed(MSG_START_GET, DELAY_TIME);
            }
        }, DELAY_TIME);
    }

    /**
     * 获取下载文件的内容
     *
     * @param url       服务器地址
     * @param localPath 本地地址
     */
    private void getFile(final String url, final String localPath) {

        String replacePath = url.replace("http://" + PelviNoTools.cameraHost("192.168.42.1"), "/tmp");

        replacePath = replacePath.replace("SD", "SD0");

        String finalUrl = replacePath;

        if(mAmbaCamera != null){
            mAmbaCamera.send261(mIPAddress, new PelviNoResponseListener<PelviNoResponse>() {
                @Override
                public void onResponseSuccess(PelviNoResponse response) {

                    // A reply that arrives after cancelAllTask is dropped, so no file request or
                    // socket follows for a cancelled queue.
                    if (pauseGet || stopGet) {
                        return;
                    }
                    if (response.isSuccess()) {
                        mAmbaCamera.getFile(finalUrl, new PelviNoResponseListener<PelviNoResponse>() {
                            @Override
                            public void onResponseSuccess(PelviNoResponse response) {
                                if (response.isSuccess()) {
                                    // The receiver starts before the completion listener is added;
                                    // the camera's event, which carries its MD5, then ends this
                                    // file.
                                    startSocket(localPath, response);
                                    mAmbaCamera.addDownBitmapEventListener(new DownBitmapEvent() {
                                        @Override
                                        public void onSCEvent(final String md5, long bytesSent) {
                                            // Once the camera reports the file as sent, receiving
                                            // stops, and the check waits 500 ms on the handler
                                            // before it hashes the saved file.
                                            mDownloadTask.stopReceive(); //停止接收文件
                                            mHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String localFileMd5 = null;
                                                    // The task saves a .MOV clip under its .mp4 name.
                                                    String savedPath = StrUtils.replaceMOV(localPath);
                                                    try {
                                                        if (FileUtils.isFileValid(savedPath)) {
                                                            localFileMd5 = MD5Utils.md5(new File(savedPath));
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    Console.log("SDownloadManagerSJ8Pro  fileMd5 = " + localFileMd5
                                                            + " , bitmapMd5 = " + md5);
                                                    // Only equal, non-empty digests count as success. A
                                                    // missing file, an MD5 error or an empty camera
                                                    // digest each delete the file and report code 1.
                                                    if (!TextUtils.isEmpty(localFileMd5) && !TextUtils.isEmpty(md5) &&
                                                            TextUtils.equals(localFileMd5.trim(), md5.trim())) {
                                                        finishDown(savedPath, 0);
                                                    } else {
                                                        FileUtils.delete(savedPath);
                                                        finishDown(savedPath, 1);
                                                    }
                                                }
                                            }, 500);
                                        }
                                    });
                                } else {
                                    // A failed reply or error from either request retries, and
                                    // the file ends as failed once the retries are used up.
                                    repeatGet(url, localPath);
                                }
                            }

                            @Override
                            public void onResponseError(String errorMsg) {
                                repeatGet(url, localPath);
                            }
                        });
                    } else {
                        repeatGet(url, localPath);
                    }
                }

                @Override
                public void onResponseError(String errorMsg) {
                    repeatGet(url, localPath);
                }
            });
        }


    }

    private void startSocket(String localPath, PelviNoResponse response) {


        // The expected size comes from the camera's getFile reply, which is cast to
        // AmbaCamResponse.
        mDownloadTask.startReceive(mCache, localPath,
                ((AmbaCamResponse)response).getSize(), new SDownloadTaskListener() {
                    @Override
                    public void onProgress(int taskId, int progress, long total, long fileSize, boolean isFinish) {
                        // 返回进度
                        Bundle bundle = new Bundle();
                        // Sends mCurrentPosition, which onStartDownload advances as each file
                        // begins, as the finished count, together with the total and this file's
                        // progress.
                        bundle.putInt(FINISHCOUNT, mCurrentPosition);
                        bundle.putInt(TASKCOUNT, mTaskList.size());
                        bundle.putInt(PROGRESS, progress);

                        // Posting through the handler means the listener is called from the
                        // handler and not from inside the receiver callback.
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_PROGRESS;
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }

                    @Override
                    public void onErrorDownload() {

                    }

                    @Override
                    public void onFinishDownload(String fileIndex, int ret) {
                        // 成功不回调
                        if (mErrorCode == 2) {
                            return;
                        }
                    }

                    @Override
                    public void onStartDownload() {
                        // mCurrentPosition advances here for a file that reached the socket;
                        // repeatGet advances it for a file that never did.
                        mCurrentPosition++;
                    }
                });

    }

    // 完成的回调，返回错误原因
    private void finishDown(String localPath, int errorCode) {
        // MSG_FINISH is queued before MSG_FINISHALL, so the listener hears about the last file
        // before the end of the batch. The counters are raised before MSG_FINISHALL is sent, so
        // the final report includes this file.
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_FINISH;
        msg.obj = localPath;
        msg.sendToTarget();

        if (errorCode == 0) {
            mSuccCount++;
        }

        if (errorCode > 0) {
            mErrorCount++;
        }

        // The batch ends when every file has advanced mCurrentPosition, for example on the third
        // file of three, or at once on code 2. mErrorCode is stored only here, so it holds the
        // code of the call that ended the batch.
        if (mCurrentPosition == mTaskList.size() ||
                (errorCode == 2)) {
            mErrorCode = errorCode;
            // 全部完成提示
            Message msgall = mHandler.obtainMessage();
            msgall.what = MSG_FINISHALL;
            msgall.sendToTarget();
        }

    }

    /***
     * 重试 最多请求3次
     * @param url
     * @param localPath
     * @return
     */
    private boolean repeatGet(final String url, final String localPath) {
        boolean isNeedRepeat = false;

        // Allows up to three retries, each DELAY_TIME apart. Every MSG_START_GET resets
        // mRepeatCount to 0, so the limit applies per file. After the last one the file is
        // counted as failed and the queue moves on to the next.
        if (mRepeatCount < 3) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFile(url, localPath);
                    // Counting inside the runnable means a retry counts only once it is actually
                    // issued, not when cancelAllTask removes it first.
                    mRepeatCount++;
                }
            }, DELAY_TIME);
            isNeedRepeat = true;
        } else {
            // The index advances here because startSocket never ran for this file, so
            // onStartDownload did not advance it.
            mCurrentPosition++;
            finishDown(localPath, 1);
        }

        // Returns true when a retry was scheduled and false when the file was given up.
        return isNeedRepeat;
    }

    /**
     * Unlike cancelAllTask, this also zeroes mSuccCount, mErrorCount and mErrorCode.
     */
    public void reSet() {
        mTaskList.clear();
        mCurrentPosition = 0;
        mSuccCount = 0;
        mErrorCount = 0;
        mErrorCode = 0;

        cancelAllTask();
    }

    /***
     * 取消所有任务
     */
    public void cancelAllTask() {
        // stopGet stays set until the next start, so replies to request 261 that are still on
        // their way are ignored.
        stopGet = true;
        startGet = false;
        mTaskList.clear();
        mCurrentPosition = 0;
        mDownloadTask.stopReceive();
        // Removing every callback and message drops pending retries, the next MSG_START_GET and
        // any progress or finish messages not yet delivered.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Must be set before start, because _updateListener calls the listener without a null check.
     */
    public void setDownloadListener(SDownloadManager.OnSDownloadListener listener) {
        mDownloadListener = listener;
    }

    private class DHandler extends WeakHandler<SDownloadManagerSJ8Pro> {

        public DHandler(SDownloadManagerSJ8Pro sDownloadManager) {
            super(sDownloadManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SDownloadManagerSJ8Pro manager = getOwner();
            // Messages are dropped once getOwner no longer returns the manager.
            if (manager == null) {
                return;
            }

            if (msg.what == MSG_PROGRESS) {
                Bundle bundle = msg.getData();
                int finishCount = bundle.getInt(FINISHCOUNT);
                int progress = bundle.getInt(PROGRESS);
                manager._updateListener(finishCount, bundle.getInt(TASKCOUNT),
                        progress, false, null, false);
            } else if (msg.what == MSG_FINISH) {
                // Each finished file schedules the next fetch. After the last file, that
                // MSG_START_GET finds mCurrentPosition equal to the list size and fetches nothing.
                mHandler.sendEmptyMessageDelayed(MSG_START_GET, DELAY_TIME);
                manager._updateListener(0, 0, 0, true, (String)msg.obj,
                        false);
            } else if (msg.what == MSG_FINISHALL) {
                // Because finishone is true, the end of the batch also reaches onSDownloadFinish
                // with a null name before onAllDownloadFinish.
                manager._updateListener(0, 0, 0, true, null,
                        true);
            }

            if (msg.what == MSG_START_GET) {
                mRepeatCount = 0;
                if (pauseGet || stopGet) {
                    return;
                }

                // The size check covers a queue that was cleared or fully used up between
                // scheduling and delivery.
                if ((mTaskList.size() > 0) && mTaskList.size() > mCurrentPosition) {
                    DownFileBean fileBean = mTaskList.get(mCurrentPosition);
                    getFile(fileBean.getUrl(), fileBean.getLocalPath());
                }
            }
        }
    }


    public void _updateListener(int finish, int taskCount, int progress, boolean finishone,
                                String mp4Name, boolean finishAll) {
        if (finishone) {
            mDownloadListener.onSDownloadFinish(mp4Name);
        } else {
            mDownloadListener.onSDownload(finish, taskCount, progress);
        }

        // On code 2 the queue is cancelled before the totals are reported. The counters survive
        // because cancelAllTask does not touch them.
        if (finishAll) {
            // 终止任务，各种条件
            if (mErrorCode == 2) {
                // 取消所有任务
                cancelAllTask();
            }
            mDownloadListener.onAllDownloadFinish
                    (mSuccCount, mErrorCount, mErrorCode);
        }
    }
}
