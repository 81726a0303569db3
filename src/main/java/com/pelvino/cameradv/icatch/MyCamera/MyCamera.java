/*
 * Wraps one camera reached at an IP address: connect opens a control session and a preview session
 * over one shared INET transport, then builds the SDK wrappers (properties, actions, state, files,
 * fixed info, preview) from the session clients. The wrapper getters hand those objects out, so
 * they return null until the first connect succeeds, and getCurrentMode goes through the state
 * wrapper. connect and disconnect are synchronized with each other, and the connected flag is
 * volatile, so other threads see it through isConnected. The app-level flags (stream ready,
 * time-lapse preview mode, thumbnail loading, app state mode) are stored here for callers; apart
 * from disconnect clearing isStreamReady, the class itself never reads or changes them.
 */
package com.pelvino.cameradv.icatch.MyCamera;

import com.icatchtek.control.customer.ICatchCameraSession;
import com.icatchtek.pancam.customer.ICatchPancamSession;
import com.icatchtek.reliant.customer.transport.ICatchINETTransport;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.Function.BaseProperties;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;
import com.pelvino.cameradv.icatch.SdkApi.CameraFixedInfo;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;
import com.pelvino.cameradv.icatch.SdkApi.CameraState;
import com.pelvino.cameradv.icatch.SdkApi.FileOperation;
import com.pelvino.cameradv.icatch.SdkApi.PanoramaPreviewPlayback;

/**
 * One iCatch camera: its SDK sessions (control and preview) and the helpers built on them once
 * connect has opened them. isStreamReady tells whether the preview stream runs;
 * timeLapsePreviewMode is 1 for time-lapse video and 0 for time-lapse still.
 */
public class MyCamera {
    private static final String TAG = "MyCamera";
    public boolean isStreamReady = false;
    public int timeLapsePreviewMode = 0;

    private final int cameraType;
    private final String cameraName;
    private final String ipAddress;
    private ICatchCameraSession cameraSession;
    private ICatchPancamSession pancamSession;
    private CameraProperties cameraProperties;
    private CameraAction cameraAction;
    private CameraState cameraState;
    private FileOperation fileOperation;
    private CameraFixedInfo cameraFixedInfo;
    private PanoramaPreviewPlayback panoramaPreviewPlayback;
    private BaseProperties baseProperties;
    /**
     * Set last in connect, after every wrapper exists, and cleared first in disconnect; both
     * isConnected and disconnect start from it.
     */
    private volatile boolean connected = false;
    private volatile boolean loadThumbnail = false;
    private volatile int curAppStateMode = 0;

    public MyCamera(int cameraType, String cameraName, String ipAddress) {
        this.cameraType = cameraType;
        this.cameraName = cameraName;
        this.ipAddress = ipAddress;
    }

    /**
     * Opens the control and preview sessions on the camera's address; false when either cannot
     * be opened. Runs the camera calls, so not on the UI thread.
     */
    public synchronized boolean connect() {
        // Both sessions are prepared on this same transport object.
        ICatchINETTransport transport = new ICatchINETTransport(ipAddress);
        cameraSession = ICatchCameraSession.createSession();
        // The control session is prepared first; if it fails, nothing has been built and the
        // wrapper fields keep whatever they held before.
        if (!cameraSession.prepareSession(transport)) {
            AppLog.e(TAG, "control session failed on " + ipAddress);
            return false;
        }
        pancamSession = ICatchPancamSession.createSession();
        if (!pancamSession.prepareSession(transport)) {
            AppLog.e(TAG, "preview session failed on " + ipAddress);
            // Destroyed so that a failed preview session does not leave the control session open
            // on its own.
            cameraSession.destroySession();
            return false;
        }
        // The wrappers are built only once both sessions are prepared; BaseProperties wraps the
        // CameraProperties made just above, so this order is needed.
        cameraProperties = new CameraProperties(cameraSession.getPropertyClient(), cameraSession.getControlClient());
        cameraAction = new CameraAction(cameraSession.getControlClient());
        cameraState = new CameraState(cameraSession.getStateClient());
        fileOperation = new FileOperation(cameraSession.getPlaybackClient());
        cameraFixedInfo = new CameraFixedInfo(cameraSession.getInfoClient());
        panoramaPreviewPlayback = new PanoramaPreviewPlayback(pancamSession.getPreview());
        baseProperties = new BaseProperties(cameraProperties);
        connected = true;
        AppLog.i(TAG, "connected to " + cameraName + " (" + cameraFixedInfo.getCameraName() + ") at " + ipAddress);
        return true;
    }

    /**
     * Returns false without touching the sessions when not connected; otherwise it clears the
     * flags before destroying, takes the preview session down before the control session, and
     * returns only the control session's result.
     */
    public synchronized boolean disconnect() {
        if (!connected) {
            return false;
        }
        connected = false;
        isStreamReady = false;
        pancamSession.destroySession();
        return cameraSession.destroySession();
    }

    /** True while the sessions are open and the camera answers. */
    public boolean isConnected() {
        // The && short-circuits, so checkConnection is not called once disconnect has cleared the
        // flag.
        return connected && cameraSession.checkConnection();
    }

    public int getCurrentMode() {
        return cameraState.getCurrentMode();
    }

    public int getCameraType() {
        return cameraType;
    }

    public CameraProperties getCameraProperties() {
        return cameraProperties;
    }

    public CameraAction getCameraAction() {
        return cameraAction;
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    public FileOperation getFileOperation() {
        return fileOperation;
    }

    public CameraFixedInfo getCameraFixedInfo() {
        return cameraFixedInfo;
    }

    public PanoramaPreviewPlayback getPanoramaPreviewPlayback() {
        return panoramaPreviewPlayback;
    }

    public BaseProperties getBaseProperties() {
        return baseProperties;
    }

    public int getCurAppStateMode() {
        return curAppStateMode;
    }

    public void setCurAppStateMode(int curAppStateMode) {
        this.curAppStateMode = curAppStateMode;
    }

    public boolean isLoadThumbnail() {
        return loadThumbnail;
    }

    public void setLoadThumbnail(boolean loadThumbnail) {
        this.loadThumbnail = loadThumbnail;
    }
}
