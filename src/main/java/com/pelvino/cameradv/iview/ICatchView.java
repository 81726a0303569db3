/*
 * Declares the operations a preview screen exposes so other code can drive it without touching
 * widgets directly. These cover the setup menu and settings button, zoom control, loading
 * indicator, messages and popups, and the status icons for battery, Wi-Fi, burst, white balance
 * and time-lapse. They also cover recording and countdown text, the capture-mode radio buttons and
 * the capture button. Most members are setters that take a visibility value, a boolean, a string
 * or an id. Only a few getters read state back, such as the menu visibility, the zoom values and
 * the surface size.
 */
package com.pelvino.cameradv.iview;

import android.graphics.Bitmap;

public interface ICatchView {


    /**************************************setup main Menu********************************************/

    void setSettingBtnVisible(boolean isShow);


    /**
     * show or hide the main setup menu.
     *
     * @param visibility: menu visibility value.
     */
    void setSetupMainMenuVisibility(int visibility);

    /**
     * get the visibility of setup main menu.
     *
     * @return: visibility of setup main menu.
     */
    int getSetupMainMenuVisibility();

    /**************************************setup main Menu********************************************/

    float getZoomViewMaxZoomRate();

    /**
     * Sets the upper bound of the zoom control as a float; setMinZoomRate sets the lower bound,
     * and getZoomViewMaxZoomRate reads the upper one back.
     */
    void setMaxZoomRate(float maxZoomRate);

    void setMinZoomRate(float minZoomRate);

    /**
     * Reads the zoom control's current position as a float; updateZoomViewProgress writes it.
     */
    float getZoomViewProgress();

    void updateZoomViewProgress(float progress);

    void showZoomView();

    void hideZoomView();


    void showMessage(String msg);

    void showLoading();

    void hideLoading();

    void showPopupWindow(int layoutResID);

    void dismissPopupWindow();

    /**
     * Takes one flag for all views at once, unlike the per-view visibility setters.
     */
    void controlAllViewEnable(boolean isEnable);

    void updateBatteryState(int remain);

    void setBackBtnVisibility(boolean isVisibility);

    void setActionBarTitle(int titleId);

    void setWifiIcon(int drawableId);

    void setWifiStatusVisibility(int visibility);

    void setSlowMotionVisibility(int visibility);

    void setAutoDownloadVisibility(int visibility);

    void setRecordingTimeVisibility(int visibility);

    void setRecordingTime(String time);

    void setCarModeVisibility(int visibility);

    void setUpsideVisibility(int visibility);

    void setBurstStatusIcon(int drawableId);

    void setBurstStatusVisibility(int visibility);

    void setWbStatusIcon(int drawableId);

    void setWbStatusVisibility(int visibility);

    void setTimeLapseModeIcon(int drawableId);

    void setTimeLapseModeVisibility(int visibility);

    void setBatteryStatusVisibility(int visibility);

    void setCountDownText(String text);

    /**
     * Takes a delay in milliseconds as a long alongside the visibility value, unlike the other
     * visibility setters.
     */
    void setCountDownViewVisibility(int visibility, long delayMills);

    /**
     * Together with getSurfaceViewHeight, reports the surface view size as ints.
     */
    int getSurfaceViewWidth();

    int getSurfaceViewHeight();

    void setQuickSettingVisibility(int visibility);

    void showQuickSettingInfo(String quickSetting);

    void setDelayCaptureLayoutVisibility(int visibility);

    void setDelayCaptureTextTime(String time);

    void setImageSizeLayoutVisibility(int visibility);

    void setImageSizeInfo(String imageSize);

    void setRemainRecordingTimeText(String remainRecordingTime);

    void setVideoSizeLayoutVisibility(int visibility);

    void setVideoSizeInfo(String videoSize);

    void setRemainCaptureCount(String remainCaptureCount);

    void setVideoRadioBtnVisibility(int visibility);

    void setVideoRadioBtnChecked(boolean isChecked);

    void setCaptureRadioBtnChecked(boolean isChecked);

    void setCaptureRadioBtnVisibility(int visibility);

    void setTimeLapseRadioBtnVisibility(int visibility);

    void setTimeLapseRadioChecked(boolean isChecked);

    void setCaptureBtnEnable(boolean enable);

    void setCaptureBtnBackgroundResource(int resID);

    /**
     * Takes an index rather than a mode value.
     */
    void scrollToCurrentModel(int currentModelIndex);

    void setPanoramaTypeBtnVisibility(int visibility);

    void setPanoramaTypeBtnSrc(int resID);

    void setSupportPreviewTxvVisibility(int visibility);

    void setSecondaryBtnBackgroundResource(int resId);

    void setPvModeBtnBackgroundResource(int resId);

    void showLowBatteryWarning();

    /**
     * The only member that passes image data, as a Bitmap, rather than an id, flag or text.
     */
    void setAutoDownloadBitmap(Bitmap bitmap);
}
