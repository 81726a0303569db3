/*
 * Simulates the camera as one shared in-process instance that every session reaches, whatever
 * address it names. Client calls run under the instance lock. Timed work (capture, run ticks) runs
 * on a single daemon Timer thread. Events go out through send, which calls listeners with no lock
 * held. Free space is computed from the bytes of the stored files rather than tracked, so adding,
 * deleting or formatting changes it at once.
 */
package com.icatchtek.sim;

import com.icatchtek.control.customer.ICatchCameraListener;
import com.icatchtek.control.customer.type.ICatchCamEvent;
import com.icatchtek.reliant.customer.exception.IchStreamNotSupportException;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

import static com.icatchtek.control.customer.type.ICatchCamEventID.*;
import static com.icatchtek.control.customer.type.ICatchCamProperty.*;

/**
 * Stand-in for the iCatch (SJ6) camera itself, not the real device: a camera simulated in the
 * process, which the stand-in SDK sessions reach whatever address they name. It keeps its
 * properties (with their choices), preview mode, recording and time-lapse state, an SD card with
 * its space and files, sends its events to the listeners the app registers, and hands preview
 * frames (JPEG pictures for MJPG streams, numbered dummy access units for H264 streams).
 * It records at 64 KB a second; a photo is a small JPEG picture. Tests drive the device side with
 * get(), reset(), setBatteryLevel, setSdCard, setSdCapacity and read back what the app did.
 */
public final class SimCamera {
    /** Bytes a second the camera writes while recording. */
    public static final int RECORD_BYTES_PER_SECOND = 64 * 1024;
    /** Bytes the camera reserves for each photo when it counts the photos left. */
    public static final int PHOTO_BUDGET_BYTES = 64 * 1024;

    private static final int MODE_STILL = 1;
    private static final int MODE_VIDEO = 2;
    private static final int MODE_TIMELAPSE_STILL = 3;
    private static final int MODE_TIMELAPSE_VIDEO = 4;
    private static final List<String> VIDEO_SIZES = Arrays.asList("3840x2160 30", "2560x1440 30",
            "1920x1080 60", "1920x1080 30", "1280x720 120", "1280x720 60");
    private static final List<String> SLOW_MOTION_VIDEO_SIZES = Arrays.asList("1920x1080 120",
            "1920x1080 60", "1280x720 120", "1280x720 60");

    /**
     * reset() replaces this and cancels the old camera's timer; a reference taken earlier keeps
     * pointing at the old camera.
     */
    private static SimCamera instance = new SimCamera();

    private final Timer timer = new Timer("SimCamera", true);
    private final Map<Integer, Integer> intValues = new LinkedHashMap<>();
    private final Map<Integer, List<Integer>> intChoices = new HashMap<>();
    private final Map<Integer, String> stringValues = new LinkedHashMap<>();
    private final Map<Integer, List<String>> stringChoices = new HashMap<>();
    private final Map<Integer, List<ICatchCameraListener>> listeners = new HashMap<>();
    private final Map<Integer, List<ICatchCameraListener>> customListeners = new HashMap<>();
    private final List<ICatchFile> files = new ArrayList<>();
    private final Map<Integer, byte[]> fileData = new HashMap<>();

    private boolean on = true;
    private String lastHost;
    private int openSessions;
    private int previewMode = MODE_VIDEO;
    private boolean recording;
    private int timeLapseMode;
    private long runStartedAt;
    private TimerTask runTask;
    private boolean capturing;
    private boolean sdCardIn = true;
    private long sdCapacity = 32L * 1024 * 1024;
    private int nextHandle = 1;
    private int zoom = 10;
    private ICatchStreamParam stream;
    private byte[] frame;
    private int framesServed;
    private int thumbnailsServed;
    private final String productName = "SJ6 PRO";
    private final String firmwareVersion = "SJ6-V1.0.6";

    /**
     * The five sample files take handles 1 to 5, so the first file the app creates gets handle 6.
     */
    private SimCamera() {
        defaults();
        String day = "2024-05-01 ";
        addFile(fileType(false), day + "09:10:00");
        addFile(fileType(false), day + "09:12:30");
        addFile(fileType(true), day + "10:00:00");
        addFile(fileType(false), "2024-05-02 16:40:10");
        addFile(fileType(true), "2024-05-02 17:05:00");
    }

