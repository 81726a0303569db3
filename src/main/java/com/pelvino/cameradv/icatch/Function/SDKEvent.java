/*
 * Camera listeners are registered through CameraAction and kept in maps keyed by id, so the same
 * object can be handed back for removal. Every listener funnels into forward, which logs each
 * event and posts a Handler message only when the mapped code is not negative. Plain events are
 * mapped by messageOf. Custom property events map only the battery level property; anything else
 * becomes -1.
 */
package com.pelvino.cameradv.icatch.Function;

import android.os.Handler;

import com.icatchtek.control.customer.ICatchCameraListener;
import com.icatchtek.control.customer.type.ICatchCamEvent;
import com.icatchtek.control.customer.type.ICatchCamEventID;
import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to the current camera's events and hands them to a Handler as messages: what is the
 * message id, arg1 the event's value. Events without a message are only logged. One listener is
 * kept per event id, so adding an id again replaces its listener.
 */
public class SDKEvent {
    private static final String TAG = "SDKEvent";
    public static final int EVENT_BATTERY_ELECTRIC_CHANGED = 0;
    public static final int EVENT_CAPTURE_COMPLETED = 1;
    public static final int EVENT_CAPTURE_START = 3;
    public static final int EVENT_SD_CARD_FULL = 4;
    public static final int EVENT_VIDEO_OFF = 5;
    public static final int EVENT_VIDEO_ON = 6;
    public static final int EVENT_CONNECTION_FAILURE = 8;
    public static final int EVENT_TIME_LAPSE_STOP = 9;

    private final Handler handler;
    private final CameraAction cameraAction = CameraManager.getInstance().getCurCamera().getCameraAction();
    private final Map<Integer, ICatchCameraListener> listeners = new HashMap<>();
    /**
     * Kept apart from listeners because custom listeners are added and removed through different
     * CameraAction calls, so one id may appear in both maps.
     */
    private final Map<Integer, ICatchCameraListener> customListeners = new HashMap<>();

    public SDKEvent(Handler handler) {
        this.handler = handler;
    }

    public synchronized void addEventListener(int eventId) {
        // Removing first keeps at most one listener per id on the camera; without it the old
        // lambda would stay registered and each event would be posted twice.
        delEventListener(eventId);
        // The message comes from the event's own id when it arrives, not from eventId. For
        // example, ICH_CAM_EVENT_SDCARD_FULL posts EVENT_SD_CARD_FULL, while an unmapped id yields
        // -1 and is only logged.
        ICatchCameraListener listener = event -> forward(messageOf(event.getEventID()), event);
        listeners.put(eventId, listener);
        cameraAction.addEventListener(eventId, listener);
    }

    public synchronized void delEventListener(int eventId) {
        ICatchCameraListener listener = listeners.remove(eventId);
        if (listener != null) {
            cameraAction.delEventListener(eventId, listener);
        }
    }

    public synchronized void addCustomizeEvent(int propertyId) {
        delCustomizeEventListener(propertyId);
        // A custom event posts EVENT_BATTERY_ELECTRIC_CHANGED only when its event id equals the
        // battery level property id; any other id gives -1 and is only logged.
        ICatchCameraListener listener = event -> forward(
                event.getEventID() == ICatchCamProperty.ICH_CAM_CAP_BATTERY_LEVEL ? EVENT_BATTERY_ELECTRIC_CHANGED : -1, event);
        customListeners.put(propertyId, listener);
        cameraAction.addCustomEventListener(propertyId, listener);
    }

    public synchronized void delCustomizeEventListener(int propertyId) {
        ICatchCameraListener listener = customListeners.remove(propertyId);
        if (listener != null) {
            cameraAction.delCustomEventListener(propertyId, listener);
        }
    }

    /**
     * Any id not listed returns -1, which forward treats as log only; message codes 2 and 7 are
     * not produced here.
     */
    private static int messageOf(int eventId) {
        switch (eventId) {
            case ICatchCamEventID.ICH_CAM_EVENT_BATTERY_LEVEL_CHANGED:
                return EVENT_BATTERY_ELECTRIC_CHANGED;
            case ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_COMPLETE:
                return EVENT_CAPTURE_COMPLETED;
            case ICatchCamEventID.ICH_CAM_EVENT_CAPTURE_START:
                return EVENT_CAPTURE_START;
            case ICatchCamEventID.ICH_CAM_EVENT_SDCARD_FULL:
                return EVENT_SD_CARD_FULL;
            case ICatchCamEventID.ICH_CAM_EVENT_VIDEO_OFF:
                return EVENT_VIDEO_OFF;
            case ICatchCamEventID.ICH_CAM_EVENT_VIDEO_ON:
                return EVENT_VIDEO_ON;
            case ICatchCamEventID.ICH_CAM_EVENT_CONNECTION_DISCONNECTED:
                return EVENT_CONNECTION_FAILURE;
            case ICatchCamEventID.ICH_CAM_EVENT_TIMELAPSE_STOP:
                return EVENT_TIME_LAPSE_STOP;
            default:
                return -1;
        }
    }

    private void forward(int what, ICatchCamEvent event) {
        AppLog.i(TAG, "event " + event.getEventID() + " value=" + event.getIntValue1() + " -> message " + what);
        if (what >= 0) {
            // arg1 carries the event's first integer value and arg2 is 0. The message is handled
            // on the handler's thread, not on the camera callback thread.
            handler.obtainMessage(what, event.getIntValue1(), 0).sendToTarget();
        }
    }
}
