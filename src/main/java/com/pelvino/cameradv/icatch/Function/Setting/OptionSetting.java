/*
 * Shows the camera's settings pickers and writes the user's choice back to the camera.
 * showSettingDialog maps the tapped setting's string resource id to a dialog builder. Each builder
 * reads an option list and the current value from the property objects captured when this object
 * is built, preselects the matching entry and shows it through showOptionDialog. On a tap, most
 * builders show the listener's loading state, write the choice on a new worker thread, then post
 * hideLoading and onOptionSettingComplete back through a Handler; a few write directly in the
 * click handler. Callers must register a listener and call showSettingDialog first, because
 * dialogs are built on the stored activity and callbacks use the listener without a null check.
 */
package com.pelvino.cameradv.icatch.Function.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.Function.BaseProperties;
import com.pelvino.cameradv.icatch.Function.SDKEvent;
import com.pelvino.cameradv.icatch.Listener.OnSettingCompleteListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.data.type.TimeLapseInterval;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：选项设置
 *
 */
public class OptionSetting {

    /**
     * Log tag passed to every AppLog call in this class; the time-lapse mode dialog logs under its
     * own separate tag through android.util.Log instead.
     */
    private static final String TAG = "OptionSetting";
    // 回调接口
    private OnSettingCompleteListener onSettingCompleteListener;
    /**
     * Both context and activity are assigned the same Activity by showSettingDialog.
     * showOptionDialog builds its dialogs from activity, not from the context argument the public
     * builders receive, so activity must be set before any of them is called directly.
     */
    private Context context;
    /**
     * Created with the no-argument Handler constructor when OptionSetting is constructed, so it
     * binds to that thread's Looper. Worker threads post their hideLoading/onOptionSettingComplete
     * runnables here, so this object must be constructed on the UI thread for those callbacks to
     * run there.
     */
    private final SettingHandler handler = new SettingHandler();
    // 相机
    private final MyCamera myCamera = CameraManager.getInstance().getCurCamera();
    /**
     * The camera and its three property objects are fetched once, during field initialisation. A
     * null current camera makes construction throw at getBaseProperties, and a camera made current
     * later is not seen by an existing OptionSetting.
     */
    private final BaseProperties baseProperties = myCamera.getBaseProperties();
    private final CameraProperties cameraProperties = myCamera.getCameraProperties();
    private final CameraAction cameraAction = myCamera.getCameraAction();
    private String password;
    private String wifiSsid;
    private AlertDialog alertDialog;
    private SDKEvent sdkEvent;
    private Activity activity;

    /**
     * 设置监听器
     *
     * @param onSettingCompleteListener the listener for setting complete
     */
    public void addSettingCompleteListener(OnSettingCompleteListener onSettingCompleteListener) {
        // Holds a single listener; a second call replaces the first. The dialog callbacks below
        // call it without a null check, so it has to be registered before the user picks an
        // option.
        this.onSettingCompleteListener = onSettingCompleteListener;
    }

    /*     显示setting option*/
    public void showSettingDialog(int clickedItem, Activity activity) {
        // Storing the activity here is what lets showOptionDialog and the getString calls in the
        // format and reset callbacks work; those read the fields, not the arguments passed down.
        this.context = activity;
        this.activity = activity;
        // Dispatches on the resource id of the tapped row. An id that matches none of the branches
        // shows nothing and changes nothing.
        if (clickedItem == R.string.setting_image_size) {
            showImageSizeOptionDialog(activity);
        }else if (clickedItem == R.string.setting_video_size) {
            showVideoSizeOptionDialog(activity);
        }else if (clickedItem == R.string.setting_capture_delay) {
            showDelayTimeOptionDialog(activity);
        }
        else if(clickedItem == R.string.title_burst) {
            showBurstOptionDialog(activity);
        }
        else if(clickedItem == R.string.title_awb) {
            showWhiteBalanceOptionDialog(activity);
        }
        else if(clickedItem == R.string.setting_power_supply) {
            showElectricityFrequencyOptionDialog(activity);
        }
        else if(clickedItem == R.string.setting_datestamp) {
            showDateStampOptionDialog(activity);
        }else if(clickedItem == R.string.setting_format) {
            // The format confirmation is only reachable when the camera reports an SD card;
            // otherwise an informational alert is shown and the method returns without formatting.
            if (!cameraProperties.isSDCardExist()) {
                sdCardIsNotReadyAlert(context);
                return;
            }
            showFormatConfirmDialog(context);
        }
        else if(clickedItem == R.string.setting_time_lapse_interval) {
            // timeLapsePreviewMode is the value the time-lapse mode dialog stores on the camera
            // object: 0 opens the still interval list, any other value opens the video interval
            // list.
            if(myCamera.timeLapsePreviewMode == 0){

                showStillTimeLapseIntervalDialog(context);
            }
            else{
                showVideoTimeLapseIntervalDialog(context);
            }


        }
        else if (clickedItem == R.string.setting_time_lapse_duration) {
            showTimeLapseDurationDialog(activity);
        }
        else if(clickedItem == R.string.title_timeLapse_mode) {
            showTimeLapseModeDialog(activity);
        }
        else if(clickedItem == R.string.slowmotion) {
            showSlowMotionDialog(activity);
        }
        else if(clickedItem == R.string.upside) {
            showUpsideDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_exposure_compensation) {
            showExposureCompensationDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_video_file_length) {
            showVideoFileLengthDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_screen_saver) {
            showScreenSaverDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_auto_power_off) {
            showAutoPowerOffDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_fast_motion_movie) {
            showFastMotionMovieDialog(activity);
        }
        else if(clickedItem == R.string.setting_title_image_stabilization) {
            showEisSwitchDialog(activity);
        }
        else if(clickedItem == R.string.wide_dynamic) {
            showWideDynamicSwitchDialog(activity);
        }
        else if(clickedItem == R.string.microphone) {
            showRecordAudioSwitchDialog(activity);
        }
        else if(clickedItem == R.string.ldc) {
            showLdcSwitchDialog(activity);
        }
        else if(clickedItem == R.string.iso) {
            showIsoDialog(activity);
        }
        else if(clickedItem == R.string.beep) {
            showBeepSwitchDialog(activity);
        }
        else if(clickedItem == R.string.fov) {
            showFovDialog(activity);
        }
        else if(clickedItem == R.string.video_quality) {
            showVideoQualityDialog(activity);
        }
        else if(clickedItem == R.string.acutance) {
            showAcutanceDialog(activity);
        }
        else if(clickedItem == R.string.camera_effect) {
            showEffectDialog(activity);
        }
        else if(clickedItem == R.string.ae_meter) {
            showAEMeterDialog(activity);
        }
        else if(clickedItem == R.string.long_exposure) {
            showLongExposureDialog(activity);
        }
        else if(clickedItem == R.string.image_quality) {
            showImageQualityDialog(activity);
        }else if(clickedItem == R.string.reset_camera) {
            // Reset is confirmed through its own dialog rather than an option list.
            sdResetCameraAlert(context);
        }
    }

