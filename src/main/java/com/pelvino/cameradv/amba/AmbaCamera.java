/*
 * Drives one camera over a JSON command socket. connection opens the socket, and onConnected
 * starts a session on the single worker thread. Every later operation queues a Runnable there that
 * sends a request through call and blocks until onReadData, on the socket's reader thread, splits
 * the incoming text into JSON objects and hands each reply to the oldest waiting Call with the
 * same msg_id. Replies and notifications update shared state: the token, the settings and options
 * maps, and the recording flag. Results reach listeners through the main-thread Handler. Requests
 * need openSession's token, and release stops the worker and wakes any waiting calls.
 */
package com.pelvino.cameradv.amba;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelvino.cameradv.amba.add.DownBitmapEvent;
import com.pelvino.cameradv.core.CameraHandler;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.core.SocketHelper;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.PathUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.camera.SDCardInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The camera of the TCP/JSON family (chip 1, Ambarella-based), over core/SocketHelper: JSON
 * messages with no delimiter on port 7878 of 192.168.42.1 (or the host the address setting names).
 * A session (257) hands out the token every request carries; each reply names its msg_id and an
 * rval (0 success), replies to one msg_id come in the order asked, and notifications (msg_id 7)
 * come unasked. Files are listed in /tmp/SD0/DCIM/100MEDIA/, served over HTTP as
 * /SD/DCIM/100MEDIA/NAME (a video's thumbnail is NAME.THM) and sent on the data socket 8787
 * after get file (1285); the preview is rtsp://host/live.
 *
 * Requests run on one worker thread, replies are read on SocketHelper's reader thread, and the
 * listeners are called on the main thread (the file-done event on the reader thread).
 */
public class AmbaCamera extends SJCamera implements SocketHelper.SocketListener {
    /**
     * The default host; mHost holds the one actually used, after PelviNoTools.cameraHost has been
     * applied to this value.
     */
    public static final String HOST = TCP_CAMERA_GATEWAY;
    public static final int CMD_PORT = 7878;
    /**
     * MEDIA_DIR with CAMERA_ROOT cut off gives "DCIM/100MEDIA/", which mediaModel appends to
     * HTTP_ROOT to build each file's URL.
     */
    public static final String MEDIA_DIR = "/tmp/SD0/DCIM/100MEDIA/";
    /**
     * toCameraPath swaps HTTP_ROOT back to CAMERA_ROOT, so these two roots must stay paired with
     * MEDIA_DIR.
     */
    private static final String CAMERA_ROOT = "/tmp/SD0/";
    private static final String HTTP_ROOT = "/SD/";
    /**
     * The longest call waits for a reply; after it, call returns whatever response was set, which
     * is null when none came.
     */
    private static final long TIMEOUT_MS = 8000;

    /**
     * Sent as "msg_id" in each request and compared with each reply's command to pair replies with
     * waiting calls.
     */
    public static final int MSG_GET_SETTING = 1;
    public static final int MSG_SET_SETTING = 2;
    public static final int MSG_ALL_SETTINGS = 3;
    public static final int MSG_FORMAT = 4;
    public static final int MSG_GET_SPACE = 5;
    /**
     * A message with this id and no rval is an unasked notification; one that carries an rval is
     * treated as a reply.
     */
    public static final int MSG_NOTIFICATION = 7;
    public static final int MSG_OPTIONS = 9;
    public static final int MSG_DEVICE_INFO = 11;
    public static final int MSG_POWER_OFF = 12;
    public static final int MSG_BATTERY = 13;
    public static final int MSG_START_SESSION = 257;
    public static final int MSG_STOP_SESSION = 258;
    public static final int MSG_RESET_VF = 259;
    public static final int MSG_STOP_VF = 260;
    public static final int MSG_SET_CLIENT_INFO = 261;
    public static final int MSG_RECORD_START = 513;
    public static final int MSG_RECORD_STOP = 514;
    public static final int MSG_RECORD_TIME = 515;
    public static final int MSG_TAKE_PHOTO = 769;
    public static final int MSG_CAPTURE_STOP = 770;
    public static final int MSG_DELETE = 1281;
    public static final int MSG_LS = 1282;
    public static final int MSG_CD = 1283;
    public static final int MSG_GET_FILE = 1285;

    /**
     * Setting names, sent as "type" when setting a value and as "param" when asking for a
     * setting's options.
     */
    public static final String SYSTEM_MODE = "system_mode";
    public static final String REC_MODE = "rec_mode";
    public static final String CAPTURE_MODE = "capture_mode";
    public static final String VIDEO_RESOLUTION = "video_resolution";
    public static final String PHOTO_SIZE = "photo_size";
    private static final String APP_STATUS = "app_status";
    private static final String CAMERA_CLOCK = "camera_clock";

    /** The camera's modes, as the app numbers them, and the settings that make each one. */
    private static final Object[][] MODES = {
            {0, "capture", CAPTURE_MODE, "precise quality"},
            {1, "record", REC_MODE, "record"},
            {3, "record", REC_MODE, "record_timelapse"},
            {4, "capture", CAPTURE_MODE, "precise quality cont."},
            {6, "capture", CAPTURE_MODE, "burst quality"},
            {9, "record", REC_MODE, "record_photo"},
    };

    /**
     * Used for the command socket, the HTTP media URLs and the RTSP preview, so all three address
     * the same camera.
     */
    private final String mHost = PelviNoTools.cameraHost(HOST);
    /**
     * Every listener callback except the file-done event is posted through this main-thread
     * handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Told through syncCameraLostConnection when an established connection drops.
     */
    private final CameraHandler mCameraHandler = new CameraHandler(this);
    /**
     * A single thread serializes all requests, so one slow reply (up to TIMEOUT_MS) delays every
     * request queued behind it. The thread is a daemon, so it does not keep the process alive.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "amba-camera");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Text read but not yet forming a whole JSON object; only onReadData touches it, under its own
     * lock.
     */
    private final StringBuilder mBuffer = new StringBuilder();
    /**
     * Calls awaiting replies, in sending order and guarded by synchronizing on the list itself.
     * onReadData takes the first one with a matching msgId, so replies to the same msg_id are
     * paired first in, first out.
     */
    private final LinkedList<Call> mCalls = new LinkedList<>();
    /**
     * Mirror of the camera's settings by name. It is filled from the all-settings reply at session
     * start and updated by set only after the camera accepts a change.
     */
    private final Map<String, String> mSettings = new ConcurrentHashMap<>();
    /**
     * Choices per setting name. openSession preloads five of them, and getSettingOptions adds
     * others on demand.
     */
    private final Map<String, List<String>> mOptions = new ConcurrentHashMap<>();
    /**
     * One-shot listeners for the file-done notification; each is removed before it is called.
     */
    private final List<DownBitmapEvent> mDownBitmapEvents = new CopyOnWriteArrayList<>();
    private SocketHelper mSocket;
    private OnConnectionCameraListener mConnectionListener;
    private CameraInfoModel mInfo;
    private String mChip = "";
    /**
     * Taken from the session reply's param and put into every later request.
     */
    private volatile int mToken;
    /**
     * Becomes true only when openSession has finished. onDisconnect uses it to tell a failed
     * handshake from a lost connection.
     */
    private volatile boolean mConnected;
    private volatile boolean mRecording;
    private volatile boolean mInMediaLib;
    /**
     * Once set, call returns null at once, the record timer stops rescheduling, and onDisconnect
     * only wakes waiting calls.
     */
    private volatile boolean mReleased;

    /** One request waiting for its reply. */
    private static final class Call {
        /**
         * Matched against the reply's command in onReadData.
         */
        final int msgId;
        /**
         * Counted down by the reader thread on a matching reply, or by onDisconnect and release to
         * unblock the waiter with no response.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written before the latch is counted down, so the waiter sees it once await returns; it
         * stays null on timeout or disconnect.
         */
        AmbaCamResponse response;

        Call(int msgId) {
            this.msgId = msgId;
        }
    }

    @Override
    public int getCameraChip() {
        return 1;
    }

    // ---- connection and session -------------------------------------------------------------

    @Override
    public void connection(Context context, OnConnectionCameraListener listener) {
        // Each call builds a fresh socket and clears mReleased. The rest of the handshake
        // continues in onConnected or onConnectFail, which the socket calls back.
        mConnectionListener = listener;
        mReleased = false;
        mSocket = new SocketHelper(mHost, CMD_PORT, 5000);
        mSocket.addSocketListener(this);
        mSocket.startSocket();
    }

    @Override
    public void onConnected() {
        // openSession blocks while waiting for replies, so it runs on the worker instead of the
        // thread delivering this callback.
        work(new Runnable() {
            @Override
            public void run() {
                openSession();
            }
        });
    }

    /** Session, the camera's own account of itself, its settings and their choices. */
    private void openSession() {
        // Order matters. The session comes first, with token 0, then device info, then all
        // settings. Any failure leaves settings null, so the single check below covers all three
        // steps.
        AmbaCamResponse session = call(json(MSG_START_SESSION));
        AmbaCamResponse device = null;
        AmbaCamResponse settings = null;
        if (ok(session)) {
            // Every request built after this carries the token.
            mToken = session.getJson().optInt("param");
            device = call(json(MSG_DEVICE_INFO));
            settings = ok(device) ? call(json(MSG_ALL_SETTINGS)) : null;
        }
        if (!ok(settings)) {
            failConnection();
            return;
        }
        // device is non-null here because settings is only asked for after device succeeded.
        JSONObject info = device.getJson();
        CameraInfoModel model = new CameraInfoModel(info.optString("model"));
        model.setFirVersion(info.optString("fw_ver"));
        mChip = info.optString("chip");
        JSONArray all = settings.getJson().optJSONArray("param");
        // param is an array of objects, and every key and value pair in them becomes a setting.
        // Missing arrays or entries are skipped.
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject one = all.optJSONObject(i);
            Iterator<String> keys = one == null ? null : one.keys();
            while (keys != null && keys.hasNext()) {
                String key = keys.next();
                putSetting(key, one.optString(key));
            }
        }
        // Tv mode 2 when video_standard is "PAL"; 1 otherwise, including when the setting is
        // missing.
        model.setTvMode("PAL".equals(mSettings.get("video_standard")) ? 2 : 1);
        // A failed options request stores an empty list. getSettingOptions then finds the key and
        // does not ask again.
        for (String name : new String[]{SYSTEM_MODE, REC_MODE, CAPTURE_MODE, VIDEO_RESOLUTION, PHOTO_SIZE}) {
            AmbaCamResponse options = call(json(MSG_OPTIONS, "param", name));
            JSONArray values = ok(options) ? options.getJson().optJSONArray("options") : null;
            List<String> list = new ArrayList<>();
            for (int i = 0; values != null && i < values.length(); i++) list.add(values.optString(i));
            mOptions.put(name, list);
        }
        // Recording unless app_status is "idle"; a missing app_status also counts as not
        // recording.
        mRecording = !"idle".equals(mSettings.get(APP_STATUS)) && mSettings.containsKey(APP_STATUS);
        // For example, system_mode "capture" with capture_mode "burst quality" gives mode 6.
        syncCamMode(modeFromSettings());
        mInfo = model;
        // Set before the success post, so a drop from here on takes onDisconnect's lost-connection
        // path.
        mConnected = true;
        final OnConnectionCameraListener listener = mConnectionListener;
        final CameraInfoModel connected = model;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onConnectionToCameraSuccess(connected);
            }
        });
    }

    /**
     * Closes the socket and clears the listener. A second failure then posts with a null listener,
     * so the error is reported once.
     */
    private void failConnection() {
        if (mSocket != null) mSocket.close();
        final OnConnectionCameraListener listener = mConnectionListener;
        mConnectionListener = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onConnectionToCameraError();
            }
        });
    }

    @Override
    public void onDisconnect() {
        // Waking every pending call lets blocked worker tasks return null now instead of after
        // TIMEOUT_MS.
        synchronized (mCalls) {
            for (Call c : mCalls) c.done.countDown();
            mCalls.clear();
        }
        // After release, there is nothing to report.
        if (mReleased) return;
        // Dropping before openSession finished is reported as a connection error, not as a lost
        // connection.
        if (!mConnected) {
            failConnection();
            return;
        }
        mConnected = false;
        mRecording = false;
        // Stops the record-time ticks, which would otherwise return only on their next check of
        // mRecording.
        mHandler.removeCallbacks(mRecordTimeTask);
        mCameraHandler.syncCameraLostConnection();
    }

    @Override
    public void onConnectFail() {
        // mConnected is still false here, so this ends in failConnection unless the camera was
        // released.
        onDisconnect();
    }

    @Override
    public void release() {
        // mReleased is set before the worker shuts down. Tasks already queued still run, but their
        // calls return null at once and their listeners get the no-reply error.
        super.release();
        mReleased = true;
        mConnected = false;
        mHandler.removeCallbacks(mRecordTimeTask);
        mDownBitmapEvents.clear();
        mWorker.shutdown();
        if (mSocket != null) mSocket.close();
        synchronized (mCalls) {
            for (Call c : mCalls) c.done.countDown();
            mCalls.clear();
        }
    }

    @Override
    public CameraInfoModel getCameraInfoModel() {
        return mInfo;
    }

    /** "model_r_c" is true when the camera offers neither timelapse mode. */
    @Override
    public Bundle getCameraExInfo() {
        // With no options loaded, both lists are empty, so this is true. It becomes false if
        // either timelapse choice appears.
        Bundle bundle = new Bundle();
        bundle.putBoolean("model_r_c", !optionsOf(REC_MODE).contains("record_timelapse")
                && !optionsOf(CAPTURE_MODE).contains("precise quality cont."));
        return bundle;
    }

    /** Chip A12: its media list carries no thumbnails, so the app makes them. */
    public boolean isAmba12() {
        // mChip stays "" until openSession reads it, so this is false before connecting.
        return mChip.toUpperCase(Locale.US).startsWith("A12");
    }

    @Override
    public boolean isSj8pro() {
        return mInfo != null && mInfo.getCameraModel() != null
                && mInfo.getCameraModel().toUpperCase(Locale.US).contains("SJ8");
    }

    /** The SJ8 line previews and downloads its media over the data socket. */
    @Override
    public boolean isAmba8ProForMedia() {
        return isSj8pro();
    }

    @Override
    public String getPreviewVideoUrl() {
        // The same host as the command socket.
        return "rtsp://" + mHost + "/live";
    }

    // ---- events -----------------------------------------------------------------------------

    @Override
    public void onReadData(String data) {
        // Splits the stream into whole objects. An object cut across reads waits in mBuffer for
        // the rest, and parsing happens outside the lock.
        List<String> messages = new ArrayList<>();
        synchronized (mBuffer) {
            mBuffer.append(data);
            int end;
            // Each cut includes any whitespace before the object, which the trim removes.
            while ((end = objectEnd(mBuffer)) > 0) {
                messages.add(mBuffer.substring(0, end).trim());
                mBuffer.delete(0, end);
            }
        }
        for (String message : messages) {
            AmbaCamResponse response;
            try {
                // Text that does not parse as a response is dropped.
                response = new AmbaCamResponse(message);
            } catch (JSONException e) {
                continue;
            }
            // Checked before matching calls, so notifications never complete a waiting request.
            if (response.getCmd() == MSG_NOTIFICATION && !response.getJson().has("rval")) {
                onNotification(response);
                continue;
            }
            Call call = null;
            synchronized (mCalls) {
                // A reply with no waiting call, such as one arriving after its call timed out, is
                // dropped.
                for (Iterator<Call> it = mCalls.iterator(); it.hasNext(); ) {
                    Call c = it.next();
                    if (c.msgId == response.getCmd()) {
                        call = c;
                        it.remove();
                        break;
                    }
                }
            }
            if (call != null) {
                call.response = response;
                call.done.countDown();
            }
        }
    }

    /**
     * Handles unasked notifications and also the battery reply that refreshBatteryStatus passes
     * in.
     */
    private void onNotification(AmbaCamResponse note) {
        String type = note.getType();
        // param is an array of objects, and md5sum and "bytes sent" are read from whichever entry
        // has them. They stay null and 0 when absent.
        if ("get_file_complete".equals(type)) {
            String md5 = null;
            long sent = 0;
            JSONArray param = note.getJson().optJSONArray("param");
            for (int i = 0; param != null && i < param.length(); i++) {
                JSONObject one = param.optJSONObject(i);
                if (one == null) continue;
                if (one.has("md5sum")) md5 = one.optString("md5sum");
                if (one.has("bytes sent")) sent = one.optLong("bytes sent");
            }
            // Removed before being called, so each listener fires once. These calls run on the
            // reader thread.
            for (DownBitmapEvent event : mDownBitmapEvents) {
                mDownBitmapEvents.remove(event);
                event.onSCEvent(md5, sent);
            }
            return;
        }
        // Each case sets the recording flag and timer as needed, then picks the event number
        // passed to onCameraEvent on the main thread.
        final int event;
        switch (type) {
            case "start_video_record":
                mRecording = true;
                startRecordTime();
                // Mode 3 is record_timelapse in MODES, which is reported with its own start
                // number.
                event = mCameraModel == 3 ? 5 : 1;
                break;
            case "video_record_complete":
                mRecording = false;
                mHandler.removeCallbacks(mRecordTimeTask);
                event = mCameraModel == 3 ? 6 : 2;
                break;
            case "photo_taken":
            case "burst_complete":
                event = 4;
                break;
            case "precise_cont_capturing":
                mRecording = true;
                event = 7;
                break;
            case "precise_cont_complete":
                mRecording = false;
                event = 8;
                break;
            case "storage_runout":
                mRecording = false;
                mHandler.removeCallbacks(mRecordTimeTask);
                event = 11;
                break;
            case "vf_start":
                event = 9;
                break;
            case "vf_stop":
                event = 17;
                break;
            case "battery":
            case "adapter":
                // Read here on the reader thread; only the listener call is posted.
                final int level = batteryLevel(type, note.getValue());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraListener != null) mCameraListener.onCameraBatteryChange(level);
                    }
                });
                return;
            // Unknown notification types are ignored.
            default:
                return;
        }
        postEvent(event);
    }

    private void postEvent(final int event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraListener != null) mCameraListener.onCameraEvent(event, null);
            }
        });
    }

    /** Battery icon level 0 to 4, 5 on the charger. */
    private static int batteryLevel(String type, String percent) {
        // For example, "57" gives 57 / 20 = 2. "100" gives 5, clamped to 4, and text that does not
        // parse gives 0.
        if ("adapter".equals(type)) return 5;
        return Math.max(0, Math.min(4, PelviNoTools.strToInt(percent, 0) / 20));
    }

    /** Sends the battery now, and the record time every second while the camera records. */
    @Override
    public void startCameraEventlistener() {
        // The timer starts only for record modes. In capture modes mRecording can be set by
        // continuous capture, which has no record time.
        refreshBatteryStatus();
        if (mRecording && !isCaptureMode()) startRecordTime();
    }

    /**
     * Runs on the main thread and reschedules itself every second. The request runs on the worker
     * so the main thread never blocks, and the ticks stop at the first run that finds mRecording
     * false or the camera released.
     */
    private final Runnable mRecordTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording || mReleased) return;
            work(new Runnable() {
                @Override
                public void run() {
                    AmbaCamResponse r = call(json(MSG_RECORD_TIME));
                    if (!ok(r)) return;
                    long secs = r.getJson().optLong("param");
                    // For example, 3725 seconds gives 01:02:05.
                    final String time = String.format(Locale.US, "%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checks mRecording again because recording may stop before this post
                            // runs.
                            if (mCameraListener != null && mRecording) mCameraListener.onCameraRecordTime(time);
                        }
                    });
                }
            });
            mHandler.postDelayed(this, 1000);
        }
    };

    private void startRecordTime() {
        // Removing first keeps a single chain of ticks when recording is started twice.
        mHandler.removeCallbacks(mRecordTimeTask);
        mHandler.post(mRecordTimeTask);
    }

    @Override
    public void refreshBatteryStatus() {
        work(new Runnable() {
            @Override
            public void run() {
                AmbaCamResponse r = call(json(MSG_BATTERY));
                // onNotification acts on the reply only when its type is battery or adapter.
                if (ok(r)) onNotification(r);
            }
        });
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }

    // ---- modes, shutter, resolution, settings ------------------------------------------------

    private int modeFromSettings() {
        // Returns the first MODES row whose system mode and sub-setting both match. Otherwise it
        // falls back to 0 for capture and 1 for anything else, so record with an unknown rec_mode
        // gives 1.
        String system = mSettings.get(SYSTEM_MODE);
        for (Object[] mode : MODES) {
            if (mode[1].equals(system) && mode[3].equals(mSettings.get((String) mode[2]))) return (Integer) mode[0];
        }
        return "capture".equals(system) ? 0 : 1;
    }

    private boolean isCaptureMode() {
        return "capture".equals(mSettings.get(SYSTEM_MODE));
    }

    /**
     * Sets system_mode, then the record or capture mode. Event 10 follows either way, so the
     * screen shows the mode the camera is in.
     */
    @Override
    public void changeCameraModel(final int mode, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                Object[] target = null;
                // Mode numbers in MODES are distinct, so at most one row matches. An unknown mode
                // leaves r null, and the listener gets the no-reply error.
                for (Object[] m : MODES) if ((Integer) m[0] == mode) target = m;
                AmbaCamResponse r = null;
                if (target != null) {
                    r = set(SYSTEM_MODE, (String) target[1]);
                    // The sub-mode is set only after the camera accepted the system mode.
                    if (ok(r)) r = set((String) target[2], (String) target[3]);
                }
                // mSettings changes only on success, so the synced mode follows the camera even
                // when a step failed.
                syncCamMode(modeFromSettings());
                deliver(listener, r);
                postEvent(10);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCameraListener != null) mCameraListener.onCameraResolutionChange();
                    }
                });
            }
        });
    }

    /**
     * Record modes start (513) and stop (514) a video; capture timelapse starts with take photo
     * and stops with 770; the other capture modes take photos. A refused shutter is reported as
     * event 4, so the screen unlocks.
     */
    @Override
    public void shutter(final boolean startAction, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                int msg;
                // Record modes use start or stop. Mode 4 is precise quality cont. in MODES, and
                // only its stop uses 770.
                if (!isCaptureMode()) {
                    msg = startAction ? MSG_RECORD_START : MSG_RECORD_STOP;
                } else if (mCameraModel == 4 && !startAction) {
                    msg = MSG_CAPTURE_STOP;
                } else {
                    msg = MSG_TAKE_PHOTO;
                }
                AmbaCamResponse r = call(json(msg));
                deliver(listener, r);
                // No reply, or a refusal other than state code -17, also posts event 4.
                if (!ok(r) && (r == null || r.getStateCode() != -17)) postEvent(4);
            }
        });
    }

    /**
     * The photo size in capture mode, the video resolution otherwise. Every resolution method
     * depends on this choice.
     */
    private String resolutionSetting() {
        return isCaptureMode() ? PHOTO_SIZE : VIDEO_RESOLUTION;
    }

    @Override
    public List<SJCameraSettingItem.Items> getResolution() {
        // Null when the camera's choices for this setting were never loaded.
        List<String> options = mOptions.get(resolutionSetting());
        if (options == null) return null;
        String current = getCurrentResolutionValue();
        List<SJCameraSettingItem.Items> items = new ArrayList<>();
        for (String option : options) {
            SJCameraSettingItem.Items item = new SJCameraSettingItem.Items();
            item.value = option;
            item.command = option;
            item.isDefault = option.equals(current);
            items.add(item);
        }
        return items;
    }

    @Override
    public int getCurrentResolutionIndex() {
        // Returns -1 when the current value is not among the choices, including when the choices
        // are unknown.
        return optionsOf(resolutionSetting()).indexOf(getCurrentResolutionValue());
    }

    @Override
    public String getCurrentResolutionValue() {
        String value = mSettings.get(resolutionSetting());
        return value == null ? "" : value;
    }

    @Override
    public void changeResolution(int index, PelviNoResponseListener<PelviNoResponse> listener) {
        List<String> options = optionsOf(resolutionSetting());
        // An index out of range is dropped without calling the listener.
        if (index < 0 || index >= options.size()) return;
        setting(resolutionSetting(), options.get(index), listener);
    }

    /** Sets one of the camera's settings by name; the current values are in PelviNoManager's map. */
    @Override
    public void setting(final String property, final String value, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                AmbaCamResponse r = set(property, value);
                deliver(listener, r);
                // Only a successful resolution change tells the screen to refresh.
                if (ok(r) && (VIDEO_RESOLUTION.equals(property) || PHOTO_SIZE.equals(property))) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraListener != null) mCameraListener.onCameraResolutionChange();
                        }
                    });
                }
            }
        });
    }

    /**
     * Updates the local mirror only after the camera accepts the value. A mode-related change also
     * resyncs the app's mode number.
     */
    private AmbaCamResponse set(String property, String value) {
        AmbaCamResponse r = call(json(MSG_SET_SETTING, "type", property, "param", value));
        if (ok(r)) {
            putSetting(property, value);
            if (SYSTEM_MODE.equals(property) || REC_MODE.equals(property) || CAPTURE_MODE.equals(property)) {
                syncCamMode(modeFromSettings());
            }
        }
        return r;
    }

    /**
     * Keeps mSettings and PelviNoManager's map in step.
     */
    private void putSetting(String name, String value) {
        mSettings.put(name, value);
        PelviNoManager.pelviNoManager.getMap().put(name, value);
    }

    /** The choices the camera offers for a setting, asked once and kept. */
    public List<String> getSettingOptions(String name) {
        // Blocks the calling thread on call. A failed request is not cached, so the next call asks
        // again.
        if (!mOptions.containsKey(name)) {
            AmbaCamResponse r = call(json(MSG_OPTIONS, "param", name));
            JSONArray values = ok(r) ? r.getJson().optJSONArray("options") : null;
            List<String> list = new ArrayList<>();
            for (int i = 0; values != null && i < values.length(); i++) list.add(values.optString(i));
            if (ok(r)) mOptions.put(name, list);
            return list;
        }
        return mOptions.get(name);
    }

    private List<String> optionsOf(String name) {
        List<String> options = mOptions.get(name);
        // Returns a new empty list when the setting's choices are unknown, so callers never get
        // null.
        return options == null ? new ArrayList<String>() : options;
    }

    @Override
    public void syncCameraClock() {
        // Sends the phone's current local time as "yyyy-MM-dd HH:mm:ss".
        work(new Runnable() {
            @Override
            public void run() {
                set(CAMERA_CLOCK, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            }
        });
    }

    @Override
    public void shutdown() {
        work(new Runnable() {
            @Override
            public void run() {
                // The reply is ignored.
                call(json(MSG_POWER_OFF));
            }
        });
    }

    // ---- card ------------------------------------------------------------------------------

    /** Card sizes come in KB; a camera that cannot read its card answers with an error. */
    @Override
    public void getSDCardInfo(final PelviNoResponseListener<SDCardInfo> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                // Free space is asked only after the total succeeded. A failure leaves a default
                // SDCardInfo, which is still passed to onResponseSuccess.
                AmbaCamResponse total = call(json(MSG_GET_SPACE, "type", "total"));
                AmbaCamResponse free = ok(total) ? call(json(MSG_GET_SPACE, "type", "free")) : null;
                final SDCardInfo info = new SDCardInfo();
                if (ok(free)) {
                    info.setStatus(2);
                    // For example, a total of 1000 KB becomes 1,024,000 bytes.
                    info.setTotal(total.getJson().optLong("param") * 1024);
                    info.setFree(free.getJson().optLong("param") * 1024);
                    info.setUsed(info.getTotal() - info.getFree());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onResponseSuccess(info);
                    }
                });
            }
        });
    }

    @Override
    public void formatCameraSDCard(final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                // The camera is asked to format "C:".
                deliver(listener, call(json(MSG_FORMAT, "param", "C:")));
            }
        });
    }

    // ---- media ------------------------------------------------------------------------------

    /** The camera stops its preview while the phone browses its files. */
    public void inMediaLib() {
        // Set at once, before the camera answers.
        mInMediaLib = true;
        work(new Runnable() {
            @Override
            public void run() {
                call(json(MSG_STOP_VF));
            }
        });
    }

    /** Back from the files: the camera starts its preview again (event 9 follows). */
    public void outMediaLib(final PelviNoResponseListener<PelviNoResponse> listener) {
        mInMediaLib = false;
        work(new Runnable() {
            @Override
            public void run() {
                deliver(listener, call(json(MSG_RESET_VF)));
            }
        });
    }

    @Override
    public boolean isInMediaLib() {
        return mInMediaLib;
    }

    /**
     * Lists the media folder (cd, then ls with dates and sizes), keeping the photos (.JPG) or the
     * videos (.MP4, .MOV), newest first.
     */
    @Override
    public void getMediaList(final Context context, final MediaType type, final PelviNoResponseListener<List<MediaModel>> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                // cd then ls. If cd fails, ls stays null and the error reads "no reply", even
                // though cd answered.
                AmbaCamResponse cd = call(json(MSG_CD, "param", MEDIA_DIR));
                AmbaCamResponse ls = ok(cd) ? call(json(MSG_LS, "param", " -D -S")) : null;
                if (!ok(ls)) {
                    final String error = ls == null ? "no reply" : ls.getSource();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponseError(error);
                        }
                    });
                    return;
                }
                final List<MediaModel> list = new ArrayList<>();
                JSONArray listing = ls.getJson().optJSONArray("listing");
                // Each entry is an object whose first key is the file name and whose value is
                // "size bytes|date". For example, "1048576 bytes|X" gives 1048576 bytes and date
                // "X".
                for (int i = 0; listing != null && i < listing.length(); i++) {
                    JSONObject entry = listing.optJSONObject(i);
                    Iterator<String> names = entry == null ? null : entry.keys();
                    if (names == null || !names.hasNext()) continue;
                    String name = names.next();
                    String upper = name.toUpperCase(Locale.US);
                    boolean video = upper.endsWith(".MP4") || upper.endsWith(".MOV");
                    // VIDEO keeps .MP4 and .MOV, and any other type keeps .JPG, compared without
                    // case.
                    if (type == MediaType.VIDEO ? !video : !upper.endsWith(".JPG")) continue;
                    String[] sizeAndDate = entry.optString(name).split("\\|");
                    long bytes = PelviNoTools.str2Long(sizeAndDate[0].replace("bytes", "").trim());
                    String date = sizeAndDate.length > 1 ? sizeAndDate[1].trim() : "";
                    list.add(mediaModel(context, name, video, bytes, date));
                }
                // Uses MediaModel's own ordering.
                Collections.sort(list);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseSuccess(list);
                    }
                });
            }
        });
    }

    private MediaModel mediaModel(Context context, String name, boolean video, long bytes, String date) {
        String url = "http://" + mHost + HTTP_ROOT + MEDIA_DIR.substring(CAMERA_ROOT.length()) + name;
        MediaModel model = new MediaModel();
        model.setName(name);
        model.setAmba(true);
        model.setFpath(url, false, false);
        model.setPath(url);
        model.setOnLinePath(url);
        model.setSize(FileUtils.parseFileSize(bytes));
        model.setSj8FileSize(bytes);
        model.setTime(date);
        model.setTimecode(date);
        // The data value is taken from the time code that setTimecode just received.
        model.setData(model.getTimeCodeUs());
        // Amba12 lists no thumbnails: ThumbnailsHelp makes them.
        if (!isAmba12()) {
            // For a video, A.MP4 gets A.THM; a photo is its own thumbnail.
            model.setThumbUrl(video ? url.substring(0, url.lastIndexOf('.')) + ".THM" : url);
        }
        // With no context, the file is reported as not downloaded.
        Uri local = context == null ? null : FileUtils.isFileDownload(name, context);
        model.setDown(local != null);
        if (local != null) {
            model.setLocalPath(PathUtils.getPath(context, local));
        }
        return model;
    }

    /** A camera URL (http://host/SD/...) or a camera path, as the camera's path. */
    public String toCameraPath(String path) {
        String prefix = "http://" + mHost + HTTP_ROOT;
        return path != null && path.startsWith(prefix) ? CAMERA_ROOT + path.substring(prefix.length()) : path;
    }

    @Override
    public void deleteMediaFile(final String path, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                deliver(listener, call(json(MSG_DELETE, "param", toCameraPath(path))));
            }
        });
    }

    /** Waits for the camera on the calling thread, which must not be the main thread. */
    @Override
    public boolean deleteMediaFile(String path) {
        // Blocks up to TIMEOUT_MS.
        return ok(call(json(MSG_DELETE, "param", toCameraPath(path))));
    }

    /** Names the phone's address, where the camera's file data goes. */
    public void send261(final String phoneIp, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                // The phone's address is sent as "param", with "type" TCP.
                deliver(listener, call(json(MSG_SET_CLIENT_INFO, "type", "TCP", "param", phoneIp)));
            }
        });
    }

    /**
     * Asks the camera for a file (a camera path): the reply (an AmbaCamResponse, getSize) comes
     * first, the bytes then come on the data socket 8787, and the file-done event last.
     */
    public void getFile(final String path, final PelviNoResponseListener<PelviNoResponse> listener) {
        work(new Runnable() {
            @Override
            public void run() {
                // Sends the camera path with offset 0 and fetch_size 0.
                deliver(listener, call(json(MSG_GET_FILE, "param", toCameraPath(path), "offset", 0, "fetch_size", 0)));
            }
        });
    }

    /** Called once, for the next file-done event. */
    public void addDownBitmapEventListener(DownBitmapEvent event) {
        // Must be added before the transfer ends, or that file's done event finds no listener.
        mDownBitmapEvents.add(event);
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private JSONObject json(int msgId, Object... keysAndValues) {
        // Only the session request carries token 0. Extra arguments are key and value pairs, and
        // an odd trailing key is ignored.
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", msgId);
            json.put("token", msgId == MSG_START_SESSION ? 0 : mToken);
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException here is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** Runs r on the worker, unless the camera has been released. */
    private void work(Runnable r) {
        try {
            // After shutdown, execute throws, and the task is dropped without calling its
            // listener.
            mWorker.execute(r);
        } catch (RejectedExecutionException e) {
            // released
        }
    }

    /** Sends a request and waits for its reply; null when none comes in time or the link drops. */
    private AmbaCamResponse call(JSONObject request) {
        // The call is listed before sending, so a fast reply always finds it.
        if (mSocket == null || mReleased) return null;
        Call call = new Call(request.optInt("msg_id"));
        synchronized (mCalls) {
            mCalls.add(call);
        }
        mSocket.sendData(request.toString());
        try {
            // Timeout, a wake-up from onDisconnect or release, and interruption all fall through
            // to return whatever response was set.
            call.done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (mCalls) {
            // Removing the call after a timeout makes a late reply find no match and be dropped.
            mCalls.remove(call);
        }
        return call.response;
    }

    private static boolean ok(AmbaCamResponse response) {
        return response != null && response.isSuccess();
    }

    /** The reply, or an error when none came, to the listener on the main thread. */
    private void deliver(final PelviNoResponseListener<PelviNoResponse> listener, final AmbaCamResponse response) {
        // Null listeners are skipped.
        if (listener == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    listener.onResponseError("no reply from the camera");
                } else {
                    listener.onResponseSuccess(response);
                }
            }
        });
    }

    /** Length of the first whole JSON object in buf (braces counted outside strings), or -1. */
    static int objectEnd(CharSequence buf) {
        // For example, {"a":"}"}{"b returns 9: the brace inside quotes is ignored, and the second
        // object is left in the buffer. Backslashes skip the next character inside strings.
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = 0; i < buf.length(); i++) {
            char c = buf.charAt(i);
            if (inString) {
                if (escaped) escaped = false;
                else if (c == '\\') escaped = true;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        return -1;
    }
}
