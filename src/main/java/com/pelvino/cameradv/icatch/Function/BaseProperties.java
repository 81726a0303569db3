/*
 * Holds one wrapper object per camera property. The constructor passes the same CameraProperties
 * to every wrapper, along with a value-to-label map where there is one and, for some properties,
 * the modes listed in the class comment. The getters return those same final objects for the life
 * of the instance. Integer properties use PropertyTypeInteger, the two sizes use
 * PropertyTypeString, and the time-lapse timings use TimeLapseInterval and TimeLapseDuration,
 * which take no label map here.
 */
package com.pelvino.cameradv.icatch.Function;

import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.data.type.PropertyTypeInteger;
import com.pelvino.cameradv.icatch.data.type.PropertyTypeString;
import com.pelvino.cameradv.icatch.data.type.TimeLapseDuration;
import com.pelvino.cameradv.icatch.data.type.TimeLapseInterval;

import java.util.HashMap;
import java.util.Map;

import static com.icatchtek.control.customer.type.ICatchCamProperty.*;

/**
 * The camera's settings, built once per connection with their choices read from the camera. The
 * modes after each property are the app state modes in which the preview shows it (photo 1/2,
 * burst 11/12, time-lapse still 8/6, video 3/4, slow motion 9/10, time-lapse video 7/5).
 */
public class BaseProperties {
    private final PropertyTypeInteger slowMotion;
    private final PropertyTypeString videoSize;
    private final PropertyTypeInteger videoFileLength;
    private final PropertyTypeInteger timeLapseMode;
    private final TimeLapseInterval timeLapseVideoInterval;
    private final TimeLapseInterval timeLapseStillInterval;
    private final TimeLapseDuration timeLapseDuration;
    private final PropertyTypeInteger burst;
    private final PropertyTypeInteger captureDelay;
    private final PropertyTypeString imageSize;
    private final PropertyTypeInteger imageQuality;
    private final PropertyTypeInteger longExposure;
    private final PropertyTypeInteger aeMeter;
    private final PropertyTypeInteger effect;
    private final PropertyTypeInteger acutance;
    private final PropertyTypeInteger videoQuality;
    private final PropertyTypeInteger fov;
    private final PropertyTypeInteger beep;
    private final PropertyTypeInteger iso;
    private final PropertyTypeInteger ldc;
    private final PropertyTypeInteger recordAudio;
    private final PropertyTypeInteger wideDynamic;
    private final PropertyTypeInteger eis;
    private final PropertyTypeInteger fastMotionMovie;
    private final PropertyTypeInteger autoPowerOff;
    private final PropertyTypeInteger screenSaver;
    private final PropertyTypeInteger upside;
    private final PropertyTypeInteger dateStamp;
    private final PropertyTypeInteger electricityFrequency;
    private final PropertyTypeInteger whiteBalance;
    private final PropertyTypeInteger exposureCompensation;

