package com.pelvino.cameradv.core;

import android.content.Context;
import android.content.Intent;

import com.pelvino.cameradv.CamControlActivity;
import com.pelvino.cameradv.NewCameraControlActivity;
import com.pelvino.cameradv.allwinner.AllWinCameraV2;
import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.ly.LYCamera;
import com.pelvino.cameradv.utils.PelviNoTools;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the camera in use. initCamera picks the family from the WiFi the phone is on; the
 * control screens and the media screens then work on getCamera() until release().
 */
public class PelviNoManager {

    /** The one manager; its map holds the camera's current setting values by command id. */
    public static final PelviNoManager pelviNoManager = new PelviNoManager();

    /** The camera in use, null when none (also read as PelviNoManager.camera from Kotlin). */
    public static volatile SJCamera camera;

    private final Map<String, String> map = new ConcurrentHashMap<>();

    private PelviNoManager() {
    }

    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Creates the camera of the family whose gateway the phone's WiFi has; on any other WiFi no
     * camera is made and hasCamera() stays false.
     */
    public static synchronized void initCamera(Context context) {
        release();
        String gateway = PelviNoTools.getWifiRemoteIp(context);
        if (SJCamera.TCP_CAMERA_GATEWAY.equals(gateway)) {
            camera = new AmbaCamera();
        } else if (SJCamera.HTTP_CAMERA_GATEWAY.equals(gateway)) {
            camera = new LYCamera();
        } else if (AllWinCameraV2.ALL_WINNER_HOST.equals(gateway)) {
            camera = new AllWinCameraV2();
        }
    }

    public static boolean hasCamera() {
        return camera != null;
    }

    public static SJCamera getCamera() {
        return camera;
    }

    /**
     * Opens the control screen of the connected camera: the new one for the families with the new
     * UI, the old one otherwise.
     */
    public static void jumpToControlActivity(Context context, CameraInfoModel info) {
        SJCamera current = camera;
        Class<?> screen = current != null && current.isNewUi()
                ? NewCameraControlActivity.class : CamControlActivity.class;
        context.startActivity(new Intent(context, screen));
    }

    /** Lets go of the camera and forgets its setting values. */
    public static synchronized void release() {
        SJCamera current = camera;
        camera = null;
        if (current != null) {
            current.release();
        }
        pelviNoManager.map.clear();
    }
}
