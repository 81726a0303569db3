package com.pelvino.cameradv.icatch.data.GlobalApp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.icatchtek.control.customer.ICatchCameraListener;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide iCatch state: the screen in front, the connected camera, and the camera events that
 * concern every screen (card in / out, time-lapse stop), handed on the main thread to the one
 * OnEventListener the screen in front has set. delete() drops it all with the connection.
 */
public class GlobalInfo {
    private static GlobalInfo instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, ICatchCameraListener> eventListeners = new HashMap<>();
    private Activity currentApp;
    private MyCamera currentCamera;
    private OnEventListener onEventListener;

    public static synchronized GlobalInfo getInstance() {
        if (instance == null) {
            instance = new GlobalInfo();
        }
        return instance;
    }

    public void setCurrentApp(Activity activity) {
        this.currentApp = activity;
    }

    public void setCurrentCamera(MyCamera camera) {
        this.currentCamera = camera;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /** Hands the camera's event eventId to the OnEventListener, with the event id as msgType. */
    public synchronized void addEventListener(int eventId) {
        ICatchCameraListener listener = event -> mainHandler.post(() -> {
            if (onEventListener != null) {
                onEventListener.eventListener(event.getEventID());
            }
        });
        if (currentCamera != null && currentCamera.getCameraAction().addEventListener(eventId, listener)) {
            eventListeners.put(eventId, listener);
        }
    }

    public synchronized void delEventListener(int eventId) {
        ICatchCameraListener listener = eventListeners.remove(eventId);
        if (listener != null && currentCamera != null) {
            currentCamera.getCameraAction().delEventListener(eventId, listener);
        }
    }

    public void delete() {
        eventListeners.clear();
        onEventListener = null;
        currentCamera = null;
        currentApp = null;
        synchronized (GlobalInfo.class) {
            instance = null;
        }
    }

    public interface OnEventListener {
        void eventListener(int msgType);
    }
}
