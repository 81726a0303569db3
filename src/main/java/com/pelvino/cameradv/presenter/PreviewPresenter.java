/*
 * Runs a camera live-preview screen. It starts and stops the camera stream on a surface, switches
 * the camera between video, time-lapse, slow-motion, photo and burst states, starts and stops
 * recording or capture, and keeps an on-screen recording clock. Camera calls mostly run on new
 * worker threads, and their results reach the view through previewHandler, which also receives the
 * SDK events registered in addEvent. curAppStateMode is the shared state: idle states 1, 3, 7, 8,
 * 9 and 11 each pair with a busy state (2, 4, 5, 6, 10, 12), and capture, recording and event
 * handlers move between the two. setView must run before most other calls, since they read the
 * fields it fills, and initSurface must succeed before startPreview will stream.
 */
package com.pelvino.cameradv.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import com.icatchtek.control.customer.type.ICatchCamEventID;
import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.icatchtek.pancam.customer.ICatchPancamConfig;
import com.icatchtek.reliant.customer.type.ICatchCustomerStreamParam;
import com.icatchtek.reliant.customer.type.ICatchH264StreamParam;
import com.icatchtek.reliant.customer.type.ICatchJPEGStreamParam;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.DataConvert.StreamInfoConvert;
import com.pelvino.cameradv.icatch.Function.BaseProperties;
import com.pelvino.cameradv.icatch.Function.CameraAction.ZoomInOut;
import com.pelvino.cameradv.icatch.Function.SDKEvent;
import com.pelvino.cameradv.icatch.Function.streaming.CameraStreaming;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.CameraType;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.SdkApi.CameraState;
import com.pelvino.cameradv.icatch.SdkApi.FileOperation;
import com.pelvino.cameradv.icatch.SdkApi.PanoramaPreviewPlayback;
import com.pelvino.cameradv.icatch.data.AppInfo.AppInfo;
import com.pelvino.cameradv.icatch.data.GlobalApp.GlobalInfo;
import com.pelvino.cameradv.icatch.data.entity.StreamInfo;
import com.pelvino.cameradv.icatch.data.type.Tristate;
import com.pelvino.cameradv.icatch.utils.ConvertTools;
import com.pelvino.cameradv.iview.ICatchView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Presenter for the preview screen. State fields here are written both from worker threads and
 * from runnables posted to previewHandler, so each change should keep a value written on the same
 * kind of thread as the code around it.
 */
public class PreviewPresenter {
    private static final String TAG = "PreviewPresenter";
    private final Activity activity;
    /**
     * Holds the Timer that currently drives the recording clock. The start paths replace it, and
     * stopRecordingLapseTimeTimer cancels whichever Timer it holds at that moment.
     */
    private Timer recordingLapseTimeTimer;//录像或延时摄影计时线程
    /**
     * Set to true only at the end of a complete initSurface run. startPreview returns at once
     * while it is false, and destroyPreview clears it again.
     */
    private boolean hasInitSurface = false;
    /**
     * Set to the fallback MJPG customer parameter once a start with it has returned NORMAL.
     * getStreamParam reuses it when no stream information can be read from the camera.
     */
    private ICatchStreamParam defaultStreamParam = null;
    /**
     * Fixed stream settings that getStreamParam uses for USB cameras only. Other camera types take
     * their settings from the stream string the camera reports.
     */
    private final int curVideoWidth = 1920;
    private final int curVideoHeight = 960;
    private final int curVideoFps = 30;
    private final String curCodecType = "H264";
    /**
     * Preview mode number handed to cameraAction.changePreviewMode. changeCameraMode takes it from
     * its second argument, and initPreview takes it from the mode the camera reports.
     */
    private int curIcatchMode;
    /**
     * Keeps delEvent from removing the listeners twice. addEvent sets it to false, and a
     * successful delEvent sets it to true.
     */
    private boolean isDelEvent = false;

    private ICatchView previewView;

    /**
     * Stays 0 until initPreview or changeCameraMode picks a real state. initPreview maps the
     * camera's idle mode to a state only while the value is still 0.
     */
    private int curAppStateMode = 0;
    private MyCamera curCamera;
    private PanoramaPreviewPlayback panoramaPreviewPlayback;
    private CameraProperties cameraProperties;
    private CameraState cameraState;
    private FileOperation fileOperation;
    private CameraAction cameraAction;
    private ZoomInOut zoomInOut;
    private CameraStreaming cameraStreaming;
    /**
     * Counter that the timer tasks display through ConvertTools.secondsToHours and then increment.
     * It wraps to 0 when it reaches a non-zero video file length.
     */
    private int lapseTime = 0;//目前界面显示的时间
    /**
     * Holds the keys VideoFileLength, TimeLapseVideoInterval, TimeLapseStillInterval and Burst.
     * initPreview and setupByPosition fill them, and changeCameraMode reads them to restore
     * settings after a mode switch.
     */
    private final Map<String, Integer> lastValueMap = new HashMap<>(); // 保存的已设置的值
    private SDKEvent sdkEvent;

    /**
     * Serves as both the SDK event sink and the way to hand work to the thread that owns the
     * views.
     */
    private PreviewHandler previewHandler;
    private BaseProperties baseProperties;

    public PreviewPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry point for the presenter. It stores the view, then configures the window and pulls
     * every camera collaborator from the current camera, in that order.
     */
    public void setView(ICatchView previewView) {
        this.previewView = previewView;
        initCfg();
        initData();
    }