    /**
     * Builds a confirmation dialog for a camera reset. Only the positive button acts: it shows
     * loading, runs resetCamera on a worker thread and reports success or failure through the
     * listener.
     */
    private void sdResetCameraAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(activity.getString(R.string.reset_camera_hint));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // Left empty because AlertDialog buttons already dismiss the dialog after their click,
            // so cancel needs no extra work.
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 弹出提示
                final Handler handler = new Handler();
                // The Handler just above is created inside onClick, which runs on the UI thread,
                // so it posts back to the UI thread. It shadows the class field of the same name.
                onSettingCompleteListener.showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The camera reset runs on a new thread so the camera call stays off the
                        // UI thread while the loading indicator is visible.
                        boolean isReset = myCamera.getCameraProperties().resetCamera();
                        // The boolean is turned into a string resource id, declared final so the
                        // posted runnable can capture it. The same id is compared again below to
                        // decide whether to signal completion.
                        final int message = isReset ? R.string.text_operation_success : R.string.text_operation_failed;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.showMessage(activity.getString(message));
                                // resetCameraComplete fires only on success, and only after the
                                // loading indicator is hidden and the result message shown; a
                                // failed reset shows the failure text and nothing more.
                                if (message == R.string.text_operation_success) {
                                    onSettingCompleteListener.resetCameraComplete();
                                }
                            }
                        });

                    }
                }).start();
            }
        });
        builder.create().show();
    }

    // 画质设置
    public void showImageQualityDialog(Context context) {
        // Shows the image-quality options. Like most builders below, it matches the camera's
        // current setting string against the option list to preselect an entry, then applies a tap
        // on a worker thread and reports back through the handler.
        String title = context.getResources().getString(R.string.image_quality);
        String[] imageQualityUIString = baseProperties.getImageQuality().getValueList();
        // With no option list from the camera, the method only logs and returns; no dialog appears
        // and the listener is not called. The log text names a different list but marks this case.
        if (imageQualityUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = imageQualityUIString.length;
        String curValue =  baseProperties.getImageQuality().getCurrentUiStringInSetting();
        // Starts at 0 so the first entry is checked when the current value matches nothing. The
        // loop keeps the last match: for options A, B, C with current value C, curIndex ends at 2.
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (imageQualityUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The last argument, true, makes the dialog cancelable, so back or an outside tap closes
        // it without writing anything.
        showOptionDialog(title, imageQualityUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                // Order matters here: loading is shown and the dialog closed on the UI thread, the
                // camera write happens on the worker thread, and the UI callbacks are posted back
                // afterwards.
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // position is the tapped index in the array shown, which here is the
                        // camera's full list, so it can be passed straight to setValueByPosition.
                        baseProperties.getImageQuality().setValueByPosition(position);
                        // Posts through the field handler so hideLoading and
                        // onOptionSettingComplete run on the thread that constructed this object,
                        // not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 长曝光设置
    public void showLongExposureDialog(Context context) {
        // Shows the long-exposure options with the same preselect, worker-thread write and posted
        // callbacks as image quality.
        String title = context.getResources().getString(R.string.long_exposure);
        String[] longExposureUIString = baseProperties.getLongExposure().getValueList();
        if (longExposureUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = longExposureUIString.length;
        // Unlike image quality, the current value comes from the preview-side UI string, so
        // preselection depends on that string matching an entry of getValueList exactly.
        String curValue =  baseProperties.getLongExposure().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (longExposureUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, longExposureUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the tapped index of the full long-exposure list on the worker
                        // thread; the dialog has already been dismissed by this point.
                        baseProperties.getLongExposure().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // 测光设置
    public void showAEMeterDialog(Context context) {
        // Shows the metering options, preselecting the entry equal to the current setting string,
        // with the same worker-thread write as image quality.
        String title = context.getResources().getString(R.string.ae_meter);
        String[] aeMeterUIString = baseProperties.getAeMeter().getValueList();
        if (aeMeterUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = aeMeterUIString.length;
        String curValue =  baseProperties.getAeMeter().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (aeMeterUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // A tap runs the listener passed here, which receives the index within aeMeterUIString.
        showOptionDialog(title, aeMeterUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // setValueByPosition runs off the UI thread; the listener only learns the
                        // outcome through onOptionSettingComplete, since this call's result is not
                        // checked.
                        baseProperties.getAeMeter().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // 特效设置
    public void showEffectDialog(Context context) {
        // Shows the effect options; the flow matches the other list builders, with the current
        // setting string used for preselection.
        String title = context.getResources().getString(R.string.camera_effect);
        String[] effectUIString = baseProperties.getEffect().getValueList();
        if (effectUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = effectUIString.length;
        // equals is called on each list entry, not on curValue, so a null current value simply
        // matches nothing and leaves curIndex at 0.
        String curValue =  baseProperties.getEffect().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (effectUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, effectUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen effect index is written on the worker thread before
                        // completion is posted back.
                        baseProperties.getEffect().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // 锐度设置
    public void showAcutanceDialog(Context context) {
        // Shows the sharpness options with the standard flow: preselect from the current setting
        // string, write on a worker thread, post completion.
        String title = context.getResources().getString(R.string.acutance);
        String[] acutanceUIString = baseProperties.getAcutance().getValueList();
        if (acutanceUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = acutanceUIString.length;
        String curValue =  baseProperties.getAcutance().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (acutanceUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The dialog is cancelable; closing it without a tap leaves the camera setting unchanged
        // and no listener method is called.
        showOptionDialog(title, acutanceUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen acutance index on the worker thread.
                        baseProperties.getAcutance().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);

    }

    // 视频码率设置
    public void showVideoQualityDialog(Context context) {
        // Shows the video-quality options with the same preselect and worker-thread write as the
        // other list builders.
        String title = context.getResources().getString(R.string.video_quality);
        String[] videoQualityUIString = baseProperties.getVideoQuality().getValueList();
        if (videoQualityUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = videoQualityUIString.length;
        String curValue =  baseProperties.getVideoQuality().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (videoQualityUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The listener passed here closes over position and the handler field, so the posted
        // runnable reaches the listener on the handler's thread.
        showOptionDialog(title, videoQualityUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The selected video-quality index is sent to the camera off the UI
                        // thread.
                        baseProperties.getVideoQuality().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }
    // 视角设置
    public void showFovDialog(Context context) {
        // Shows field-of-view options using the standard list flow.
        String title = context.getResources().getString(R.string.fov);
        String[] fovUIString = baseProperties.getFov().getValueList();
        if (fovUIString == null) {
            AppLog.e(TAG, "fovUIString == null");
            return;
        }
        int size = fovUIString.length;
        // The setting-side UI string is matched against entries returned by getValueList to find
        // the checked row.
        String curValue =  baseProperties.getFov().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (fovUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, fovUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The tapped field-of-view index goes to the camera on the worker thread.
                        baseProperties.getFov().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }
    // 指令音设置
    public void showBeepSwitchDialog(Context context) {
        // Shows the beep options; a null list ends the method after logging, with no dialog.
        String title = context.getResources().getString(R.string.beep);
        String[] beepUIString = baseProperties.getBeep().getValueList();
        if (beepUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = beepUIString.length;
        // As elsewhere, the loop calls equals on each entry, so a null entry in the list would
        // throw here.
        String curValue =  baseProperties.getBeep().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (beepUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, beepUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen beep index is applied on the worker thread, then completion
                        // is posted.
                        baseProperties.getBeep().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // ISO设置
    public void showIsoDialog(Context context) {
        // Shows the ISO options using the same pattern: setting-string preselection, worker-thread
        // write, posted completion.
        String title = context.getResources().getString(R.string.iso);
        String[] isoUIString = baseProperties.getIso().getValueList();
        if (isoUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = isoUIString.length;
        String curValue =  baseProperties.getIso().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (isoUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The checked row is the last entry equal to the current ISO setting string, or row 0 if
        // none is equal.
        showOptionDialog(title, isoUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The ISO index is written off the UI thread.
                        baseProperties.getIso().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // Ldc下拉
    public void showLdcSwitchDialog(Context context) {
        // Shows the LDC options using the same pattern as the other list builders.
        String title = context.getResources().getString(R.string.ldc);
        String[] ldcUIString = baseProperties.getLdc().getValueList();
        if (ldcUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = ldcUIString.length;
        String curValue =  baseProperties.getLdc().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (ldcUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // Single-choice rows do not close the dialog on a tap, so the listener below dismisses it
        // itself.
        showOptionDialog(title, ldcUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen LDC index on the worker thread.
                        baseProperties.getLdc().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // RecordAudio下拉
    public void showRecordAudioSwitchDialog(Context context) {
        // Shows the microphone options, read from getRecordAudio, with the standard flow.
        String title = context.getResources().getString(R.string.microphone);
        String[] recordAudioUIString = baseProperties.getRecordAudio().getValueList();
        if (recordAudioUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = recordAudioUIString.length;
        String curValue =  baseProperties.getRecordAudio().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (recordAudioUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // Cancelable dialog; the write only happens when a row is tapped.
        showOptionDialog(title, recordAudioUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen record-audio index is applied off the UI thread.
                        baseProperties.getRecordAudio().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // 宽动态下拉
    public void showWideDynamicSwitchDialog(Context context) {
        // Shows the wide-dynamic options using the same pattern.
        String title = context.getResources().getString(R.string.wide_dynamic);
        String[] wideDynamicUIString = baseProperties.getWideDynamic().getValueList();
        if (wideDynamicUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = wideDynamicUIString.length;
        String curValue =  baseProperties.getWideDynamic().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (wideDynamicUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The listener receives the index within wideDynamicUIString, which is the camera's full
        // list.
        showOptionDialog(title, wideDynamicUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen wide-dynamic index on the worker thread.
                        baseProperties.getWideDynamic().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }


    // EIS下拉
    public void showEisSwitchDialog(Context context) {
        // Shows the image-stabilisation options. Unlike most builders, the tap writes the value
        // directly in the click handler on the UI thread, with no loading indicator and no posted
        // callback.
        String title = context.getResources().getString(R.string.setting_title_image_stabilization);
        String[] eisUIString = baseProperties.getEis().getValueList();
        if (eisUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = eisUIString.length;
        String curValue =  baseProperties.getEis().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (eisUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, eisUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Set, dismiss, then notify, all synchronously: onOptionSettingComplete runs only
                // after setValueByPosition has returned.
                baseProperties.getEis().setValueByPosition(which);
                dialog.dismiss();
                onSettingCompleteListener.onOptionSettingComplete();
            }
        },true);
    }

    // 快速移动摄像下拉
    public void showFastMotionMovieDialog(Context context) {
        // Shows the fast-motion movie options, preselected from the preview-side UI string and
        // applied synchronously in the click handler.
        String title = context.getResources().getString(R.string.setting_title_fast_motion_movie);
        String[] fastMotionMovieUIString = baseProperties.getFastMotionMovie().getValueList();
        if (fastMotionMovieUIString == null) {
            AppLog.e(TAG, "fastMotionMovieUIString == null");
            return;
        }
        int size = fastMotionMovieUIString.length;
        String curValue =  baseProperties.getFastMotionMovie().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (fastMotionMovieUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, fastMotionMovieUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The write happens on the UI thread inside onClick, before the dialog is
                // dismissed and the listener notified.
                baseProperties.getFastMotionMovie().setValueByPosition(which);
                dialog.dismiss();
                onSettingCompleteListener.onOptionSettingComplete();
            }
        },true);
    }

    // 自动关机下拉
    public void showAutoPowerOffDialog(Context context) {
        // Shows the auto power-off options, preselected from the preview-side UI string, with the
        // worker-thread write.
        String title = context.getResources().getString(R.string.setting_title_auto_power_off);
        String[] autoPowerOffUIString = baseProperties.getAutoPowerOff().getValueList();
        if (autoPowerOffUIString == null) {
            AppLog.e(TAG, "autoPowerOffUIString == null");
            return;
        }
        int size = autoPowerOffUIString.length;
        String curValue =  baseProperties.getAutoPowerOff().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (autoPowerOffUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // The tapped index is passed through unchanged because the shown array is the full camera
        // list.
        showOptionDialog(title, autoPowerOffUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Applies the chosen auto power-off index on the worker thread.
                        baseProperties.getAutoPowerOff().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    //  屏幕保护下拉
    public void showScreenSaverDialog(Context context) {
        // Shows the screen-saver options with the worker-thread pattern; the current value comes
        // from the preview-side UI string.
        String title = context.getResources().getString(R.string.setting_title_screen_saver);
        final String[] screenSaverUIString = baseProperties.getScreenSaver().getValueList();
        if (screenSaverUIString == null) {
            AppLog.e(TAG, "screenSaverUIString == null");
            return;
        }
        int size = screenSaverUIString.length;
        String curValue =  baseProperties.getScreenSaver().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (screenSaverUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, screenSaverUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The screen-saver index is written off the UI thread before completion is
                        // posted.
                        baseProperties.getScreenSaver().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();
            }
        },true);
    }

    // 倒置下拉
    private void showUpsideDialog(Context context) {
        // Shows the upside options, matched against the setting-side string and written on a
        // worker thread.
        String title = context.getResources().getString(R.string.upside);
        final String[] upsideUIString = baseProperties.getUpside().getValueList();
        if (upsideUIString == null) {
            AppLog.e(TAG, "upsideUIString == null");
            return;
        }
        int size = upsideUIString.length;
        String curValue =  baseProperties.getUpside().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (upsideUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, upsideUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen upside index on the worker thread.
                        baseProperties.getUpside().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 慢动作下拉
    private void showSlowMotionDialog(Context context) {
        // Shows the slow-motion options; the title comes from title_slow_motion, not from the
        // slowmotion id that routed here. The tap writes synchronously on the UI thread.
        String title = context.getResources().getString(R.string.title_slow_motion);
        String[] slowmotionUIString = baseProperties.getSlowMotion().getValueList();
        if (slowmotionUIString == null) {
            AppLog.e(TAG, "slowmotionUIString == null");
            return;
        }
        int size = slowmotionUIString.length;
        String curValue =  baseProperties.getSlowMotion().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (slowmotionUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, slowmotionUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Synchronous write inside onClick, followed by dismiss and the completion
                // callback, with no loading indicator.
                baseProperties.getSlowMotion().setValueByPosition(which);
                dialog.dismiss();
                onSettingCompleteListener.onOptionSettingComplete();
            }
        },true);
    }

    //  延时摄影下拉
    private void showTimeLapseModeDialog(Context context) {
        // Shows the time-lapse mode choices. Picking one sends nothing to the camera: it stores
        // the index on the camera object, where showSettingDialog later reads it to pick the still
        // or video interval dialog.
        String title = context.getResources().getString(R.string.title_timeLapse_mode);
        String[] timeLapseModeUIString = baseProperties.getTimeLapseMode().getValueList();
        if (timeLapseModeUIString == null) {
            AppLog.e(TAG, "timeLapseModeString == null");
            return;
        }
        int size = timeLapseModeUIString.length;
        String curValue =  baseProperties.getTimeLapseMode().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            // Each entry is logged under a separate tag before the comparison.
            Log.d("tigertiger", "timeLapseModeString[i] ="+timeLapseModeUIString[i]);
            String temp = timeLapseModeUIString[i];
            // This is the only preselect loop that skips null entries, so a null in this list does
            // not throw here.
            if (temp != null) {
                if (temp.equals(curValue)){

                    curIndex = i;
                }
            }
        }
        showOptionDialog(title, timeLapseModeUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The tapped index itself is stored, so mode 0 is whatever entry is first in the
                // list shown; both interval dialogs and the branch in showSettingDialog rely on 0
                // versus non-zero.
                myCamera.timeLapsePreviewMode = which;
                dialog.dismiss();
                // settingTimeLapseModeComplete receives the same index and runs before the generic
                // onOptionSettingComplete.
                onSettingCompleteListener.settingTimeLapseModeComplete(which);
                onSettingCompleteListener.onOptionSettingComplete();
                Log.d("tigertiger", "showTimeLapseModeDialog  timeLapseMode ="+which);
            }
        },true);
    }

    // 拍摄时长下拉
    private void showTimeLapseDurationDialog(Context context) {
        // Shows the time-lapse duration choices. It uses getValueStringList and the raw current
        // value, so preselection compares raw value strings rather than UI strings.
        String title = context.getResources().getString(R.string.setting_time_lapse_duration);
        final String[] videoTimeLapseDurationString = baseProperties.getTimeLapseDuration().getValueStringList();
        if (videoTimeLapseDurationString == null) {
            AppLog.e(TAG, "videoTimeLapseDurationString == null");
            return;
        }
        int size = videoTimeLapseDurationString.length;
        String curValue =  baseProperties.getTimeLapseDuration().getCurrentValue();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (videoTimeLapseDurationString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        // Rows are the raw value strings, and the tapped index is the position in that full list.
        showOptionDialog(title, videoTimeLapseDurationString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The duration index is applied on the worker thread.
                        baseProperties.getTimeLapseDuration().setValueByPosition(position);       // 持续时间
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 时间间隔下拉
    private void showStillTimeLapseIntervalDialog(Context context) {

        // Shows the still time-lapse interval choices, hiding every entry whose numeric value is
        // 0.
        String title = context.getResources().getString(R.string.setting_time_lapse_interval);
        AppLog.e(TAG, "showTimeLapseIntervalDialog timeLapsePreviewMode:" + myCamera.timeLapsePreviewMode);
        // When reached from showSettingDialog the mode is 0 here, so this picks the still interval
        // object; the ternary re-reads the same field.
        TimeLapseInterval timeLapseInterval = myCamera.timeLapsePreviewMode == 0 ?
                baseProperties.getTimeLapseStillInterval() :
                baseProperties.getTimeLapseVideoInterval();


        // valueStringList and valueStringInt are read as parallel arrays indexed by the same i, so
        // they must have the same length; neither is null-checked.
        String[] valueStringList = timeLapseInterval.getValueStringList();
        int[] valueStringInt =timeLapseInterval.getValueStringInt();
        String curValue = timeLapseInterval.getCurrentValue();
        int curIndex = 0;

        List<String> listValueStringList = new ArrayList<>();
        for (int i = 0; i < valueStringList.length; i++) {
            // Entries whose parallel numeric value is 0 are left out of the dialog.
            if(valueStringInt[i]!=0){

                if (valueStringList[i].equals(curValue)) {
                    curIndex = i;
                }
                listValueStringList.add(valueStringList[i]);
            }
        }
        curIndex--;

        String[] stillTimeLapseIntervalString = listValueStringList.toArray(new String[listValueStringList.size()]);

        if (stillTimeLapseIntervalString == null) {
            AppLog.e(TAG, "videoTimeLapseIntervalString == null");
            return;
        }
        showOptionDialog(title, stillTimeLapseIntervalString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        timeLapseInterval.setValueByPosition(position+1);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 时间间隔下拉
    private void showVideoTimeLapseIntervalDialog(Context context) {
        // Shows the video time-lapse interval choices, hiding zero-valued entries and mapping each
        // shown row back to the camera's full list.
        String title = context.getResources().getString(R.string.setting_time_lapse_interval);
        AppLog.e(TAG, "showTimeLapseIntervalDialog timeLapsePreviewMode:" + myCamera.timeLapsePreviewMode);
        // Reached from showSettingDialog only when the mode is non-zero, so this picks the video
        // interval object.
        TimeLapseInterval timeLapseInterval = myCamera.timeLapsePreviewMode == 0 ?
                baseProperties.getTimeLapseStillInterval() :
                baseProperties.getTimeLapseVideoInterval();


        String[] valueStringList = timeLapseInterval.getValueStringList();
        int[] valueStringInt =timeLapseInterval.getValueStringInt();
        String curValue = timeLapseInterval.getCurrentValue();
        int curIndex = 0;

        List<String> listValueStringList = new ArrayList<>();
        List<Integer> listValuePosition = new ArrayList<>();
        for (int i = 0; i < valueStringList.length; i++) {
            // The same filter as in the still version. curIndex is the position in the shown list,
            // and listValuePosition maps each shown position back to the camera's full list.
            if(valueStringInt[i]!=0){

                if (valueStringList[i].equals(curValue)) {
                    // Example: values [0, 5, 10] with current string at index 2 keep full
                    // positions 1 and 2; curIndex becomes 1, the shown index of that entry.
                    curIndex = listValueStringList.size();
                }
                listValueStringList.add(valueStringList[i]);
                // Recording i next to each kept string keeps the two lists the same length, so
                // shown row k maps to full position listValuePosition.get(k).
                listValuePosition.add(i);
            }
        }
        String[] videoTimeLapseIntervalString = listValueStringList.toArray(new String[listValueStringList.size()]);

        if (videoTimeLapseIntervalString == null) {
            AppLog.e(TAG, "videoTimeLapseIntervalString == null");
            return;
        }
        // The dialog shows only the filtered strings, so the tap position must be translated
        // before it reaches the camera.
        showOptionDialog(title, videoTimeLapseIntervalString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Translates the shown row back: in the example above, tapping row 0 sets
                        // full position 1.
                        timeLapseInterval.setValueByPosition(listValuePosition.get(position));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }



    // 自拍时间下拉
    private void showDelayTimeOptionDialog(Context context, final OnSettingCompleteListener settingCompleteListener) {
        // Shows the capture-delay choices and notifies the listener passed in, not the stored one.
        // The write happens synchronously in the click handler, without the loading indicator or
        // worker thread.
        String title = context.getResources().getString(R.string.setting_capture_delay);
        final String[] delayTimeUIString = baseProperties.getCaptureDelay().getValueList();
        if (delayTimeUIString == null) {
            AppLog.e(TAG, "delayTimeUIString == null");
            return;
        }
        int size = delayTimeUIString.length;
        String curValue =  baseProperties.getCaptureDelay().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (delayTimeUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }

        showOptionDialog(title, delayTimeUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                // Runs on the UI thread inside onClick, before dismiss and before
                // settingCompleteListener is notified.
                baseProperties.getCaptureDelay().setValueByPosition(position);
                dialog.dismiss();
                settingCompleteListener.onOptionSettingComplete();
            }
        },true);

    }

    // image size setting
    public void showImageSizeOptionDialog(Context context) {
        // Shows image-size choices using two aligned lists: display labels from getValueListUI and
        // raw values from getValueList, both indexed by the same position.
        String title = context.getResources().getString(R.string.stream_set_res_photo);
        List<String> imageSizeUIString = baseProperties.getImageSize().getValueListUI();
        if (imageSizeUIString == null) {
            AppLog.e(TAG, "imageSizeUIString == null");
            return;
        }
        int size = imageSizeUIString.size();
        // Only the label list is null-checked; the raw value list is assumed to have at least as
        // many entries as the labels.
        String[] imageSizeList = imageSizeUIString.toArray(new String[size]);
        List<String> imageValueList = baseProperties.getImageSize().getValueList();
        String curValue = baseProperties.getImageSize().getCurrentValue();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            // Preselection compares raw values, not labels, so entry i of the raw list must
            // describe label i.
            if (imageValueList.get(i).equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, imageSizeList, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The tapped label index doubles as the raw list position because the two
                        // lists are aligned.
                        baseProperties.getImageSize().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 自拍时间下拉
    private void showDelayTimeOptionDialog(Context context) {
        // Shows the capture-delay choices for the one-argument route from showSettingDialog, using
        // the worker-thread write and the stored listener.
        String title = context.getResources().getString(R.string.setting_capture_delay);
        final String[] delayTimeUIString = baseProperties.getCaptureDelay().getValueList();
        if (delayTimeUIString == null) {
            AppLog.e(TAG, "delayTimeUIString == null");
            return;
        }
        int size = delayTimeUIString.length;
        // Preselection uses the preview-side UI string of the capture delay.
        String curValue =  baseProperties.getCaptureDelay().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (delayTimeUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }

        showOptionDialog(title, delayTimeUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen delay index is written on the worker thread.
                        baseProperties.getCaptureDelay().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 视频大小
    private void showVideoSizeOptionDialog(Context context) {
        // Shows video-size choices from aligned label and raw-value lists. In app state modes 9
        // and 10 four labels are rewritten; the raw values and the written value are left
        // unchanged.
        String title = context.getResources().getString(R.string.stream_set_res_vid);

        List<String> videoSize = baseProperties.getVideoSize().getValueListUI();
        // Declared final because the worker thread reads it to turn the tapped row into the raw
        // value string to write.
        final List<String> videoSizeValueString = baseProperties.getVideoSize().getValueList();
        // Only the label list is null-checked; the raw list is assumed present and at least as
        // long.
        if (videoSize == null) {
            AppLog.e(TAG, "videoSizeUIString == null");
            return;
        }
        int size = videoSize.size();

        // A copy of the labels is built so rewritten labels never alter the list returned by
        // getValueListUI.
        String[] videoSizeUIString = new String[size];
        for (int i = 0; i < videoSize.size(); i++) {
            String str = videoSize.get(i);
            // The app state mode is read from CameraManager on each pass rather than from the
            // myCamera field.
            if (CameraManager.getInstance().getCurCamera().getCurAppStateMode() == 9||
                    CameraManager.getInstance().getCurCamera().getCurAppStateMode() == 10) {

                //只有变速摄影模式下才需要修改
                switch (str){

                    case "1080P 120FPS":
                        str =  "1080P 4X";
                        break;
                    case "1080P 60FPS":
                        str =  "1080P 2X";

                        break;
                    case "720P 120FPS":

                        str =  "720P 4X";
                        break;
                    case "720P 60FPS":

                        str =  "720P 2X";

                        break;

                }

            }
            // Labels outside the four switch cases, and every label in other modes, pass through
            // unchanged.
            videoSizeUIString[i] = str;

        }




        String curValue = baseProperties.getVideoSize().getCurrentValue();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            // Preselection matches the raw value list, so a rewritten label does not affect which
            // row is checked.
            if (videoSizeValueString.get(i).equals(curValue)) {
                curIndex = i;
            }
        }
        // The final false makes this dialog non-cancelable: back and outside taps do not close it,
        // only picking a size does.
        showOptionDialog(title, videoSizeUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw value, not the label, is looked up from the tapped row and
                        // written with setValue instead of setValueByPosition.
                        String value = videoSizeValueString.get(position);
                        baseProperties.getVideoSize().setValue(value);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                // settingVideoSizeComplete runs before the generic
                                // onOptionSettingComplete, both on the handler's thread.
                                onSettingCompleteListener.settingVideoSizeComplete();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },false);
    }

    // SD卡格式化确认
    private void showFormatConfirmDialog(Context context) {
        // Builds the format confirmation; only reached once the SD card check in showSettingDialog
        // has passed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置内容
        builder.setMessage(R.string.setting_format_desc);
        // 取消按钮的响应事件
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // 确定按钮的响应事件
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 弹出提示
                final Handler handler = new Handler();
                onSettingCompleteListener.showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // formatStorage runs on a new thread while the loading indicator is shown;
                        // its boolean picks the success or failure message.
                        boolean isFormatted = cameraAction.formatStorage();
                        final int message;
                        if (isFormatted) {
                            AppLog.i(TAG, "格式化成功");
                            message = R.string.text_operation_success;
                        } else {
                            AppLog.i(TAG, "格式化失败");
                            message = R.string.text_operation_failed;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                // The message text is resolved through the stored activity. Unlike
                                // reset, no extra listener callback follows a successful format.
                                onSettingCompleteListener.showMessage(activity.getString(message));
                            }
                        });
                    }
                }).start();
            }
        });
        // 创建对话框
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // 日期水印下拉
    private void showDateStampOptionDialog(Context context) {
        // Shows date-stamp options with the standard flow: setting-side string preselection and a
        // worker-thread write.
        String title = context.getResources().getString(R.string.setting_datestamp);
        final String[] dateStampUIString = baseProperties.getDateStamp().getValueList();
        if (dateStampUIString == null) {
            AppLog.e(TAG, "dateStampUIString == null");
            return;
        }
        int size = dateStampUIString.length;
        String curValue =  baseProperties.getDateStamp().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (dateStampUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, dateStampUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The chosen date-stamp index is applied on the worker thread.
                        baseProperties.getDateStamp().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);
    }

    // 电源频率下拉
    private void showElectricityFrequencyOptionDialog(Context context) {

        // Shows the power-frequency options using the same flow as the other list builders.
        String title = context.getResources().getString(R.string.setting_power_supply);
        final String[] eleFreUIString = baseProperties.getElectricityFrequency().getValueList();
        if (eleFreUIString == null) {
            AppLog.e(TAG, "eleFreUIString == null");
            return;
        }
        int size = eleFreUIString.length;
        String curValue =  baseProperties.getElectricityFrequency().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (eleFreUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, eleFreUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen frequency index off the UI thread.
                        baseProperties.getElectricityFrequency().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);

    }

    // 白平衡下拉
    private void showWhiteBalanceOptionDialog(Context context) {

        // Shows the white-balance options, preselected from the setting-side UI string.
        String title = context.getResources().getString(R.string.title_awb);
        final String[] whiteBalanceUIString = baseProperties.getWhiteBalance().getValueList();
        if (whiteBalanceUIString == null) {
            AppLog.e(TAG, "whiteBalanceUIString == null");
            return;
        }
        int size = whiteBalanceUIString.length;
        String curValue =  baseProperties.getWhiteBalance().getCurrentUiStringInSetting();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (whiteBalanceUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, whiteBalanceUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The white-balance index is sent to the camera on the worker thread.
                        baseProperties.getWhiteBalance().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);

    }

    // 连拍数目下拉
    private void showBurstOptionDialog(Context context) {

        // Shows burst-count choices, hiding the entry whose numeric value is 1 and mapping shown
        // rows back to full-list positions.
        String title = context.getResources().getString(R.string.title_burst);
        // The integer list and the string array are read as parallel, so burstNumberInt must hold
        // at least as many entries as burstNumberString; neither is null-checked.
        List<Integer> burstNumberInt = baseProperties.getBurst().getValueListInt();
        String[] burstNumberString = baseProperties.getBurst().getValueList();


        // The current burst is read as an int and compared with the numeric list, not with the
        // display strings.
        int curValue =  baseProperties.getBurst().getCurrentValue();
        int curIndex = 0;

        List<String> listBurstNumberString = new ArrayList<>();
        List<Integer> listBurstPosition = new ArrayList<>();
        for (int i = 0; i < burstNumberString.length; i++) {

            String temp = burstNumberString[i];
            int value = burstNumberInt.get(i);

            AppLog.i(TAG,"cur="+curValue +"|iii="+temp);
            // Example: values [1, 3, 5] with current 5 keep full positions 1 and 2, and curIndex
            // becomes 1.
            if (value!= 1){

                if (value == curValue){

                    // curIndex is the position in the shown list. listBurstPosition maps each
                    // shown position back to the full list for setValueByPosition.
                    curIndex = listBurstNumberString.size();
                }

                // The kept string and its full position are added together, so shown row k always
                // maps to listBurstPosition.get(k).
                listBurstNumberString.add(temp);
                listBurstPosition.add(i);
            }
        }



        String[] burstNumberUIString = listBurstNumberString.toArray(new String[listBurstNumberString.size()]);




        showOptionDialog(title, burstNumberUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // In the example above, tapping shown row 0 writes full position 1.
                        baseProperties.getBurst().setValueByPosition(listBurstPosition.get(position));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);

    }

    // 显示option对话框
    private void showOptionDialog(CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener,final boolean isSetListener) {
        // Builds from the stored activity, not a passed context, so showSettingDialog must already
        // have stored one.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // checkedItem marks the preselected row. A checkedItem outside the array's range leaves no
        // row checked.
        builder.setTitle(title)
                .setSingleChoiceItems(items, checkedItem, listener)
                .create();
        // Cancelable for every builder except video size, which passes false so the user has to
        // pick an entry.
        builder.setCancelable(isSetListener);
        builder.show();




    }

    /**
     * Shows a one-button notice when no SD card is present; its button only closes the notice.
     */
    private void sdCardIsNotReadyAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_no_sd);
        builder.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * 曝光补偿
     *
     * @param context
     */
    public void showExposureCompensationDialog(Context context) {
        // Shows the exposure-compensation options, preselected from the preview-side UI string,
        // with the worker-thread write.
        String title = context.getResources().getString(R.string.setting_title_exposure_compensation);
        final String[] exposureCompensationUIString = baseProperties.getExposureCompensation().getValueList();
        if (exposureCompensationUIString == null) {
            AppLog.e(TAG, "exposureCompensationUIString == null");
            return;
        }
        int size = exposureCompensationUIString.length;
        String curValue =  baseProperties.getExposureCompensation().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (exposureCompensationUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, exposureCompensationUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Writes the chosen exposure-compensation index on the worker thread.
                        baseProperties.getExposureCompensation().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);

    }

    /**
     * 显示视频文件长度
     */
    public void showVideoFileLengthDialog(Context context) {
        // Shows the video file length options using the same flow, with preselection from the
        // preview-side UI string.
        String title = context.getResources().getString(R.string.setting_title_video_file_length);
        final String[] videoFileLengthUIString = baseProperties.getVideoFileLength().getValueList();
        if (videoFileLengthUIString == null) {
            AppLog.e(TAG, "videoFileLengthUIString == null");
            return;
        }
        int size = videoFileLengthUIString.length;
        String curValue =  baseProperties.getVideoFileLength().getCurrentUiStringInPreview();
        int curIndex = 0;
        for (int i = 0; i < size; i++) {
            if (videoFileLengthUIString[i].equals(curValue)) {
                curIndex = i;
            }
        }
        showOptionDialog(title, videoFileLengthUIString, curIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int position) {
                onSettingCompleteListener.showLoading();
                dialog.dismiss();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The file-length index is applied on the worker thread before completion
                        // is posted.
                        baseProperties.getVideoFileLength().setValueByPosition(position);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onSettingCompleteListener.hideLoading();
                                onSettingCompleteListener.onOptionSettingComplete();
                            }
                        });
                    }
                }).start();

            }
        },true);

    }

    /**
     * Handler backing the handler field. Every callback in this class reaches it through post, so
     * handleMessage below only sees messages sent by other code.
     */
    private class SettingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 25 is acted on, and only by logging; any other code is ignored.
            if (msg.what == 25) {
                AppLog.d(TAG, "receive EVENT_FW_UPDATE_CHECK");
            }
        }
    }

}