    private static int fileType(boolean video) {
        return video ? com.icatchtek.reliant.customer.type.ICatchFileType.ICH_FILE_TYPE_VIDEO
                : com.icatchtek.reliant.customer.type.ICatchFileType.ICH_FILE_TYPE_IMAGE;
    }

    /** The camera the phone is on the WiFi of. */
    public static synchronized SimCamera get() {
        return instance;
    }

    /** Replaces the camera with a new one in its first state (settings, card and files). */
    public static synchronized SimCamera reset() {
        instance.timer.cancel();
        instance = new SimCamera();
        return instance;
    }

    private void defaults() {
        intValues.clear();
        intChoices.clear();
        stringValues.clear();
        stringChoices.clear();
        intProp(ICH_CAM_CAP_BATTERY_LEVEL, 80);
        intProp(ICH_CAM_CAP_WHITE_BALANCE, 1, 1, 2, 3, 4, 5);
        intProp(ICH_CAM_CAP_CAPTURE_DELAY, 0, 0, 2000, 3000, 5000, 10000);
        intProp(ICH_CAM_CAP_DIGITAL_ZOOM, 10);
        intProp(ICH_CAM_CAP_BURST_NUMBER, 1, 2, 3, 4, 1);
        intProp(ICH_CAM_CAP_DATE_STAMP, 1, 1, 2, 3);
        intProp(ICH_CAM_CAP_LIGHT_FREQUENCY, 0, 0, 1);
        intProp(ICH_CAM_CAP_TIMELAPSE_STILL_INTERVAL, 2, 0, 1, 2, 5, 10, 30, 60);
        intProp(ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL, 1, 1, 2, 5, 10, 30, 60);
        intProp(ICH_CAM_CAP_TIMELAPSE_DURATION, 0, 0, 5, 10, 15, 20, 30, 60);
        intProp(ICH_CAM_CAP_TIMELAPSE_MODE, 1, 0, 1);
        intProp(ICH_CAM_CAP_SLOW_MOTION, 0, 0, 1);
        intProp(ICH_CAM_CAP_UPSIDE, 0, 0, 1);
        intProp(ICH_CAM_CAP_EXPOSURE_COMPENSATION, 0, -2, -1, 0, 1, 2);
        intProp(ICH_CAM_CAP_VIDEO_FILE_LENGTH, 180, 0, 60, 180, 300, 600);
        intProp(ICH_CAM_CAP_SCREEN_SAVER, 60, 0, 30, 60, 180);
        intProp(ICH_CAM_CAP_AUTO_POWER_OFF, 180, 0, 60, 180, 300);
        intProp(ICH_CAM_CAP_FAST_MOTION_MOVIE, 0, 0, 2, 4, 6, 10);
        intProp(ICH_CAM_CAP_EIS, 0, 0, 1);
        intProp(ICH_CAM_CAP_WIDE_DYNAMIC, 0, 0, 1);
        intProp(ICH_CAM_CAP_MICROPHONE, 1, 0, 1);
        intProp(ICH_CAM_CAP_LDC, 0, 0, 1);
        intProp(ICH_CAM_CAP_ISO, 0, 0, 100, 200, 400, 800, 1600);
        intProp(ICH_CAM_CAP_BEEP, 1, 0, 1);
        intProp(ICH_CAM_CAP_FOV, 0, 0, 1, 2);
        intProp(ICH_CAM_CAP_VIDEO_QUALITY, 0, 0, 1, 2);
        intProp(ICH_CAM_CAP_ACUTANCE, 1, 0, 1, 2);
        intProp(ICH_CAM_CAP_EFFECT, 0, 0, 1, 2, 3);
        intProp(ICH_CAM_CAP_AE_METER, 0, 0, 1, 2);
        intProp(ICH_CAM_CAP_LONG_EXPOSURE, 0, 0, 1, 2, 4, 8);
        intProp(ICH_CAM_CAP_IMAGE_QUALITY, 0, 0, 1, 2);
        intProp(ICH_CAM_CAP_REMOTE_CAPTURE, 1);
        intProp(ICH_CAM_CAP_POWER_OFF, 0, 0, 1);
        intProp(ICH_CAM_CAP_RESET_SETTINGS, 0, 0, 1);
        intProp(ICH_CAM_CAP_RECORDING_TIME, 0);
        stringProp(ICH_CAM_CAP_IMAGE_SIZE, "4000x3000", Arrays.asList("4000x3000", "3264x2448", "2592x1944", "1920x1080"));
        stringProp(ICH_CAM_CAP_VIDEO_SIZE, "1920x1080 30", VIDEO_SIZES);
        stringProp(ICH_CAM_CAP_STREAM_INFO, "H264?W=1280&H=720&BR=4000000&FPS=30", null);
    }

