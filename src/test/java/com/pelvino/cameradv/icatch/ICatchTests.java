package com.pelvino.cameradv.icatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;

import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the iCatch tests: a fresh simulated camera, connected as the app connects. */
final class ICatchTests {
    private ICatchTests() {
    }

    /** A new camera, connected through ICatchPresenter on this machine's address. */
    static SimCamera connectedCamera() {
        System.setProperty("cameradv.camera.host", "127.0.0.1");
        SimCamera sim = SimCamera.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraInfoModel[] info = new CameraInfoModel[1];
        new ICatchPresenter(activity, new OnConnectionCameraListener() {
            @Override
            public void onConnectionToCameraSuccess(CameraInfoModel model) {
                info[0] = model;
            }

            @Override
            public void onConnectionToCameraError() {
                fail("connection failed");
            }
        }).beginConnectCamera("192.168.1.1", "SJ6PRO_009F71");
        waitFor("connection", () -> info[0] != null);
        assertEquals("ICatch", info[0].getCameraModel());
        return sim;
    }

    static MyCamera camera() {
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        assertTrue(camera.isConnected());
        return camera;
    }

    /**
     * Runs the main looper, its clock kept about in step with real time (which the camera and the
     * app's timers use), until the condition holds (8 s at most).
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