    /**
     * Only videoSize, videoFileLength, the two time-lapse intervals, burst, captureDelay and
     * imageSize are built with mode numbers; no modes follow slowMotion or the rest.
     */
    public BaseProperties(CameraProperties p) {
        // One map instance is passed to all seven on/off properties (slowMotion, beep, ldc,
        // recordAudio, wideDynamic, eis, upside), so a change made through any of them would show
        // in all of them.
        Map<Integer, String> onOff = labels(0, "Off", 1, "On");
        slowMotion = new PropertyTypeInteger(p, ICH_CAM_CAP_SLOW_MOTION, onOff);
        // The size texts come from the camera, so there is no label map. It is shown in modes 3/4
        // (video), 9/10 (slow motion) and 7/5 (time-lapse video).
        videoSize = new PropertyTypeString(p, ICH_CAM_CAP_VIDEO_SIZE, 3, 4, 9, 10, 7, 5);
        // Keys are seconds, going by the labels; for example, 180 is shown as 3 min. It is shown
        // in the video and slow-motion modes.
        videoFileLength = new PropertyTypeInteger(p, ICH_CAM_CAP_VIDEO_FILE_LENGTH,
                labels(0, "Off", 60, "1 min", 180, "3 min", 300, "5 min", 600, "10 min"), 3, 4, 9, 10);
        timeLapseMode = new PropertyTypeInteger(p, ICH_CAM_CAP_TIMELAPSE_MODE, labels(0, "Photo", 1, "Video"));
        // The video interval shows only in the time-lapse video modes 7/5, and the still interval
        // only in 8/6.
        timeLapseVideoInterval = new TimeLapseInterval(p, ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL, 7, 5);
        timeLapseStillInterval = new TimeLapseInterval(p, ICH_CAM_CAP_TIMELAPSE_STILL_INTERVAL, 8, 6);
        timeLapseDuration = new TimeLapseDuration(p, ICH_CAM_CAP_TIMELAPSE_DURATION);
        // Burst keys start at 1, which is labelled Off, so 0 has no label here.
        burst = new PropertyTypeInteger(p, ICH_CAM_CAP_BURST_NUMBER, labels(1, "Off", 2, "3 shots", 3, "5 shots", 4, "10 shots"), 11, 12);
        // Going by the labels, keys are in milliseconds (2000 is 2s). The delay shows only in the
        // photo modes 1/2.
        captureDelay = new PropertyTypeInteger(p, ICH_CAM_CAP_CAPTURE_DELAY,
                labels(0, "Off", 2000, "2s", 3000, "3s", 5000, "5s", 10000, "10s"), 1, 2);
        // Shown in the photo, burst and time-lapse still modes, the three pairs that take stills.
        imageSize = new PropertyTypeString(p, ICH_CAM_CAP_IMAGE_SIZE, 1, 2, 11, 12, 8, 6);
        imageQuality = new PropertyTypeInteger(p, ICH_CAM_CAP_IMAGE_QUALITY, labels(0, "Super fine", 1, "Fine", 2, "Normal"));
        longExposure = new PropertyTypeInteger(p, ICH_CAM_CAP_LONG_EXPOSURE, labels(0, "Off", 1, "1s", 2, "2s", 4, "4s", 8, "8s"));
        aeMeter = new PropertyTypeInteger(p, ICH_CAM_CAP_AE_METER, labels(0, "Center", 1, "Average", 2, "Spot"));
        effect = new PropertyTypeInteger(p, ICH_CAM_CAP_EFFECT, labels(0, "Normal", 1, "Black and white", 2, "Sepia", 3, "Vivid"));
        acutance = new PropertyTypeInteger(p, ICH_CAM_CAP_ACUTANCE, labels(0, "Soft", 1, "Normal", 2, "Sharp"));
        videoQuality = new PropertyTypeInteger(p, ICH_CAM_CAP_VIDEO_QUALITY, labels(0, "High", 1, "Medium", 2, "Low"));
        fov = new PropertyTypeInteger(p, ICH_CAM_CAP_FOV, labels(0, "Wide", 1, "Medium", 2, "Narrow"));
        beep = new PropertyTypeInteger(p, ICH_CAM_CAP_BEEP, onOff);
        // Only the value 0 has a label here; any other ISO value the camera offers has none in
        // this map.
        iso = new PropertyTypeInteger(p, ICH_CAM_CAP_ISO, labels(0, "Auto"));
        ldc = new PropertyTypeInteger(p, ICH_CAM_CAP_LDC, onOff);
        recordAudio = new PropertyTypeInteger(p, ICH_CAM_CAP_MICROPHONE, onOff);
        wideDynamic = new PropertyTypeInteger(p, ICH_CAM_CAP_WIDE_DYNAMIC, onOff);
        eis = new PropertyTypeInteger(p, ICH_CAM_CAP_EIS, onOff);
        fastMotionMovie = new PropertyTypeInteger(p, ICH_CAM_CAP_FAST_MOTION_MOVIE, labels(0, "Off", 2, "2x", 4, "4x", 6, "6x", 10, "10x"));
        // Auto power off and screen saver both key on seconds, with 60 as 1 min, but their sets of
        // choices differ.
        autoPowerOff = new PropertyTypeInteger(p, ICH_CAM_CAP_AUTO_POWER_OFF, labels(0, "Off", 60, "1 min", 180, "3 min", 300, "5 min"));
        screenSaver = new PropertyTypeInteger(p, ICH_CAM_CAP_SCREEN_SAVER, labels(0, "Off", 30, "30s", 60, "1 min", 180, "3 min"));
        upside = new PropertyTypeInteger(p, ICH_CAM_CAP_UPSIDE, onOff);
        // dateStamp and whiteBalance start their keys at 1, unlike most maps here, which start at
        // 0.
        dateStamp = new PropertyTypeInteger(p, ICH_CAM_CAP_DATE_STAMP, labels(1, "Off", 2, "Date", 3, "Date and time"));
        electricityFrequency = new PropertyTypeInteger(p, ICH_CAM_CAP_LIGHT_FREQUENCY, labels(0, "50Hz", 1, "60Hz"));
        whiteBalance = new PropertyTypeInteger(p, ICH_CAM_CAP_WHITE_BALANCE,
                labels(1, "Auto", 2, "Daylight", 3, "Cloudy", 4, "Fluorescent", 5, "Tungsten"));
        // Keys run -2, -1, 1, 2; 0 has no label in this map.
        exposureCompensation = new PropertyTypeInteger(p, ICH_CAM_CAP_EXPOSURE_COMPENSATION, labels(-2, "-2", -1, "-1", 1, "+1", 2, "+2"));
    }