    private void initCfg() {
        GlobalInfo.getInstance().setCurrentApp(activity);
        // Keeps the screen awake for as long as this activity window is shown.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Fills all camera-facing fields from CameraManager's current camera. That camera must be
     * non-null here, because its getters are called directly on it.
     */
    private void initData() {
        curCamera = CameraManager.getInstance().getCurCamera();
        panoramaPreviewPlayback = curCamera.getPanoramaPreviewPlayback();
        cameraStreaming = new CameraStreaming(panoramaPreviewPlayback, activity);
        cameraProperties = curCamera.getCameraProperties();
        cameraAction = curCamera.getCameraAction();
        cameraState = curCamera.getCameraState();
        fileOperation = curCamera.getFileOperation();
        baseProperties = curCamera.getBaseProperties();

        zoomInOut = new ZoomInOut();
        // A Handler built with no arguments binds to the looper of the calling thread. setView
        // must therefore run on the thread that may touch the views, because every view update is
        // posted here.
        previewHandler = new PreviewHandler();
        // SDKEvent receives previewHandler. PreviewHandler.handleMessage switches on the SDKEvent
        // event codes.
        sdkEvent = new SDKEvent(previewHandler);
    }

    /**
     * Hands the surface and view size to cameraStreaming. It is called before startPreview, which
     * refuses to stream until this method has finished.
     */
    public void initSurface(SurfaceHolder holder) {
        // Cleared first, so that an early return or an exception leaves startPreview blocked
        // instead of streaming to a half-configured surface.
        hasInitSurface = false;
        AppLog.i(TAG, "begin initSurface");
        if (panoramaPreviewPlayback == null) {
            return;
        }
        previewView.setPanoramaTypeBtnVisibility(View.GONE);
        // Rendering is disabled before a new surface is attached.
        cameraStreaming.disableRender();
        int surfaceViewWidth = previewView.getSurfaceViewWidth();
        int surfaceViewHeight = previewView.getSurfaceViewHeight();
        AppLog.i(TAG, "SurfaceViewWidth=" + surfaceViewWidth + " SurfaceViewHeight=" + surfaceViewHeight);
        // A view that has not been laid out yet reports a width or height of 0 or less. In that
        // case a 1080 by 1920 portrait size is used, so setViewParam never receives a zero
        // dimension.
        if (surfaceViewWidth <= 0 || surfaceViewHeight <= 0) {
            surfaceViewWidth = 1080;
            surfaceViewHeight = 1920;
        }
        cameraStreaming.setSurface(holder);
        cameraStreaming.setViewParam(surfaceViewWidth, surfaceViewHeight);
        hasInitSurface = true;
        AppLog.i(TAG, "end initSurface");
    }

    //开始预览
    public void startPreview() {
        // Starts the stream at most once. It returns while the surface is missing, while playback
        // is null or while the camera already marks its stream ready. The actual start runs on a
        // new thread, so this method returns before the stream is up.
        AppLog.d(TAG, "start startPreview hasInitSurface=" + hasInitSurface);
        if (!hasInitSurface) {
            return;
        }
        if (panoramaPreviewPlayback == null) {
            AppLog.d(TAG, "null point");
            return;
        }
        // isStreamReady is shared on the camera object. stopPreview and destroyPreview must clear
        // it before a new start can take effect.
        if (curCamera.isStreamReady) {
            return;
        }
        int previewCacheTime = 400;
        AppLog.d(TAG, "setPreviewCacheParam cacheTime:" + previewCacheTime);
        // Sets the preview cache time to 400 before every start attempt.
        ICatchPancamConfig.getInstance().setPreviewCacheParam(previewCacheTime, 200);
        // The blocking SDK start runs off the caller's thread. isStreamReady is written only when
        // the attempts have ended.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tristate retValue = Tristate.NORMAL;
                ICatchStreamParam iCatchStreamParam = getStreamParam();
                AppLog.i(TAG, "iCatchStreamParam==" + iCatchStreamParam.toString());
                retValue = cameraStreaming.start(iCatchStreamParam, !AppInfo.disableAudio);
                AppLog.e(TAG, "retValue===" + retValue);
                // When the first start returns FALSE, it retries once with a customer parameter on
                // port 554 and an MJPG query string. Other failure values, such as ERROR, get no
                // retry.
                if (retValue == Tristate.FALSE) {
                    iCatchStreamParam = new ICatchCustomerStreamParam(554, "MJPG?W=640&H=360&Q=50&BR=5000000");
                    // With AppInfo.enableRender the retry goes through panoramaPreviewPlayback
                    // directly; otherwise it goes through the cameraStreaming wrapper, like the
                    // first attempt.
                    if (AppInfo.enableRender) {
                        retValue = panoramaPreviewPlayback.start(iCatchStreamParam, !AppInfo.disableAudio);
                    } else {
                        retValue = cameraStreaming.start(iCatchStreamParam, !AppInfo.disableAudio);
                    }
                    if (retValue == Tristate.NORMAL) {
                        defaultStreamParam = iCatchStreamParam;
                    }
                }
                // True only when the last attempt returned NORMAL. Any other result leaves the
                // flag false, so the next startPreview call tries again.
                curCamera.isStreamReady = retValue == Tristate.NORMAL;
                AppLog.d(TAG, "end startPreview retValue=" + retValue);
            }
        }).start();
    }

    //获取预览参数
    private ICatchStreamParam getStreamParam() {
        // Builds the stream parameter for startPreview. For example, a parsed stream info of MJPG
        // 1280x720 gives an ICatchJPEGStreamParam with those values and the parsed fps and
        // bitrate. A null or unparsable info falls back to defaultStreamParam or to H264 1280x720
        // at 30 fps.
        StreamInfo streamInfo = null;
        // USB cameras skip the camera query. They use H264 at 1920x960, 30 fps and a bitrate of 10
        // × 500 × 1000 = 5,000,000.
        if (curCamera.getCameraType() == CameraType.USB_CAMERA) {
            streamInfo = new StreamInfo(curCodecType, curVideoWidth, curVideoHeight, 10 * 500 * 1000, curVideoFps);
            AppLog.d(TAG, "start startPreview videoWidth=" + curVideoWidth
                    + " videoHeight=" + curVideoHeight + " videoFps=" + curVideoFps + " curCodecType=" + curCodecType);
        } else {
            String streamUrl = cameraProperties.getCurrentStreamInfo();
            AppLog.d(TAG, " start startStreamAndPreview streamUrl=[" + streamUrl + "]");
            if (streamUrl != null) {
                streamInfo = StreamInfoConvert.convertToStreamInfoBean(streamUrl);
            }
        }

        ICatchStreamParam iCatchStreamParam = null;
        // A null stream info comes from either a null stream string or a conversion result of
        // null. The fallback MJPG parameter wins over the plain H264 default once it has worked.
        if (streamInfo == null) {
            iCatchStreamParam = defaultStreamParam != null ? defaultStreamParam : new ICatchH264StreamParam(1280, 720, 30);
        } else if (streamInfo.mediaCodecType.equals("MJPG")) {
            iCatchStreamParam = new ICatchJPEGStreamParam(streamInfo.width, streamInfo.height, streamInfo.fps, streamInfo.bitrate);
        } else if (streamInfo.mediaCodecType.equals("H264")) {
            iCatchStreamParam = new ICatchH264StreamParam(streamInfo.width, streamInfo.height, streamInfo.fps, streamInfo.bitrate);
        } else {
            iCatchStreamParam = new ICatchH264StreamParam(1280, 720, 30);
        }

        return iCatchStreamParam;
    }

    public int getCurAppStateMode() {
        return curAppStateMode;
    }

    /**
     * Zoom is ignored in busy photo states 2, 6 and 12, and is allowed in every other state,
     * including the recording states.
     */
    public void zoomIn() {
        if (curAppStateMode != 2 &&
                curAppStateMode != 6 &&
                curAppStateMode != 12) {
            zoomInOut.zoomIn();
        }
    }

    public void zoomOut() {
        if (curAppStateMode != 2 &&
                curAppStateMode != 6 &&
                curAppStateMode != 12) {
            zoomInOut.zoomOut();
        }
    }

    /**
     * No state check here, so a zoom can be cancelled in any state.
     */
    public void cancelZoom() {
        zoomInOut.cancelZoom();
    }

    /**
     * The stream is stopped on the caller's thread before the power-off command is sent from a
     * worker thread.
     */
    public void turnOff() {
        stopPreview();
        new Thread(new Runnable() {
            @Override
            public void run() {
                curCamera.getCameraProperties().turnOff();
            }
        }).start();
    }

    /**
     * Safe to call whether or not a stream is running. The stop runs only when isStreamReady was
     * set, and the flag is cleared before the stop call.
     */
    public void stopPreview() {
        if (AppInfo.enableDumpVideo) {
            ICatchPancamConfig.getInstance().disableDumpTransportStream(true);
        }
        if (curCamera.isStreamReady) {
            curCamera.isStreamReady = false;
            cameraStreaming.stop();
        }
        // The timer reset touches views, so it is posted to previewHandler. That lets
        // changeCameraMode call stopPreview from its worker thread.
        previewHandler.post(new Runnable() {
            @Override
            public void run() {
                stopRecordingLapseTimeTimer();
            }
        });

    }

    /**
     * Maps a mode position to a target state and a preview mode number: 1 gives (3, 2), 3 gives
     * (7, 4), 8 gives (9, 2), 0 gives (1, 1), 6 gives (11, 1) and 4 gives (8, 3). Any other
     * position does nothing.
     */
    public void changeMode(int position) {
        if (position == 0x1) { //视频模式
            changeCameraMode(3, 2);
        } else if (position == 0x3) {//延时模式
            changeCameraMode(7, 4);
        } else if (position == 0x8) {
            changeCameraMode(9, 2);
        } else if (position == 0x00) {//拍照模式
            changeCameraMode(1, 1);
        } else if (position == 0x6) {
            changeCameraMode(11, 1);
        } else if (position == 0x4) {
            changeCameraMode(8, 3);
        }
    }

    /**
     * A fixed 200 ms pause placed between camera commands. If the thread is interrupted, the trace
     * is printed and the method returns early.
     */
    private void sleep() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the whole switch on one worker thread, in this order: stop the preview, send the
     * preview mode, apply the state-specific property defaults or restored values, restart the
     * preview, then update the UI on previewHandler.
     */
    public void changeCameraMode(final int previewMode, final int ichVideoPreviewMode) {
        AppLog.i(TAG, "start changeCameraMode ichVideoPreviewMode=" + ichVideoPreviewMode);
        AppLog.i(TAG, "start changeCameraMode previewMode=" + previewMode + "  hasInitSurface=" + hasInitSurface);
        // curIcatchMode changes at once, while curAppStateMode keeps the old state until the final
        // posted runnable, so zoom and capture still see the old state during the switch.
        curIcatchMode = ichVideoPreviewMode;
        previewView.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                stopPreview();
                sleep();
                // Target state 3. It resets the slow-motion property to position 0, reinitialises
                // the video size list and restores the saved video file length.
                if (previewMode == 3) {
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    // For one specific camera name only, a start, 200 ms pause and stop cycle runs
                    // right after the preview mode changes. The same step appears in every branch
                    // below.
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();

                    }
                    // 设置默认参数
                    baseProperties.getSlowMotion().setValueByPosition(0);
                    sleep();
                    baseProperties.getVideoSize().initItem();
                    // The map value is unboxed to int. VideoFileLength must already be stored,
                    // which initPreview and the video file length quick setting both do.
                    int videoLength = lastValueMap.get("VideoFileLength");
                    baseProperties.getVideoFileLength().setValue(videoLength);
                }
                // Target state 7. It marks the camera's timeLapsePreviewMode as 1 and sets the
                // time-lapse mode property to position 1. It then restores the saved video
                // interval by value, or uses position 0 when none was saved.
                if (previewMode == 7) {
                    curCamera.timeLapsePreviewMode = 1;
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();
                    }
                    baseProperties.getTimeLapseMode().setValueByPosition(1);
                    /* 延时摄影: 视频*/
                    sleep();
                    // The interval list is reinitialised before a value is chosen, so the value is
                    // applied to the list that matches the time-lapse mode just set.
                    baseProperties.getTimeLapseVideoInterval().initTimeLapseInterval();
                    if (lastValueMap.containsKey("TimeLapseVideoInterval")) {
                        int videoInterval = lastValueMap.get("TimeLapseVideoInterval");
                        baseProperties.getTimeLapseVideoInterval().setValueByValue(videoInterval);
                    } else {
                        baseProperties.getTimeLapseVideoInterval().setValueByPosition(0);
                    }
                    sleep();
                    baseProperties.getVideoSize().initItem();
                }
                // Target state 9. It sets the slow-motion property to position 1, which marks this
                // state apart from state 3, because both use preview mode 2.
                if (previewMode == 9) {
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();
                    }
                    baseProperties.getSlowMotion().setValueByPosition(1);
                    sleep();
                    baseProperties.getVideoSize().initItem();
                }
                // Target state 8. It marks timeLapsePreviewMode as 0 and sets the time-lapse mode
                // property to position 0. It then restores the saved still interval by value, or
                // uses position 1 when none was saved.
                if (previewMode == 8) {
                    curCamera.timeLapsePreviewMode = 0;
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();
                    }
                    baseProperties.getTimeLapseMode().setValueByPosition(0);
                    /* 延时摄影: 拍照 */
                    sleep();
                    baseProperties.getTimeLapseStillInterval().initTimeLapseInterval();
                    sleep();
                    if (lastValueMap.containsKey("TimeLapseStillInterval")) {
                        int stillInterval = lastValueMap.get("TimeLapseStillInterval");
                        baseProperties.getTimeLapseStillInterval().setValueByValue(stillInterval);
                    } else {
                        baseProperties.getTimeLapseStillInterval().setValueByPosition(1);
                    }
                }
                // Target state 1. It sets the burst property to a fixed position: 4 for one
                // specific camera name and 3 for all others.
                if (previewMode == 1) {
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();
                    }
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "C200+")) {
                        baseProperties.getBurst().setValueByPosition(4);
                    } else {
                        baseProperties.getBurst().setValueByPosition(3);
                    }
                }
                // Target state 11 shares preview mode 1 with state 1. It differs only by restoring
                // the saved burst value, or by using burst position 0 when none was saved.
                if (previewMode == 11) {
                    cameraAction.changePreviewMode(ichVideoPreviewMode);
                    sleep();
                    if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "SJ6 PRO")) {
                        startPreview();
                        sleep();
                        stopPreview();
                    }
                    if (lastValueMap.containsKey("Burst")) {
                        int burst = lastValueMap.get("Burst");
                        baseProperties.getBurst().setValue(burst);
                    } else {
                        baseProperties.getBurst().setValueByPosition(0);
                    }
                }
                // Every path ends with a restart of the preview. startPreview returns at once if
                // initSurface has not completed.
                sleep();
                startPreview();
                // The new state is published only on previewHandler, after the restart has been
                // requested, so the UI rebuild sees the new state on the view thread.
                previewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        curAppStateMode = previewMode;
                        createUIByMode(curAppStateMode);
                        previewView.hideLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Handles one press of the capture button as a state toggle. Idle recording states 3, 7 and 9
     * start, busy states 4, 5 and 10 stop, photo states 1 and 11 shoot, and time-lapse still
     * states 8 and 6 start and stop. States 0, 2 and 12 do nothing.
     */
    public void startOrStopCapture() {
        // Recording start. On a worker thread it checks the SD card and the remaining recording
        // time. Only then does it send the start command, and the result is applied on
        // previewHandler.
        if (curAppStateMode == 3 ||
                curAppStateMode == 7 ||
                curAppStateMode == 9) {
            previewView.showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each refusal path posts the same recovery: hide loading, show the message,
                    // and re-enable all views and the capture button. The state is left unchanged.
                    if (!cameraProperties.isSDCardExist()) {
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.hideLoading();
                                previewView.showMessage(activity.getString(R.string.dialog_no_sd));
                                previewView.controlAllViewEnable(true);
                                previewView.setCaptureBtnEnable(true);
                            }
                        });
                        return;
                    } else if (cameraProperties.getRecordingRemainTime() <= 0) {
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.hideLoading();
                                previewView.showMessage(activity.getString(R.string.sd_card_is_full));
                                previewView.controlAllViewEnable(true);
                                previewView.setCaptureBtnEnable(true);
                            }
                        });
                        return;
                    } else {
                        // States 3 and 9 both start a movie recording, while state 7 starts a
                        // time-lapse. ret stays false for any other state that reaches this point.
                        boolean ret=false;
                        if (curAppStateMode==3
                        ||curAppStateMode==9){
                            ret=cameraAction.startMovieRecord();
                        }else if (curAppStateMode==7){
                            ret=cameraAction.startTimeLapse();
                        }
                        final boolean finalRet = ret;
                        // On success the state moves to its busy partner (3 to 4, 7 to 5, 9 to 10)
                        // and the clock starts from 0. On failure the state stays idle and any
                        // running clock is stopped.
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.hideLoading();
                                if (finalRet) {
                                    AppLog.i(TAG, "startRecordingLapseTimeTimer(0)");
                                    if (curAppStateMode==3){
                                        curAppStateMode=4;
                                    }else if (curAppStateMode==7){
                                        curAppStateMode=5;
                                    }else if (curAppStateMode==9){
                                        curAppStateMode=10;
                                    }
                                    previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_pause);
                                    startRecordingLapseTimeTimer(0);
                                } else {
                                    previewView.showMessage(activity.getString(R.string.text_operation_failed));
                                    stopRecordingLapseTimeTimer();
                                    previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
                                }

                            }
                        });
                    }
                }
            }).start();
        } else if (curAppStateMode==4
        ||curAppStateMode==5
        ||curAppStateMode==10){
            // Recording stop. States 4 and 10 stop the video capture and state 5 stops the
            // time-lapse. The reverse moves (4 to 3, 5 to 7, 10 to 9) happen only when the camera
            // reports success.
            previewView.showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean ret=false;
                    if (curAppStateMode==4
                            ||curAppStateMode==10){
                        ret=cameraAction.stopVideoCapture();
                    }else if (curAppStateMode==5){
                        ret=cameraAction.stopTimeLapse();
                    }
                    final boolean finalRet=ret;
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.hideLoading();
                            // After a successful stop, the remaining recording time is read again
                            // so the size panel shows the space left after the recording.
                            if (finalRet){
                                if (curAppStateMode==4){
                                    curAppStateMode=3;
                                }else if(curAppStateMode==5){
                                    curAppStateMode=7;
                                }else if (curAppStateMode==10){
                                    curAppStateMode=9;
                                }
                                previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
                                previewView.controlAllViewEnable(true);
                                stopRecordingLapseTimeTimer();
                                previewView.setRemainRecordingTimeText(ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime()));
                            }else {
                                previewView.showMessage(activity.getString(R.string.text_operation_failed));
                            }
                        }
                    });
                }
            }).start();
        } else if (curAppStateMode == 1) {
            // The busy state is set at once on the caller's thread. This blocks zoom, and a second
            // press does nothing until EVENT_CAPTURE_COMPLETED returns the state to 1.
            curAppStateMode = 2;
            startPhotoCapture();
        } else if (curAppStateMode == 8) {
            // Time-lapse still start. Like the recording start, it checks the SD card and then the
            // remaining image count, where 0 or less counts as full.
            previewView.showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!cameraProperties.isSDCardExist()) {
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.hideLoading();
                                previewView.showMessage(activity.getString(R.string.dialog_no_sd));
                                previewView.controlAllViewEnable(true);
                                previewView.setCaptureBtnEnable(true);
                            }
                        });
                        return;
                    } else if (cameraProperties.getRemainImageNum() <= 0) {
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.hideLoading();
                                previewView.showMessage(activity.getString(R.string.sd_card_is_full));
                                previewView.controlAllViewEnable(true);
                                previewView.setCaptureBtnEnable(true);
                            }
                        });
                        return;
                    }
                    // The state becomes 6 on the worker thread, and only the icon change is posted
                    // to previewHandler.
                    cameraAction.startTimeLapse();
                    curAppStateMode = 6;
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.hideLoading();
                            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_pause);
                        }
                    });
                }
            }).start();
        } else if (curAppStateMode == 11) {
            // Burst capture follows the same path as the single photo, with busy state 12 instead
            // of 2.
            curAppStateMode = 12;
            startPhotoCapture();
        } else if (curAppStateMode == 6) {
            // Time-lapse still stop. It returns to state 8 and the photo icon.
            // EVENT_TIME_LAPSE_STOP, handled through eventCaptureCompleted, also moves state 6 to
            // 8.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cameraAction.stopTimeLapse();
                    curAppStateMode = 8;
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.hideLoading();
                            previewView.controlAllViewEnable(true);
                            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_take_photo);
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * The checks run on a new HandlerThread, off the UI thread. Nothing is triggered unless the
     * camera reports ICH_CAM_CAP_REMOTE_CAPTURE. A delay below 1000 ms fires at once. A longer delay also
     * fires at once, and its countdown is shown 500 ms later.
     */
    private void startPhotoCapture() {
        // The capture button is disabled before the thread starts. Each refusal path posts a
        // re-enable, while a triggered capture leaves the button disabled until
        // eventCaptureCompleted.
        previewView.setCaptureBtnEnable(false);
        // A HandlerThread gives onLooperPrepared a looper. A CountDownTimer needs one, because it
        // delivers its ticks through a handler on the thread that creates it.
        new HandlerThread("CaptureThread") {
            @Override
            protected void onLooperPrepared() {
                super.onLooperPrepared();
                if (!cameraProperties.isSDCardExist()) {
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.hideLoading();
                            previewView.showMessage(activity.getString(R.string.dialog_no_sd));
                            previewView.controlAllViewEnable(true);
                            previewView.setCaptureBtnEnable(true);
                        }
                    });
                    // quit ends this thread's looper. Without it, the thread would stay alive
                    // after the refusal.
                    quit();
                    return;
                } else if (cameraProperties.getRemainImageNum() <= 0) {
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.hideLoading();
                            previewView.showMessage(activity.getString(R.string.sd_card_is_full));
                            previewView.controlAllViewEnable(true);
                            previewView.setCaptureBtnEnable(true);
                        }
                    });
                    quit();
                    return;
                }
                // Without the remote-capture capability, nothing is triggered and the thread
                // simply quits.
                if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_REMOTE_CAPTURE)) {
                    int delayMS = 0;
                    if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_CAPTURE_DELAY)) {
                        delayMS = cameraProperties.getCurrentCaptureDelay();
                    }
                    // Example: a delay of 0 or 800 ms triggers the capture with no countdown. A
                    // delay of 3000 ms triggers at once and then runs a three-step countdown.
                    if (delayMS < 1000) {
                        cameraAction.triggerCapturePhoto();
                    } else if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_REMOTE_CAPTURE)) {
                        cameraAction.triggerCapturePhoto();
                        int delayTime = delayMS;
                        // Counts down from the delay in 1000 ms steps. Its callbacks run on this
                        // HandlerThread, not on the view thread, so the text update is posted.
                        CountDownTimer recordingTimer = new CountDownTimer(delayMS, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Clamps a tick value above the delay down to the delay. The next
                                // check then lowers an exact delay value by 1 ms, so the first
                                // tick of 3000 shows 2999 / 1000 + 1 = 3 rather than 4.
                                if (millisUntilFinished > delayTime) {
                                    millisUntilFinished = millisUntilFinished - (millisUntilFinished - delayTime);
                                }
                                if (millisUntilFinished == delayTime) {
                                    millisUntilFinished = millisUntilFinished - 1;
                                }
                                AppLog.e(TAG, "拍照倒计时 " + millisUntilFinished);
                                // Integer division plus one rounds the remaining time up to whole
                                // seconds. For example, 1999 ms shows 2 and 999 ms shows 1.
                                int second = (int) (millisUntilFinished / 1000) + 1;
                                AppLog.e(TAG, "拍照倒计时 " + second);
                                previewHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        previewView.setCountDownText("" + second);
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {
                                AppLog.e(TAG, "拍照结束");
                                // The countdown was the last use of this thread's looper.
                                quit();
                                previewHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        previewView.setCountDownViewVisibility(View.GONE, 0);
                                    }
                                });
                            }
                        };
                        // The countdown starts 500 ms after the trigger, and the countdown view is
                        // shown after that.
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        recordingTimer.start();
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.setCountDownViewVisibility(View.VISIBLE, delayTime);
                            }
                        });
                        // The looper stays for the countdown, which quits it in onFinish.
                        return;
                    } else {
                        cameraAction.triggerCapturePhoto();
                    }
                }
                quit();
            }
        }.start();
    }

    //录像 延时摄影计时器
    private void startRecordingLapseTimeTimer(int startTime) {
        // Starts the on-screen clock for busy states 4, 5, 6 and 10 only, and only when the camera
        // supports the recording-time capability. startTime is the elapsed recording time when
        // resuming an existing recording, and 0 for a fresh start.
        if (!cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_RECORDING_TIME)) {
            return;
        }
        AppLog.i(TAG, "startRecordingLapseTimeTimer curMode=" + curAppStateMode + "|startTime=" + startTime);
        if (curAppStateMode == 4 || curAppStateMode == 5
                || curAppStateMode == 6 || curAppStateMode == 10) {
            AppLog.i(TAG, "startRecordingLapseTimeTimer");
            // Any clock already running is cancelled first, so at most one Timer from this method
            // stays active.
            if (recordingLapseTimeTimer != null) recordingLapseTimeTimer.cancel();
            lapseTime = startTime;
            // The file length is read once and captured by the tasks below. A later change of the
            // setting does not affect a clock that is already running.
            int videoFileLength = baseProperties.getVideoFileLength().getCurrentValue();
            AppLog.e(TAG, "videoFileLength==" + videoFileLength);
            // The clock steps once per second, except in state 5, where one step stands for one
            // time-lapse interval.
            long intervalMS = 1000;
            // State 5 computes the interval from the second space-separated token of the video
            // size text and the interval setting. For example, a token of 30 with an interval of 2
            // gives 30 × 2 × 1000 = 60000 ms per step.
            if (curAppStateMode == 5) {
                String videoSize = baseProperties.getVideoSize().getCurrentValue();
                int videoInterval = baseProperties.getTimeLapseVideoInterval().getCurrentValueInt();
                String[] videoSizeParts = videoSize.split(" ");
                AppLog.e(TAG, "videoSize=" + videoSize + "|videoInterval=" + videoInterval);
                // With no second token, intervalMS stays 1000, so callInTime below becomes 1.
                if (videoSizeParts.length > 1) {
                    intervalMS = Integer.parseInt(videoSizeParts[1]) * videoInterval * 1000L;
                }
                // callInTime is the step length in whole seconds. The three branches below choose
                // between a mid-step resume, a fresh start and a resume within the first step.
                int callInTime = (int) (intervalMS / 1000);
                // Resume past the first step. The display starts at startTime / callInTime steps,
                // and the first step is delayed to line up with the camera. For example,
                // callInTime 60 and startTime 150 give lapseTime 2, a remainder of 30, and a first
                // step after 60000 - 30000 = 30000 ms.
                if (startTime > callInTime) {
                    lapseTime = startTime / callInTime;
                    int delayInTime = startTime % callInTime;
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setRecordingTimeVisibility(View.VISIBLE);
                            previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                        }
                    });
                    long finalIntervalMS = intervalMS;
                    // Kept in recordingLapseTimeTimer, so a stop before the first step cancels it.
                    recordingLapseTimeTimer = new Timer(true);
                    // One-shot task. It shows the current count, then replaces the stored Timer
                    // with a repeating one at the full step length.
                    recordingLapseTimeTimer.schedule(new TimerTask() {
                        public void run() {
                            previewHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    previewView.setRecordingTimeVisibility(View.VISIBLE);
                                    previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                }
                            });
                            // This new Timer replaces the field, so a later stop cancels the
                            // repeating Timer rather than the finished one-shot.
                            recordingLapseTimeTimer = new Timer(true);
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    previewHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                            if (videoFileLength != 0) {
                                                if (lapseTime == videoFileLength) {
                                                    lapseTime = 0;
                                                    previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            // The repeating task starts at once and then repeats every interval.
                            // Each run increments the count and wraps it to 0 when it reaches a
                            // non-zero file length.
                            recordingLapseTimeTimer.schedule(task, 0, finalIntervalMS);
                        }
                    }, intervalMS - delayInTime * 1000L);
                } else if (startTime == 0) {
                    // Fresh start in state 5. The repeating task runs from 0 at once, so the
                    // display shows 00:00:00 and then adds one per interval.
                    recordingLapseTimeTimer = new Timer(true);
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setRecordingTimeVisibility(View.VISIBLE);
                        }
                    });
                    TimerTask task = new TimerTask() {
                        public void run() {
                            previewHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                    if (videoFileLength != 0) {
                                        if (lapseTime == videoFileLength) {
                                            lapseTime = 0;
                                            previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                                        }
                                    }
                                }
                            });
                        }
                    };
                    recordingLapseTimeTimer.schedule(task, 0, intervalMS);
                } else {
                    // Resume inside the first step, where 0 < startTime ≤ callInTime. The display
                    // starts at 0, and the first step fires after the rest of the interval. For
                    // example, callInTime 60 and startTime 20 give 60000 - 20000 = 40000 ms.
                    lapseTime = 0;
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setRecordingTimeVisibility(View.VISIBLE);
                            previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                        }
                    });
                    long finalIntervalMS = intervalMS;
                    // Kept in recordingLapseTimeTimer, so a stop before the first step cancels it.
                    recordingLapseTimeTimer = new Timer(true);
                    // Same two-stage scheme as the mid-step resume above: first a one-shot task to
                    // reach the next step boundary, then a repeating Timer stored in the field.
                    recordingLapseTimeTimer.schedule(new TimerTask() {
                        public void run() {
                            previewHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    previewView.setRecordingTimeVisibility(View.VISIBLE);
                                    previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                }
                            });
                            recordingLapseTimeTimer = new Timer(true);
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    previewHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                            if (videoFileLength != 0) {
                                                if (lapseTime == videoFileLength) {
                                                    lapseTime = 0;
                                                    previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            recordingLapseTimeTimer.schedule(task, 0, finalIntervalMS);
                        }
                    }, intervalMS - startTime * 1000L);
                }
            } else {
                // States 4, 6 and 10 count seconds. lapseTime starts at startTime, so a resumed
                // recording continues from the camera's elapsed time.
                recordingLapseTimeTimer = new Timer(true);
                previewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        previewView.setRecordingTimeVisibility(View.VISIBLE);
                    }
                });
                // Wrap example: with a file length of 180, the task shows 179, the count becomes
                // 180 and equals the length, so it resets to 0 and shows 00:00:00. 180 itself is
                // never displayed.
                TimerTask task = new TimerTask() {
                    public void run() {
                        previewHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime++));
                                if (videoFileLength != 0) {
                                    if (lapseTime == videoFileLength) {
                                        lapseTime = 0;
                                        previewView.setRecordingTime(ConvertTools.secondsToHours(lapseTime));
                                    }
                                }
                            }
                        });
                    }
                };
                // Ticks every 1000 ms starting at once. Timer(true) runs as a daemon thread, so a
                // Timer that is left running does not keep the process alive.
                recordingLapseTimeTimer.schedule(task, 0, 1000);
            }
        }
    }

    /**
     * Cancels the stored Timer and resets the clock display to 00:00:00, then hides it.
     * stopPreview posts this method to previewHandler, while destroyPreview and eventVideoOff call
     * it directly on the view thread.
     */
    private void stopRecordingLapseTimeTimer() {
        if (recordingLapseTimeTimer != null) {
            recordingLapseTimeTimer.cancel();
        }
        // The views are skipped once the activity is destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        previewView.setRecordingTime("00:00:00");
        previewView.setRecordingTimeVisibility(View.GONE);
    }

    //创建ui界面 根据模式去改变ui
    public void createUIByMode(int previewMode) {
        // Redraws the mode-dependent controls. Callers pass curAppStateMode, and curCamera is
        // updated from that same field, not from the argument. The quick setting panel is hidden
        // first, and each matching property then shows it; the last match sets the text.
        AppLog.i(TAG, "start createUIByMode previewMode=" + previewMode);
        previewView.setQuickSettingVisibility(View.GONE);
        curCamera.setCurAppStateMode(curAppStateMode);
        // For the recording-group states, the capture icon follows what the camera itself reports,
        // not the local state. A camera that is already recording or running a time-lapse gets the
        // pause icon and disabled controls.
        if (previewMode == 4 || previewMode == 5 || previewMode == 7
                || previewMode == 3 || previewMode == 10 || previewMode == 9) {
            if (!cameraState.isMovieRecording()
                    && !cameraState.isTimeLapseStillOn()
                    && !cameraState.isTimeLapseVideoOn()) {
                previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
            } else {
                previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_pause);
                previewView.controlAllViewEnable(false);
            }
        } else if (previewMode == 2 || previewMode == 6 || previewMode == 8
                || previewMode == 1 || previewMode == 12 || previewMode == 11) {
            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_take_photo);
        }

        // Each idle state and its busy partner share one mode icon. For example, 3 and 4 share an
        // icon, and so do 8 and 6.
        if (previewMode == 3 || previewMode == 4) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_record_model);
        }
        if (previewMode == 7 || previewMode == 5) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_record_timelapse_model);
        }
        if (previewMode == 9 || previewMode == 10) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_delay_record_model);
        }
        if (previewMode == 1 || previewMode == 2) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_capture_model);
        }
        if (previewMode == 11 || previewMode == 12) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_shoot_model);
        }
        if (previewMode == 8 || previewMode == 6) {
            previewView.setPvModeBtnBackgroundResource(R.mipmap.ic_capture_timelapse_model);
        }
        // Each property decides through needDisplayByMode whether it belongs to this state. If
        // several match, the text from the later check replaces the earlier one.
        if (baseProperties.getCaptureDelay().needDisplayByMode(previewMode)) {
            previewView.setQuickSettingVisibility(View.VISIBLE);
            previewView.showQuickSettingInfo(baseProperties.getCaptureDelay().getCurrentUiStringInPreview());
        }
        if (baseProperties.getTimeLapseStillInterval().needDisplayByMode(previewMode)) {
            previewView.setQuickSettingVisibility(View.VISIBLE);
            previewView.showQuickSettingInfo(baseProperties.getTimeLapseStillInterval().getCurrentValue());
        }
        if (baseProperties.getBurst().needDisplayByMode(previewMode)) {
            previewView.setQuickSettingVisibility(View.VISIBLE);
            previewView.showQuickSettingInfo(baseProperties.getBurst().getCurrentUiStringInSetting());
        }
        if (baseProperties.getVideoFileLength().needDisplayByMode(previewMode)) {
            previewView.setQuickSettingVisibility(View.VISIBLE);
            previewView.showQuickSettingInfo(baseProperties.getVideoFileLength().getCurrentUiStringInPreview());
        }
        if (baseProperties.getTimeLapseVideoInterval().needDisplayByMode(previewMode)) {
            previewView.setQuickSettingVisibility(View.VISIBLE);
            previewView.showQuickSettingInfo(baseProperties.getTimeLapseVideoInterval().getCurrentValue());
        }
        // 拍照模式可用
        if (baseProperties.getImageSize().needDisplayByMode(previewMode)) {
            // The remaining image count is read from the camera each time the UI is rebuilt.
            previewView.setImageSizeLayoutVisibility(View.VISIBLE);
            previewView.setImageSizeInfo(baseProperties.getImageSize().getCurrentUiStringInPreview());
            previewView.setRemainCaptureCount(String.valueOf(cameraProperties.getRemainImageNum()));
        } else {
            previewView.setImageSizeLayoutVisibility(View.GONE);
        }
        // 视频模式可用
        if (baseProperties.getVideoSize().needDisplayByMode(previewMode)) {
            // The remaining recording time is converted from seconds to a minute or hour text.
            previewView.setVideoSizeLayoutVisibility(View.VISIBLE);
            previewView.setVideoSizeInfo(baseProperties.getVideoSize().getCurrentUiStringInPreview());
            previewView.setRemainRecordingTimeText(ConvertTools.secondsToMinuteOrHours(cameraProperties.getRecordingRemainTime()));
        } else {
            previewView.setVideoSizeLayoutVisibility(View.GONE);
        }
    }

    //初始化预览
    public void initPreview() {
        // Installs an empty GlobalInfo event listener, so global events are received but ignored
        // on this screen.
        GlobalInfo.getInstance().setOnEventListener(new GlobalInfo.OnEventListener() {
            @Override
            public void eventListener(int msgType) {
            }
        });
        // The zoom bar runs from 1 up to the camera's maximum zoom ratio, and starts at the
        // current ratio.
        previewView.setMinZoomRate(1);
        previewView.setMaxZoomRate(cameraProperties.getMaxZoomRatio() * 1.0f);
        previewView.updateZoomViewProgress(cameraProperties.getCurrentZoomRatio());
        AppLog.i(TAG, "initPreview curMode == " + curIcatchMode + " curAppStateMode = " + curAppStateMode);
        // On a worker thread it maps the mode reported by the camera to a state and a preview mode
        // number, stores the current settings in lastValueMap, sends the preview mode, and then
        // posts a UI rebuild.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Modes 17, 8 and 7 mean activity is already running and always override the
                // state. Modes 1, 10, 3 and 9 apply only while the state is still 0. Any other
                // mode leaves both the state and curIcatchMode unchanged.
                int curMode = curCamera.getCurrentMode();
                // An ongoing recording. It becomes state 4, or state 10 when the slow-motion value
                // is non-zero, and the clock resumes from the camera's recording time.
                if (curMode == 17) {//录像状态
                    AppLog.i(TAG, "camera is recording...");
                    curAppStateMode = 4;
                    curIcatchMode = 2;
                    if (baseProperties.getSlowMotion().getCurrentValue() != 0) {
                        curAppStateMode = 10;
                    }
                    startRecordingLapseTimeTimer(cameraProperties.getVideoRecordingTime());
                } else if (curMode == 8) {
                    // An ongoing video time-lapse resumes the clock in state 5, using the interval
                    // arithmetic in startRecordingLapseTimeTimer.
                    AppLog.i(TAG, "camera is TimeLapseVideoOn...");
                    curCamera.timeLapsePreviewMode = 1;
                    curAppStateMode = 5;
                    curIcatchMode = 4;
                    startRecordingLapseTimeTimer(cameraProperties.getVideoRecordingTime());
                } else if (curMode == 7) {
                    // An ongoing still time-lapse becomes state 6 with no clock started.
                    AppLog.i(TAG, "camera is TimeLapseStillOn...");
                    curCamera.timeLapsePreviewMode = 0;
                    curAppStateMode = 6;
                    curIcatchMode = 3;
                } else if (curAppStateMode == 0) {
                    // Camera mode 1 becomes state 3, or state 9 when slow motion is non-zero. Mode
                    // 3 becomes state 1, or state 11 when the burst value is anything other than
                    // 1.
                    if (curMode == 1) {
                        curAppStateMode = 3;
                        curIcatchMode = 2;
                        if (baseProperties.getSlowMotion().getCurrentValue() != 0) {
                            curAppStateMode = 9;
                            curIcatchMode = 2;
                        }
                    }
                    if (curMode == 10) {
                        curAppStateMode = 7;
                        curIcatchMode = 4;
                        curCamera.timeLapsePreviewMode = 1;
                    }
                    if (curMode == 3) {
                        curAppStateMode = 1;
                        curIcatchMode = 1;
                        if (baseProperties.getBurst().getCurrentValue() != 1) {
                            curAppStateMode = 11;
                            curIcatchMode = 1;
                        }
                    }
                    if (curMode == 9) {
                        curAppStateMode = 8;
                        curIcatchMode = 3;
                        curCamera.timeLapsePreviewMode = 0;
                    }
                }
                // Interval values of 0 are not stored, so changeCameraMode then falls back to its
                // default positions. VideoFileLength is always stored, and changeCameraMode needs
                // it for state 3.
                if (baseProperties.getTimeLapseVideoInterval().getCurrentValueInt() != 0) {
                    lastValueMap.put("TimeLapseVideoInterval", baseProperties.getTimeLapseVideoInterval().getCurrentValueInt());
                }
                if (baseProperties.getTimeLapseStillInterval().getCurrentValueInt() != 0) {
                    lastValueMap.put("TimeLapseStillInterval", baseProperties.getTimeLapseStillInterval().getCurrentValueInt());
                }
                lastValueMap.put("VideoFileLength", baseProperties.getVideoFileLength().getCurrentValue());//取当前值
                // Sends whatever curIcatchMode holds. If no branch matched, that is the value from
                // an earlier switch, or 0 on the first run.
                cameraAction.changePreviewMode(curIcatchMode);
                // The UI rebuild reads curAppStateMode on the view thread, after the worker thread
                // has set it.
                previewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        createUIByMode(curAppStateMode);
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the battery indicator only when the camera has the battery-level capability. The level
     * is then read on a worker thread and applied on previewHandler.
     */
    public void initStatus() {
        if (!cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_BATTERY_LEVEL)) {
            previewView.setBatteryStatusVisibility(View.GONE);
            return;
        }
        previewView.setBatteryStatusVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int batteryLevel = cameraProperties.getBatteryElectric();
                AppLog.i(TAG, "当前电量状态:" + batteryLevel);
                previewHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        previewView.updateBatteryState(getBatteryState(batteryLevel));
                        // Levels below 20 also raise the low-battery warning, the same threshold
                        // the battery event handler uses.
                        if (batteryLevel < 20) {
                            previewView.showLowBatteryWarning();
                        }
                    }
                });
            }
        }).start();
    }

        /**
         * isSizeSetting true changes the resolution: video size or image size, depending on the state
         * group. false changes the mode's quick setting. The preview is stopped first and
         * restarted from previewHandler, after 200 ms for sizes and 100 ms for quick settings. The
         * size text is updated after 700 ms. isSizeSetting is unboxed and must not be null.
         */
        public void setupByPosition(final int position, final Boolean isSizeSetting) {
        // The state groups decide which property changes. Recording states 3, 4, 5, 7, 9 and 10
        // change the video size, and photo states 1, 2, 6, 8, 11 and 12 change the image size.
        // Quick settings map one property to each pair of states.
        AppLog.i(TAG, "setupByPosition curAppStateMode = " + curAppStateMode + "||position = " + position);
        previewView.showLoading();
        previewView.controlAllViewEnable(false);
        // The preview is stopped synchronously before the worker thread sends the setting, so the
        // camera is not streaming while its size changes.
        stopPreview();
        if (isSizeSetting) {
            if (curAppStateMode == 4
            ||curAppStateMode==5
            ||curAppStateMode==7
            ||curAppStateMode==3
            ||curAppStateMode==9
            ||curAppStateMode==10){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        baseProperties.getVideoSize().setValueByPosition(position);
                        // The restart is delayed 200 ms after the set call returns. The label
                        // update at 700 ms reads the new size back from the property.
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPreview();
                            }
                        }, 200);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                previewView.setVideoSizeInfo(baseProperties.getVideoSize().getCurrentUiStringInPreview());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                            }
                        },700);
                    }
                }).start();
            }else if (curAppStateMode==2
            ||curAppStateMode==6
            ||curAppStateMode==8
            ||curAppStateMode==1
            ||curAppStateMode==11
            ||curAppStateMode==12){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        baseProperties.getImageSize().setValueByPosition(position);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startPreview();
                            }
                        }, 200);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                previewView.setImageSizeInfo(baseProperties.getImageSize().getCurrentUiStringInPreview());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                            }
                        },700);
                    }
                }).start();
            }
        } else {
            // The five quick-setting checks use disjoint state pairs, so at most one of them runs.
            if (curAppStateMode == 3
                    || curAppStateMode == 4
                    || curAppStateMode == 9
                    || curAppStateMode == 10) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        baseProperties.getVideoFileLength().setValueByPosition(position);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The new file length is saved for changeCameraMode, which
                                // restores it when entering state 3.
                                lastValueMap.put("VideoFileLength", baseProperties.getVideoFileLength().getCurrentValue());//取当前值
                                previewView.showQuickSettingInfo(baseProperties.getVideoFileLength().getCurrentUiStringInPreview());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                                startPreview();
                            }
                        }, 100);

                    }
                }).start();
            }

            if (curAppStateMode == 7
                    || curAppStateMode == 5) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The new interval is saved by value and restored by changeCameraMode when
                        // entering state 7.
                        baseProperties.getTimeLapseVideoInterval().setValueByPosition(position);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lastValueMap.put("TimeLapseVideoInterval", baseProperties.getTimeLapseVideoInterval().getCurrentValueInt());
                                previewView.showQuickSettingInfo(baseProperties.getTimeLapseVideoInterval().getCurrentValue());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                                startPreview();
                            }
                        }, 100);

                    }
                }).start();
            }
            if (curAppStateMode == 1
                    || curAppStateMode == 2) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The capture delay set here is the value startPhotoCapture and
                        // eventCaptureStart read to decide on a countdown.
                        baseProperties.getCaptureDelay().setValueByPosition(position);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                previewView.showQuickSettingInfo(baseProperties.getCaptureDelay().getCurrentUiStringInPreview());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                                startPreview();
                            }
                        }, 100);

                    }
                }).start();
            }
            if (curAppStateMode == 8
                    || curAppStateMode == 6) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //控件位置比数组的下标大一
                        baseProperties.getTimeLapseStillInterval().setValueByPosition(position + 1);
                        // After the offset set call, the interval list is reinitialised and the
                        // resulting value is saved for changeCameraMode's state 8 restore.
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                baseProperties.getTimeLapseStillInterval().initTimeLapseInterval();
                                lastValueMap.put("TimeLapseStillInterval", baseProperties.getTimeLapseStillInterval().getCurrentValueInt());
                                previewView.showQuickSettingInfo(baseProperties.getTimeLapseStillInterval().getCurrentValue());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                                startPreview();
                            }
                        }, 100);

                    }
                }).start();
            }
            if (curAppStateMode == 11
                    || curAppStateMode == 12) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        baseProperties.getBurst().setValueByPosition(position);
                        previewHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The burst value is saved and restored by changeCameraMode only
                                // when entering state 11. State 1 always sets its own fixed
                                // position.
                                lastValueMap.put("Burst", baseProperties.getBurst().getCurrentValue());
                                previewView.showQuickSettingInfo(baseProperties.getBurst().getCurrentUiStringInSetting());
                                previewView.hideLoading();
                                previewView.controlAllViewEnable(true);
                                startPreview();
                            }
                        }, 100);

                    }
                }).start();
            }
        }
    }

    /**
     * Receives SDK event messages on the looper it was created on and applies them to the state
     * and the views. Every case runs on that thread, so the view calls need no posting here.
     */
    private class PreviewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A capture start may begin the on-screen countdown, depending on the camera's
                // delay.
                case SDKEvent.EVENT_CAPTURE_START://拍照开始
                    AppLog.i(TAG, "receive EVENT_CAPTURE_START:curAppStateMode=" + curAppStateMode);
                    eventCaptureStart();
                    break;
                case SDKEvent.EVENT_CAPTURE_COMPLETED://拍照完成
                    AppLog.i(TAG, "receive EVENT_CAPTURE_COMPLETED:curAppStateMode=" + curAppStateMode);
                    // A completed event that arrives in state 6 is ignored. The state stays 6
                    // until the time-lapse stop event (EVENT_TIME_LAPSE_STOP) returns it to 8.
                    if (curAppStateMode == 6) {
                        break;
                    }
                    eventCaptureCompleted();
                    break;
                // A full SD card shows a message and then ends any busy state, exactly as a
                // video-off event does.
                case SDKEvent.EVENT_SD_CARD_FULL:
                    AppLog.i(TAG, "receive EVENT_CARD_FULL:curAppStateMode=" + curAppStateMode);
                    previewView.showMessage(activity.getString(R.string.sd_card_is_full));
                    eventVideoOff();
                    break;
                case SDKEvent.EVENT_VIDEO_OFF:
                    AppLog.i(TAG, "receive EVENT_VIDEO_OFF:curAppStateMode=" + curAppStateMode);
                    eventVideoOff();
                    break;
                // Moves state 6 back to 8 through eventCaptureCompleted, which the
                // completed-capture case above skips for state 6.
                case SDKEvent.EVENT_TIME_LAPSE_STOP:
                    AppLog.i(TAG, "receive EVENT_TIME_LAPSE_STOP:curAppStateMode=" + curAppStateMode);
                    eventCaptureCompleted();
                    break;
                // A connection failure is only logged, and the state and views are left as they
                // are.
                case SDKEvent.EVENT_CONNECTION_FAILURE:
                    AppLog.i(TAG, "receive EVENT_CONNECTION_FAILURE:curAppStateMode=" + curAppStateMode);
                    break;
                case SDKEvent.EVENT_BATTERY_ELECTRIC_CHANGED:
                    // The battery level arrives in arg1. It is mapped to an icon state and warned
                    // about below 20, as in initStatus.
                    int batteryLevel = msg.arg1;
                    previewView.updateBatteryState(getBatteryState(batteryLevel));
                    if (batteryLevel < 20) {
                        previewView.showLowBatteryWarning();
                    }
                    AppLog.i(TAG, "receive EVENT_BATTERY_CHANGED:batteryLevel=" + batteryLevel);
                    break;
                case SDKEvent.EVENT_VIDEO_ON:
                    AppLog.i(TAG, "receive EVENT_VIDEO_ON:curAppStateMode =" + curAppStateMode);
                    eventVideoOn();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Moves any busy state other than 2 or 12 back to idle: 4 to 3, 5 to 7 and 10 to 9 with the
     * record icon, and 6 to 8 with the photo icon. Each target is an idle state, so at most one of
     * the sequential checks applies.
     */
    private void eventVideoOff() {
        if (curAppStateMode == 4) {
            curAppStateMode = 3;
            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
        }
        if (curAppStateMode == 5) {
            curAppStateMode = 7;
            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
        }
        if (curAppStateMode == 10) {
            curAppStateMode = 9;
            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_start);
        }
        if (curAppStateMode == 6) {
            curAppStateMode = 8;
            previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_take_photo);
        }
        // The clock is stopped in every state, including idle states where none was running.
        stopRecordingLapseTimeTimer();
    }

    /**
     * Maps a raw level to an icon state: 0–19 gives 3, 20–50 gives 2, 51–99 gives 1, 100 gives 0
     * and 239 gives 5. Any other value, such as a negative number or 150, keeps the default 0.
     */
    private int getBatteryState(int batteryLevel) {
        int batteryState = 0;
        if( batteryLevel < 20 && batteryLevel >= 0){
            batteryState =  3;
        }else if( batteryLevel >= 20 && batteryLevel <= 50){
            batteryState =  2;
        }else if( batteryLevel > 50 && batteryLevel < 100){
            batteryState = 1;
        }else if( batteryLevel == 100){
            batteryState = 0;
        }else if(batteryLevel == 239){
            batteryState = 5;
        }
        return batteryState;
    }

    /**
     * Mirrors the manual recording start for camera-side starts: 3 to 4, 7 to 5 and 9 to 10. The
     * pause icon and the clock restart apply in any state, but the clock only runs in states 4, 5,
     * 6 and 10.
     */
    private void eventVideoOn() {
        if (curAppStateMode == 3) {
            curAppStateMode = 4;
        } else if (curAppStateMode == 7) {
            curAppStateMode = 5;
        } else if (curAppStateMode == 9) {
            curAppStateMode = 10;
        }
        previewView.setCaptureBtnBackgroundResource(R.mipmap.ic_record_pause);
        startRecordingLapseTimeTimer(0);
    }

    /**
     * Runs on the handler's thread when the camera reports that a capture has started. It disables
     * the controls and, for a delay above 1000 ms, shows the same rounded countdown as
     * startPhotoCapture.
     */
    private void eventCaptureStart() {

        previewView.controlAllViewEnable(false);
        previewView.setCaptureBtnEnable(false);
        // The delay stays 0 without the capture-delay capability. Without the remote-capture
        // capability, no countdown runs, but the controls stay disabled until the capture
        // completes.
        int delayMS = 0;
        if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_REMOTE_CAPTURE)) {
            if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_CAPTURE_DELAY)) {
                delayMS = cameraProperties.getCurrentCaptureDelay();
            }
            // This check uses ≤ 1000, unlike the < 1000 check in startPhotoCapture. A delay of
            // exactly 1000 ms therefore gets a countdown only on that path.
            if (delayMS <= 1000) return;
            int delayTime = delayMS;
            // Created on the handler's thread, so ticks arrive on the same looper that processes
            // SDK events.
            CountDownTimer recordingTimer = new CountDownTimer(delayMS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished > delayTime) {
                        millisUntilFinished = millisUntilFinished - (millisUntilFinished - delayTime);
                    }
                    if (millisUntilFinished == delayTime) {
                        millisUntilFinished = millisUntilFinished - 1;
                    }
                    AppLog.e(TAG, "拍照倒计时 " + millisUntilFinished);
                    int second = (int) (millisUntilFinished / 1000) + 1;
                    AppLog.e(TAG, "拍照倒计时 " + second);
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setCountDownText("" + second);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    AppLog.e(TAG, "拍照结束");
                    previewHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            previewView.setCountDownViewVisibility(View.GONE, 0);
                        }
                    });
                }
            };
            // This sleep holds the handler's thread for 500 ms before the countdown starts, and
            // other messages wait behind it.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordingTimer.start();
            previewHandler.post(new Runnable() {
                @Override
                public void run() {
                    previewView.setCountDownViewVisibility(View.VISIBLE, delayTime);
                }
            });
        }
    }

    /**
     * Registers every camera event this screen listens for, plus two customize events. It clears
     * isDelEvent, so a later delEvent removes them again.
     */
    public void addEvent() {
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_FULL);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_ON);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_OFF);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_COMPLETE);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_CONNECTION_DISCONNECTED);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_START);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_BATTERY_LEVEL_CHANGED);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_TIMELAPSE_STOP);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_FILE_ADDED);
        sdkEvent.addCustomizeEvent(ICatchCamProperty.ICH_CAM_CAP_BATTERY_LEVEL);// 设置电量显示
        sdkEvent.addCustomizeEvent(53761);
        sdkEvent.addEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_RECORDING_TIME);
        // Reset here, so the add and delete calls pair up across repeated screen visits.
        isDelEvent = false;
    }

    public void unregisterWifiSSReceiver() {
    }

    /**
     * Removes the same set of listeners addEvent registered. It does so only while the camera is
     * connected and only once per addEvent.
     */
    public void delEvent() {
        if (curCamera != null && curCamera.isConnected() && !isDelEvent) {
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_FULL);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_ON);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_START);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_CONNECTION_DISCONNECTED);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_OFF);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_BATTERY_LEVEL_CHANGED);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_COMPLETE);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_TIMELAPSE_STOP);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_FILE_ADDED);
            sdkEvent.delCustomizeEventListener(ICatchCamProperty.ICH_CAM_CAP_BATTERY_LEVEL);
            sdkEvent.delCustomizeEventListener(53761);
            sdkEvent.delEventListener(ICatchCamEventID.ICH_CAM_EVENT_VIDEO_RECORDING_TIME);

            isDelEvent = true;
        }
    }

    /**
     * Synchronized, so concurrent callers do not both tear down the global listeners. It returns
     * the camera's disconnect result, or false when there is no camera.
     */
    public synchronized boolean disconnectCamera() {
        if (curCamera != null) {
            GlobalInfo.getInstance().delEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_IN);
            GlobalInfo.getInstance().delEventListener(ICatchCamEventID.ICH_CAM_EVENT_SDCARD_OUT);
            GlobalInfo.getInstance().delEventListener(ICatchCamEventID.ICH_CAM_EVENT_TIMELAPSE_STOP);
            // The three global listeners are removed before GlobalInfo.delete and before the
            // camera disconnects.
            GlobalInfo.getInstance().delete();
            return curCamera.disconnect();
        }
        return false;
    }

    /**
     * Applies a new view size to a running stream 200 ms after the call, giving the layout time to
     * settle.
     */
    public void redrawSurface() {
        previewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when no stream is running, or when the panorama renderer draws the
                // frames instead of cameraStreaming.
                if (!curCamera.isStreamReady || AppInfo.enableRender) {
                    return;
                }
                final int surfaceViewWidth = previewView.getSurfaceViewWidth();
                final int surfaceViewHeight = previewView.getSurfaceViewHeight();
                AppLog.i(TAG, "SurfaceViewWidth=" + surfaceViewWidth + " SurfaceViewHeight=" + surfaceViewHeight);
                // Returns only when both dimensions are 0 or less. A single zero dimension is
                // still passed on to setViewParam.
                if (surfaceViewWidth <= 0 && surfaceViewHeight <= 0) {
                    return;
                }
                cameraStreaming.setViewParam(surfaceViewWidth, surfaceViewHeight);
                cameraStreaming.setSurfaceViewArea();
            }
        }, 200);
    }

    public float getZoomViewProgress() {
        float value = previewView.getZoomViewProgress();
        AppLog.d(TAG, "getZoomViewProgress value=" + value);
        // The value is read a second time for the return, after the logged read.
        return previewView.getZoomViewProgress();
    }

    public void delConnectFailureListener() {

    }

    public void setDrawingArea(int width, int height) {

    }

    /**
     * Fully tears down streaming and the clock. With rendering enabled, the panorama player is
     * stopped and released; otherwise, the streaming wrapper is stopped. In both paths this
     * happens only while the stream is ready.
     */
    public void destroyPreview() {
        if (AppInfo.enableDumpVideo) {
            ICatchPancamConfig.getInstance().disableDumpTransportStream(true);
        }
        hasInitSurface = false;
        // With rendering enabled, the isStreamReady flag is cleared after stop and release. In the
        // other path it is cleared before the stop, as stopPreview does.
        if (AppInfo.enableRender) {
            if (panoramaPreviewPlayback != null) {
                if (curCamera.isStreamReady) {
                    panoramaPreviewPlayback.stop();
                    panoramaPreviewPlayback.release();
                    curCamera.isStreamReady = false;
                }
            }
        } else {
            if (curCamera.isStreamReady) {
                curCamera.isStreamReady = false;
                cameraStreaming.stop();
            }
        }
        // Called directly, so destroyPreview must run on the thread that owns the views.
        stopRecordingLapseTimeTimer();
    }

    /**
     * Leaves the preview for another activity in timed steps. It first waits, then destroys the
     * preview and removes the listeners, then starts the activity after another 200 ms.
     */
    public void redirectToAnotherActivity(Context context, Class<?> cls) {
        AppLog.i(TAG, "pbBtn is clicked curAppStateMode=" + curAppStateMode);
        previewView.showLoading();
        AppLog.i(TAG, "curAppStateMode =" + curAppStateMode);
        // The wait is 600 ms, or 2000 ms for one specific camera name, before the preview is torn
        // down.
        int pbDelayTime = 600;
        if (TextUtils.equals(curCamera.getCameraFixedInfo().getCameraName(), "C200+")) {
            pbDelayTime = 2000;
        }
        previewHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroyPreview();
                delEvent();
                previewHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView.hideLoading();
                        Intent intent = new Intent();
                        AppLog.i(TAG, "intent:" + "start PbMainActivity.class");
                        intent.setClass(context, cls);
                        // The target activity receives the current state number under the key
                        // app_cur_mode, so it can tell which mode the user came from.
                        intent.putExtra("app_cur_mode", curAppStateMode);
                        context.startActivity(intent);
                        AppLog.i(TAG, "intent:" + "end start PbMainActivity.class");
                    }
                }, 200);
                AppLog.i(TAG, "end processing for responsing pbBtn clicking");
            }
        }, pbDelayTime);
    }

    /**
     * Returns busy photo states to idle (2 to 1, 12 to 11, 6 to 8) and re-enables the controls and
     * the capture button. Any other state is left as it is.
     */
    private void eventCaptureCompleted() {
        if (curAppStateMode == 12
                || curAppStateMode == 2
                || curAppStateMode == 6
        ) {
            previewView.setCountDownViewVisibility(View.GONE, 0);
            previewView.setCaptureBtnEnable(true);
            previewView.controlAllViewEnable(true);
            if (curAppStateMode == 2) {
                curAppStateMode = 1;
            } else if (curAppStateMode == 12) {
                curAppStateMode = 11;
            } else if (curAppStateMode == 6) {
                curAppStateMode = 8;
            }
        }
    }

}
