package com.pelvino.cameradv.amba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import camera.amba.AmbaStandInCamera;

/** Starts the TCP family's stand-in camera on 127.0.0.1 and connects the app's AmbaCamera to it. */
public final class AmbaTesting {
    private AmbaTesting() {
    }

    public static AmbaStandInCamera start(File dir, String model, String chip) throws Exception {
        // Set for each camera: another family's test rule clears it when it ends.
        System.setProperty("cameradv.camera.host", "127.0.0.1");
        // The family's ports are the same as some other stand-ins' (80, 554): wait while one of
        // those, started by another test run on this machine, still holds them.
        long end = System.currentTimeMillis() + 600000;
        while (true) {
            AmbaStandInCamera device = new AmbaStandInCamera(dir, "127.0.0.1", model, chip);
            try {
                device.start();
                return device;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** A connected AmbaCamera, as PelviNoManager's camera. */
    public static AmbaCamera connect() {
        AmbaCamera camera = new AmbaCamera();
        final CameraInfoModel[] info = new CameraInfoModel[1];
        camera.connection(null, new OnConnectionCameraListener() {
            @Override
            public void onConnectionToCameraSuccess(CameraInfoModel model) {
                info[0] = model;
            }

            @Override
            public void onConnectionToCameraError() {
            }
        });
        waitFor(() -> info[0] != null);
        PelviNoManager.camera = camera;
        return camera;
    }

    /** Runs the main looper, its clock going along, until condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
