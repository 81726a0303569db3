/*
 * getList produces the rows of the settings screen as SettingMenu entries, each pairing a string
 * resource with a display value. Values come from BaseProperties, and add asks CameraProperties
 * whether the camera supports each property, so the list's length varies by camera. Format and
 * firmware version are appended without a support check; reset appears only when supported.
 */
package com.pelvino.cameradv.icatch.Function.Setting;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.Function.BaseProperties;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.data.entity.SettingMenu;

import java.util.ArrayList;
import java.util.List;

import static com.icatchtek.control.customer.type.ICatchCamProperty.*;

/**
 * Builds the settings list for a menu mode (1 photo, 2 video, 3 time-lapse) with each setting's
 * current value: the mode's own settings first, then the common ones the camera has, then format,
 * reset and the firmware version. A setting the camera lacks is left out. Each call builds a new
 * list.
 */
public class UIDisplaySource {
    /**
     * One shared instance is enough, since getList keeps no state between calls.
     */
    private static final UIDisplaySource INSTANCE = new UIDisplaySource();

    public static UIDisplaySource getInstance() {
        return INSTANCE;
    }

    /**
     * curAppStateMode matters only in the photo menu, where 11 or 12 swaps capture delay for burst
     * count. A menuMode other than 1, 2 or 3 gives only the common rows and the closing entries.
     * Example: photo menu, state 11, on a camera supporting everything gives image size, burst,
     * quality, long exposure and ISO, then the common rows.
     */
    public List<SettingMenu> getList(int curAppStateMode, int menuMode, MyCamera camera) {
        CameraProperties p = camera.getCameraProperties();
        BaseProperties b = camera.getBaseProperties();
        List<SettingMenu> list = new ArrayList<>();
        if (menuMode == 1) {
            // Each value is computed before add checks support, so its getter runs even for a
            // property the camera lacks.
            add(list, p, ICH_CAM_CAP_IMAGE_SIZE, R.string.setting_image_size, b.getImageSize().getCurrentUiStringInSetting());
            if (curAppStateMode == 11 || curAppStateMode == 12) {
                add(list, p, ICH_CAM_CAP_BURST_NUMBER, R.string.title_burst, b.getBurst().getCurrentUiStringInSetting());
            } else {
                add(list, p, ICH_CAM_CAP_CAPTURE_DELAY, R.string.setting_capture_delay, b.getCaptureDelay().getCurrentUiStringInSetting());
            }
            add(list, p, ICH_CAM_CAP_IMAGE_QUALITY, R.string.image_quality, b.getImageQuality().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_LONG_EXPOSURE, R.string.long_exposure, b.getLongExposure().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_ISO, R.string.iso, b.getIso().getCurrentUiStringInSetting());
        } else if (menuMode == 2) {
            add(list, p, ICH_CAM_CAP_VIDEO_SIZE, R.string.setting_video_size, b.getVideoSize().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_VIDEO_FILE_LENGTH, R.string.setting_title_video_file_length, b.getVideoFileLength().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_VIDEO_QUALITY, R.string.video_quality, b.getVideoQuality().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_MICROPHONE, R.string.microphone, b.getRecordAudio().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_EIS, R.string.setting_title_image_stabilization, b.getEis().getCurrentUiStringInSetting());
            add(list, p, ICH_CAM_CAP_FAST_MOTION_MOVIE, R.string.setting_title_fast_motion_movie, b.getFastMotionMovie().getCurrentUiStringInSetting());
        } else if (menuMode == 3) {
            // timeLapsePreviewMode 0 lists the still time-lapse rows (image size and still
            // interval); any other value lists video size and video interval.
            if (camera.timeLapsePreviewMode == 0) {
                add(list, p, ICH_CAM_CAP_IMAGE_SIZE, R.string.setting_image_size, b.getImageSize().getCurrentUiStringInSetting());
                // Time-lapse intervals and duration use getCurrentValue rather than
                // getCurrentUiStringInSetting, so these rows show whatever that method returns.
                add(list, p, ICH_CAM_CAP_TIMELAPSE_STILL_INTERVAL, R.string.setting_time_lapse_interval, b.getTimeLapseStillInterval().getCurrentValue());
            } else {
                add(list, p, ICH_CAM_CAP_VIDEO_SIZE, R.string.setting_video_size, b.getVideoSize().getCurrentUiStringInSetting());
                add(list, p, ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL, R.string.setting_time_lapse_interval, b.getTimeLapseVideoInterval().getCurrentValue());
            }
            add(list, p, ICH_CAM_CAP_TIMELAPSE_DURATION, R.string.setting_time_lapse_duration, b.getTimeLapseDuration().getCurrentValue());
        }
        // The common rows follow for every menu mode, in this fixed order.
        add(list, p, ICH_CAM_CAP_WHITE_BALANCE, R.string.title_awb, b.getWhiteBalance().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_EXPOSURE_COMPENSATION, R.string.setting_title_exposure_compensation, b.getExposureCompensation().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_AE_METER, R.string.ae_meter, b.getAeMeter().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_EFFECT, R.string.camera_effect, b.getEffect().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_ACUTANCE, R.string.acutance, b.getAcutance().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_FOV, R.string.fov, b.getFov().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_WIDE_DYNAMIC, R.string.wide_dynamic, b.getWideDynamic().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_LDC, R.string.ldc, b.getLdc().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_UPSIDE, R.string.upside, b.getUpside().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_DATE_STAMP, R.string.setting_datestamp, b.getDateStamp().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_LIGHT_FREQUENCY, R.string.setting_power_supply, b.getElectricityFrequency().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_BEEP, R.string.beep, b.getBeep().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_SCREEN_SAVER, R.string.setting_title_screen_saver, b.getScreenSaver().getCurrentUiStringInSetting());
        add(list, p, ICH_CAM_CAP_AUTO_POWER_OFF, R.string.setting_title_auto_power_off, b.getAutoPowerOff().getCurrentUiStringInSetting());
        // Format has no support check and an empty value, so it is listed for every camera.
        list.add(new SettingMenu(R.string.setting_format, ""));
        // Reset also shows an empty value but, unlike format, appears only when the camera reports
        // the reset property.
        add(list, p, ICH_CAM_CAP_RESET_SETTINGS, R.string.reset_camera, "");
        // Firmware version is the last row and is read from the camera's fixed info, not from a
        // property.
        list.add(new SettingMenu(R.string.setting_firmware_version, camera.getCameraFixedInfo().getCameraVersion()));
        return list;
    }

    /**
     * When hasFunction is false the row is skipped and the value passed in is discarded.
     */
    private static void add(List<SettingMenu> list, CameraProperties p, int propertyId, int name, String value) {
        if (p.hasFunction(propertyId)) {
            list.add(new SettingMenu(name, value));
        }
    }
}