    /**
     * The first number is the current value and the rest are its choices. With no choices
     * (battery, zoom, remote capture, recording time) the list is empty, so setIntProperty refuses
     * every write.
     */
    private void intProp(int id, int value, int... choices) {
        intValues.put(id, value);
        List<Integer> list = new ArrayList<>();
        for (int c : choices) {
            list.add(c);
        }
        intChoices.put(id, list);
    }

    private void stringProp(int id, String value, List<String> choices) {
        stringValues.put(id, value);
        stringChoices.put(id, choices == null ? new ArrayList<>() : new ArrayList<>(choices));
    }

    // ---- link ----

    public synchronized boolean isOn() {
        return on;
    }

    public synchronized boolean openSession(String host) {
        if (!on) {
            return false;
        }
        lastHost = host;
        openSessions++;
        return true;
    }

    public synchronized void closeSession() {
        openSessions = Math.max(0, openSessions - 1);
        if (openSessions == 0) {
            stream = null;
        }
    }

    /** Address the last session was opened on. */
    public synchronized String getLastHost() {
        return lastHost;
    }

    public String getProductName() {
        return productName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    // ---- properties ----

    public synchronized List<Integer> getSupportedProperties() {
        List<Integer> ids = new ArrayList<>(intValues.keySet());
        ids.addAll(stringValues.keySet());
        return ids;
    }

    public synchronized int getIntProperty(int id) {
        // Computed live from the run start for recording and time-lapse alike: 2.7 s into a run
        // gives 2, and no run gives 0.
        if (id == ICH_CAM_CAP_RECORDING_TIME) {
            return isRunning() ? (int) ((System.currentTimeMillis() - runStartedAt) / 1000) : 0;
        }
        Integer v = intValues.get(id);
        return v == null ? -1 : v;
    }

    public synchronized List<Integer> getIntChoices(int id) {
        List<Integer> c = intChoices.get(id);
        return c == null ? new ArrayList<>() : new ArrayList<>(c);
    }

    /** Accepts only one of the property's choices; while recording only the power-off command. */
    public boolean setIntProperty(int id, int value) {
        synchronized (this) {
            List<Integer> c = intChoices.get(id);
            if (c == null || !c.contains(value) || (isRunning() && id != ICH_CAM_CAP_POWER_OFF)) {
                return false;
            }
            // Reset is a command, not a stored value: 1 restores every default and the video
            // preview mode, while 0 is accepted and changes nothing.
            if (id == ICH_CAM_CAP_RESET_SETTINGS) {
                if (value == 1) {
                    defaults();
                    previewMode = MODE_VIDEO;
                }
                return true;
            }
            if (id != ICH_CAM_CAP_POWER_OFF) {
                intValues.put(id, value);
                // Slow motion on narrows the sizes to the slow-motion list; a current size such as
                // "3840x2160 30" that is not in it becomes "1920x1080 120".
                if (id == ICH_CAM_CAP_SLOW_MOTION) {
                    List<String> sizes = value == 0 ? VIDEO_SIZES : SLOW_MOTION_VIDEO_SIZES;
                    stringChoices.put(ICH_CAM_CAP_VIDEO_SIZE, new ArrayList<>(sizes));
                    if (!sizes.contains(stringValues.get(ICH_CAM_CAP_VIDEO_SIZE))) {
                        stringValues.put(ICH_CAM_CAP_VIDEO_SIZE, sizes.get(0));
                    }
                }
                return true;
            }
        }
        // Runs outside the lock so that powerOff's disconnect event reaches listeners with no lock
        // held; a value of 0 returns true and does nothing.
        if (value == 1) {
            powerOff();
        }
        return true;
    }

    public synchronized String getStringProperty(int id) {
        return stringValues.get(id);
    }

    public synchronized List<String> getStringChoices(int id) {
        List<String> c = stringChoices.get(id);
        return c == null ? new ArrayList<>() : new ArrayList<>(c);
    }

    public synchronized boolean setStringProperty(int id, String value) {
        List<String> c = stringChoices.get(id);
        if (c == null || !c.contains(value) || isRunning()) {
            return false;
        }
        stringValues.put(id, value);
        return true;
    }

    /** Device side: what the camera reports as its preview stream (any text). */
    public synchronized void setStreamInfo(String info) {
        stringValues.put(ICH_CAM_CAP_STREAM_INFO, info);
    }

    /** Device side: the battery level changes and the camera tells its listeners. */
    public void setBatteryLevel(int level) {
        synchronized (this) {
            intValues.put(ICH_CAM_CAP_BATTERY_LEVEL, level);
        }
        // Goes to custom listeners keyed by the property id, not by a standard event id.
        send(true, ICH_CAM_CAP_BATTERY_LEVEL, level);
    }

    // ---- modes, capture, recording ----

    public synchronized boolean changePreviewMode(int mode) {
        if (mode < MODE_STILL || mode > MODE_TIMELAPSE_VIDEO || isRunning()) {
            return false;
        }
        previewMode = mode;
        return true;
    }

    public synchronized int getCameraMode() {
        switch (previewMode) {
            case MODE_STILL:
                return 3;
            case MODE_TIMELAPSE_STILL:
                return timeLapseMode == MODE_TIMELAPSE_STILL ? 7 : 9;
            case MODE_TIMELAPSE_VIDEO:
                return timeLapseMode == MODE_TIMELAPSE_VIDEO ? 8 : 10;
            default:
                return recording ? 17 : 1;
        }
    }

    private boolean isRunning() {
        return recording || timeLapseMode != 0;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isTimeLapseOn(int mode) {
        return timeLapseMode == mode;
    }

    private long freeBytes() {
        long used = 0;
        for (byte[] d : fileData.values()) {
            used += d.length;
        }
        return sdCapacity - used;
    }

    public synchronized boolean isSdCardIn() {
        return sdCardIn;
    }

    public synchronized int getFreeSpaceInImages() {
        // A 32 MB card holding 1 MB of files gives 31 MB / 64 KB = 496 photos.
        return sdCardIn ? (int) Math.max(0, freeBytes() / PHOTO_BUDGET_BYTES) : 0;
    }

    public synchronized int getRemainRecordingTime() {
        if (!sdCardIn) {
            return 0;
        }
        // During a run, the bytes recorded so far count as used although no file exists yet.
        long running = isRunning() ? runBytes() : 0;
        return (int) Math.max(0, (freeBytes() - running) / RECORD_BYTES_PER_SECOND);
    }

    private long runBytes() {
        // Rounds up to whole seconds with at least one: 0 ms gives 64 KB, and 1.2 s gives 2 s, or
        // 128 KB.
        long seconds = (System.currentTimeMillis() - runStartedAt + 999) / 1000;
        return Math.max(1, seconds) * RECORD_BYTES_PER_SECOND;
    }

    /**
     * Takes the photo (or the burst) after the capture delay, on the camera's thread: capture start
     * at once, then one file per shot and capture complete.
     */
    public synchronized boolean triggerCapturePhoto() {
        if (previewMode != MODE_STILL || capturing || !sdCardIn || freeBytes() < PHOTO_BUDGET_BYTES) {
            return false;
        }
        capturing = true;
        int burst = intValues.get(ICH_CAM_CAP_BURST_NUMBER);
        final int shots = burst == 2 ? 3 : burst == 3 ? 5 : burst == 4 ? 10 : 1;
        long delay = intValues.get(ICH_CAM_CAP_CAPTURE_DELAY);
        // Both tasks run in order on the one timer thread, so capture start reaches listeners
        // before any file event; the delay is the capture-delay value in ms.
        timer.schedule(task(() -> send(false, ICH_CAM_EVENT_CAPTURE_START, 0)), 0);
        timer.schedule(task(() -> {
            for (int i = 0; i < shots; i++) {
                int handle;
                synchronized (SimCamera.this) {
                    // Checked again for each shot, so a burst stops early when the card fills or
                    // is pulled; capture complete is still sent.
                    if (!sdCardIn || freeBytes() < PHOTO_BUDGET_BYTES) {
                        break;
                    }
                    handle = addFile(fileType(false), now());
                }
                send(false, ICH_CAM_EVENT_FILE_ADDED, handle);
            }
            synchronized (SimCamera.this) {
                capturing = false;
            }
            send(false, ICH_CAM_EVENT_CAPTURE_COMPLETE, 0);
        }), delay);
        return true;
    }

    public synchronized boolean startMovieRecord() {
        if (previewMode != MODE_VIDEO || isRunning() || !sdCardIn || freeBytes() < RECORD_BYTES_PER_SECOND) {
            return false;
        }
        recording = true;
        startRun();
        return true;
    }

    public synchronized boolean stopMovieRecord() {
        if (!recording) {
            return false;
        }
        finishRun();
        return true;
    }

    /** Time-lapse still adds a photo every interval; time-lapse video records like a movie. */
    public synchronized boolean startTimeLapse() {
        if ((previewMode != MODE_TIMELAPSE_STILL && previewMode != MODE_TIMELAPSE_VIDEO) || isRunning()
                || !sdCardIn || freeBytes() < PHOTO_BUDGET_BYTES) {
            return false;
        }
        timeLapseMode = previewMode;
        startRun();
        return true;
    }

    public synchronized boolean stopTimeLapse() {
        if (timeLapseMode == 0) {
            return false;
        }
        finishRun();
        return true;
    }

    private void startRun() {
        runStartedAt = System.currentTimeMillis();
        final boolean still = timeLapseMode == MODE_TIMELAPSE_STILL;
        // A still time-lapse ticks every interval seconds, with 0 treated as 1 s. Video runs tick
        // every second only to check space.
        long period = still ? Math.max(1, intValues.get(ICH_CAM_CAP_TIMELAPSE_STILL_INTERVAL)) * 1000L : 1000L;
        runTask = task(() -> {
            int event = 0;
            int handle = 0;
            synchronized (SimCamera.this) {
                if (still) {
                    if (freeBytes() >= PHOTO_BUDGET_BYTES) {
                        handle = addFile(fileType(false), now());
                    } else {
                        finishRun();
                        event = ICH_CAM_EVENT_SDCARD_FULL;
                    }
                } else if (freeBytes() - runBytes() <= 0) {
                    finishRun();
                    event = ICH_CAM_EVENT_SDCARD_FULL;
                }
            }
            // Sent after the lock is released, so listeners may call back into the camera.
            if (handle != 0) {
                send(false, ICH_CAM_EVENT_FILE_ADDED, handle);
            }
            if (event != 0) {
                send(false, event, 0);
            }
        });
        timer.schedule(runTask, period, period);
    }

    /** Ends the recording or time-lapse; a video run leaves a file of what was recorded. */
    private void finishRun() {
        if (runTask != null) {
            runTask.cancel();
            runTask = null;
        }
        boolean video = recording || timeLapseMode == MODE_TIMELAPSE_VIDEO;
        if (video) {
            // A run's video file holds a fill pattern of the run's size, capped at the free space.
            // A still time-lapse adds no file here.
            long bytes = Math.min(runBytes(), Math.max(0, freeBytes()));
            byte[] data = new byte[(int) bytes];
            Arrays.fill(data, (byte) nextHandle);
            addFile(fileType(true), now(), data);
        }
        recording = false;
        timeLapseMode = 0;
    }

    public synchronized void zoom(int step) {
        // Clamped to 10–40 (ratio × 10): zoomOut at 10 stays at 10.
        zoom = Math.max(10, Math.min(40, zoom + step));
        intValues.put(ICH_CAM_CAP_DIGITAL_ZOOM, zoom);
    }

    public void powerOff() {
        synchronized (this) {
            if (!on) {
                return;
            }
            if (isRunning()) {
                finishRun();
            }
        }
        // Sent before the listeners are cleared so that they hear it; calls made during the send
        // still find the camera on.
        send(false, ICH_CAM_EVENT_CONNECTION_DISCONNECTED, 0);
        synchronized (this) {
            on = false;
            stream = null;
            listeners.clear();
            customListeners.clear();
        }
    }

    // ---- SD card and files ----

    /** Device side: the card goes in or out; the camera tells its listeners. */
    public void setSdCard(boolean in) {
        synchronized (this) {
            // Pulling the card ends a run first, so a video run still stores its file.
            if (!in && isRunning()) {
                finishRun();
            }
            sdCardIn = in;
        }
        send(false, in ? ICH_CAM_EVENT_SDCARD_IN : ICH_CAM_EVENT_SDCARD_OUT, 0);
    }

    /** Device side: size of the card in bytes. */
    public synchronized void setSdCapacity(long bytes) {
        sdCapacity = bytes;
    }

    public synchronized long getFreeBytes() {
        return freeBytes();
    }

    public synchronized boolean formatStorage() {
        if (!sdCardIn || isRunning()) {
            return false;
        }
        files.clear();
        fileData.clear();
        return true;
    }

    /** Files of the given type on the card, newest first. */
    public synchronized List<ICatchFile> listFiles(int type) {
        List<ICatchFile> list = new ArrayList<>();
        if (!sdCardIn) {
            return list;
        }
        // Files are appended in creation order, so walking backwards gives newest first.
        for (int i = files.size() - 1; i >= 0; i--) {
            if (files.get(i).getFileType() == type) {
                list.add(files.get(i));
            }
        }
        return list;
    }

    public synchronized ICatchFrameBuffer getThumbnail(ICatchFile file) {
        if (!hasFile(file)) {
            return null;
        }
        thumbnailsServed++;
        return new ICatchFrameBuffer(jpeg(160, 120, file.getFileHandle()));
    }

    /** Number of thumbnails the camera has handed out. */
    public synchronized int getThumbnailsServed() {
        return thumbnailsServed;
    }

    /** A photo's picture; null for videos. */
    public synchronized ICatchFrameBuffer getQuickview(ICatchFile file) {
        if (!hasFile(file) || file.getFileType() != fileType(false)) {
            return null;
        }
        // Hands out a copy, so the caller cannot change the stored bytes.
        return new ICatchFrameBuffer(fileData.get(file.getFileHandle()).clone());
    }

    public synchronized ICatchFrameBuffer download(ICatchFile file) {
        if (!hasFile(file)) {
            return null;
        }
        return new ICatchFrameBuffer(fileData.get(file.getFileHandle()).clone());
    }

    public synchronized boolean deleteFile(ICatchFile file) {
        if (!hasFile(file) || isRunning()) {
            return false;
        }
        fileData.remove(file.getFileHandle());
        files.removeIf(f -> f.getFileHandle() == file.getFileHandle());
        return true;
    }

    private boolean hasFile(ICatchFile file) {
        // Files on a pulled card are kept but cannot be reached until the card is back in.
        return sdCardIn && file != null && fileData.containsKey(file.getFileHandle());
    }

    /** Every file on the card, oldest first. */
    public synchronized List<ICatchFile> getFiles() {
        return new ArrayList<>(files);
    }

    public synchronized byte[] getFileData(ICatchFile file) {
        return fileData.get(file.getFileHandle());
    }

    private int addFile(int type, String date) {
        byte[] data;
        if (type == fileType(false)) {
            data = jpeg(320, 240, nextHandle);
        } else {
            data = new byte[3 * RECORD_BYTES_PER_SECOND];
            Arrays.fill(data, (byte) nextHandle);
        }
        return addFile(type, date, data);
    }

    private int addFile(int type, String date, byte[] data) {
        // Handles only grow, even across delete and format, so no handle ever names two files; for
        // example, image handle 6 is /DCIM/100MEDIA/SJCM0006.JPG.
        int handle = nextHandle++;
        String name = String.format(Locale.US, "SJCM%04d.%s", handle, type == fileType(true) ? "MP4" : "JPG");
        files.add(new ICatchFile(handle, type, "/DCIM/100MEDIA/" + name, data.length, date));
        fileData.put(handle, data);
        return handle;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- preview stream ----

    public synchronized void startStream(ICatchStreamParam param, boolean audio) throws IchStreamNotSupportException {
        String codec = param.getCodec();
        // Only H264 or MJPG up to 1920×1080 pixels: 1280×720 passes, while 2560×1440 throws.
        if (!("H264".equals(codec) || "MJPG".equals(codec)) || param.getWidth() <= 0 || param.getHeight() <= 0
                || param.getWidth() * param.getHeight() > 1920 * 1080) {
            throw new IchStreamNotSupportException("cannot stream " + param);
        }
        stream = param;
        framesServed = 0;
        if ("MJPG".equals(codec)) {
            frame = jpeg(param.getWidth(), param.getHeight(), 0);
        } else {
            // H264 frames are 1 KB dummies; byte 4 marks them so that nextFrame writes the frame
            // count into byte 5.
            frame = new byte[1024];
            frame[3] = 1;
            frame[4] = 0x65;
        }
    }

    public synchronized boolean stopStream() {
        boolean was = stream != null;
        stream = null;
        return was;
    }

    /** The stream the camera is sending, or null. */
    public synchronized ICatchStreamParam getStream() {
        return stream;
    }

    public synchronized int getFramesServed() {
        return framesServed;
    }

    public boolean nextFrame(ICatchFrameBuffer buffer) {
        int fps;
        synchronized (this) {
            if (stream == null) {
                return false;
            }
            fps = Math.max(1, stream.getFrameRate());
        }
        try {
            // Sleeps one frame period outside the lock, at least 10 ms (30 fps gives 33 ms); a
            // stream stopped meanwhile makes the call return false.
            Thread.sleep(Math.max(10, 1000 / fps));
        } catch (InterruptedException e) {
            return false;
        }
        synchronized (this) {
            if (stream == null || buffer.getBuffer().length < frame.length) {
                return false;
            }
            System.arraycopy(frame, 0, buffer.getBuffer(), 0, frame.length);
            if (frame[4] == 0x65) {
                // Only the count's low 8 bits fit, so the number wraps after 256 frames.
                buffer.getBuffer()[5] = (byte) framesServed;
            }
            buffer.setFrameSize(frame.length);
            framesServed++;
            return true;
        }
    }

    // ---- events ----

    public synchronized void addListener(boolean custom, int id, ICatchCameraListener l) {
        (custom ? customListeners : listeners).computeIfAbsent(id, k -> new ArrayList<>()).add(l);
    }

    public synchronized boolean removeListener(boolean custom, int id, ICatchCameraListener l) {
        List<ICatchCameraListener> list = (custom ? customListeners : listeners).get(id);
        return list != null && list.remove(l);
    }

    /** Number of listeners registered for an event id. */
    public synchronized int getListenerCount(boolean custom, int id) {
        List<ICatchCameraListener> list = (custom ? customListeners : listeners).get(id);
        return list == null ? 0 : list.size();
    }

    /**
     * Copies the list under the lock and calls listeners without it, on the caller's or the
     * timer's thread, so a listener may call the camera or change listeners.
     */
    private void send(boolean custom, int id, int value) {
        List<ICatchCameraListener> targets;
        synchronized (this) {
            List<ICatchCameraListener> list = (custom ? customListeners : listeners).get(id);
            targets = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (ICatchCameraListener l : targets) {
            l.receive(new ICatchCamEvent(id, value));
        }
    }

    private static TimerTask task(Runnable r) {
        return new TimerTask() {
            @Override
            public void run() {
                r.run();
            }
        };
    }

    private static byte[] jpeg(int width, int height, int seed) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The colour follows the seed, so pictures of different handles differ.
        g.setColor(new Color((seed * 53) & 0xff, (seed * 97) & 0xff, (seed * 31 + 80) & 0xff));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
