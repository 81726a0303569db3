package com.pelvino.cameradv.icatch.Listener;

/**
 * What a settings dialog reports back to the settings screen.
 */
public interface OnSettingCompleteListener {
    void onOptionSettingComplete();

    void settingVideoSizeComplete();

    void settingTimeLapseModeComplete(int timeLapseMode);

    void resetCameraComplete();

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
