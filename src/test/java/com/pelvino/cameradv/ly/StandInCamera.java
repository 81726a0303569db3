package com.pelvino.cameradv.ly;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import camera.ly.LYCameraServer;

import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * The HTTP family's stand-in camera on 127.0.0.1 for one test, and a LYCamera connected to it
 * as PelviNoManager's camera.
 */
public class StandInCamera extends ExternalResource {

    /**
     * Passed to the server constructor.
     */
    private final boolean card;
    public LYCameraServer server;
    public LYCamera camera;

    public StandInCamera(boolean card) {
        this.card = card;
    }

    @Override
    protected void before() throws Throwable {
        // Set before the server starts and the camera connects, and cleared again in after.
        System.setProperty("cameradv.camera.host", "127.0.0.1");
        server = new LYCameraServer("SJ20", "V1.0.3", card, new File("src/main/assets/caparams"));
        // The family's ports are fixed: another build's camera on this machine may hold them a while.
        for (int tries = 0; ; tries++) {
            try {
                server.start();
                break;
            } catch (BindException e) {
                // 300 retries at 200 ms apart allow about a minute for the ports to free before
                // the BindException is rethrown.
                if (tries == 300) throw e;
                Thread.sleep(200);
            }
        }
        camera = new LYCamera();
        final CameraInfoModel[] info = new CameraInfoModel[1];
        camera.connection(RuntimeEnvironment.getApplication(), new OnConnectionCameraListener() {
            @Override
            public void onConnectionToCameraSuccess(CameraInfoModel model) {
                info[0] = model;
            }

            @Override
            public void onConnectionToCameraError() {
            }
        });
        await(() -> info[0] != null);
        // Set only after the connection succeeded.
        PelviNoManager.camera = camera;
    }

    @Override
    protected void after() {
        // The manager is released before the server stops, while the camera it holds can still
        // reach the server.
        PelviNoManager.release();
        server.stop();
        System.clearProperty("cameradv.camera.host");
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idle runs the main-looper tasks already due, so callbacks posted by the camera's
            // threads run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