    /**
     * Reads the arguments two at a time as a key and a label; labels(0, "Off", 1, "On") gives
     * {0=Off, 1=On}. The bound i + 1 < length drops an odd last argument, and a repeated key keeps
     * its last label. A non-Integer key or non-String label throws ClassCastException while the
     * properties are being built.
     */
    private static Map<Integer, String> labels(Object... pairs) {
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return map;
    }

    /**
     * Each getter returns the one object built in the constructor, so all callers share it.
     */
    public PropertyTypeInteger getSlowMotion() {
        return slowMotion;
    }

    public PropertyTypeString getVideoSize() {
        return videoSize;
    }

    public PropertyTypeInteger getVideoFileLength() {
        return videoFileLength;
    }

    public PropertyTypeInteger getTimeLapseMode() {
        return timeLapseMode;
    }

    public TimeLapseInterval getTimeLapseVideoInterval() {
        return timeLapseVideoInterval;
    }

    public TimeLapseInterval getTimeLapseStillInterval() {
        return timeLapseStillInterval;
    }

    public TimeLapseDuration getTimeLapseDuration() {
        return timeLapseDuration;
    }

    public PropertyTypeInteger getBurst() {
        return burst;
    }

    public PropertyTypeInteger getCaptureDelay() {
        return captureDelay;
    }

    public PropertyTypeString getImageSize() {
        return imageSize;
    }

    public PropertyTypeInteger getImageQuality() {
        return imageQuality;
    }

    public PropertyTypeInteger getLongExposure() {
        return longExposure;
    }

    public PropertyTypeInteger getAeMeter() {
        return aeMeter;
    }

    public PropertyTypeInteger getEffect() {
        return effect;
    }

    public PropertyTypeInteger getAcutance() {
        return acutance;
    }

    public PropertyTypeInteger getVideoQuality() {
        return videoQuality;
    }

    public PropertyTypeInteger getFov() {
        return fov;
    }

    public PropertyTypeInteger getBeep() {
        return beep;
    }

    public PropertyTypeInteger getIso() {
        return iso;
    }

    public PropertyTypeInteger getLdc() {
        return ldc;
    }

    public PropertyTypeInteger getRecordAudio() {
        return recordAudio;
    }

    public PropertyTypeInteger getWideDynamic() {
        return wideDynamic;
    }

    public PropertyTypeInteger getEis() {
        return eis;
    }

    public PropertyTypeInteger getFastMotionMovie() {
        return fastMotionMovie;
    }

    public PropertyTypeInteger getAutoPowerOff() {
        return autoPowerOff;
    }

    public PropertyTypeInteger getScreenSaver() {
        return screenSaver;
    }

    public PropertyTypeInteger getUpside() {
        return upside;
    }

    public PropertyTypeInteger getDateStamp() {
        return dateStamp;
    }

    public PropertyTypeInteger getElectricityFrequency() {
        return electricityFrequency;
    }

    public PropertyTypeInteger getWhiteBalance() {
        return whiteBalance;
    }

    /**
     * A new property needs a final field, a line in the constructor and a getter like these.
     */
    public PropertyTypeInteger getExposureCompensation() {
        return exposureCompensation;
    }
}
