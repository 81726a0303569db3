/*
 * Each zoomIn or zoomOut call cancels the registered loop and starts a new thread. That thread
 * reads the maximum ratio once, then steps the camera every 100 ms. It stops at the limit, when a
 * step is refused, on interrupt, or when it is no longer the registered thread. The volatile
 * zoomThread field is the stop signal that cancelZoom and startZoom share with the loop.
 */
package com.pelvino.cameradv.icatch.Function.CameraAction;

import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

/**
 * Zooms the current camera step by step on a worker thread while a zoom button is held: zoomIn up
 * to the largest ratio, zoomOut down to 1x, cancelZoom when the button is let go.
 */
public class ZoomInOut {
    private static final long STEP_MS = 100;
    private final CameraAction cameraAction;
    private final CameraProperties cameraProperties;
    private volatile Thread zoomThread;

    public ZoomInOut() {
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        cameraAction = camera.getCameraAction();
        cameraProperties = camera.getCameraProperties();
    }

    public void zoomIn() {
        startZoom(true);
    }

    public void zoomOut() {
        startZoom(false);
    }

    public void cancelZoom() {
        Thread t = zoomThread;
        zoomThread = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private synchronized void startZoom(boolean in) {
        cancelZoom();
        Thread t = new Thread(() -> {
            float max = cameraProperties.getMaxZoomRatio();
            // The loop runs only while it is still the registered thread. cancelZoom or a newer
            // start replaces the field, so an old thread stops at its next check even if the
            // interrupt lands outside sleep.
            while (zoomThread == Thread.currentThread()) {
                float ratio = cameraProperties.getCurrentZoomRatio();
                if (in ? ratio >= max : ratio <= 1) {
                    break;
                }
                if (!(in ? cameraAction.zoomIn() : cameraAction.zoomOut())) {
                    break;
                }
                try {
                    Thread.sleep(STEP_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, "ZoomInOut");
        zoomThread = t;
        t.start();
    }
}
