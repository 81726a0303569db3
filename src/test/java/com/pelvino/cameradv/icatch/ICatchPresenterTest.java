/*
 * Connects to a SimCamera, checks the host, connection and card-event listener, then powers the
 * camera off. ICatchPresenter.beginConnectCamera is then run against the powered-off camera. Its
 * listener must report one error and no success, and CameraManager's current camera must be left
 * disconnected.
 */
package com.pelvino.cameradv.icatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.icatchtek.control.customer.type.ICatchCamEventID;
import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Connecting to the iCatch camera the way CamConnectionActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ICatchPresenterTest {

    @Test
    public void connectReportsTheICatchModelOrTheError() {
        SimCamera sim = ICatchTests.connectedCamera();
        // connectedCamera is expected to have reached the camera on the loopback host.
        assertEquals("127.0.0.1", sim.getLastHost());
        assertTrue(ICatchTests.camera().isConnected());
        // the app follows the card events from now on
        assertEquals(1, sim.getListenerCount(false, ICatchCamEventID.ICH_CAM_EVENT_SDCARD_OUT));

        // Powering off before the presenter connects makes the connection attempt fail.
        sim.powerOff();
        // A plain resumed Activity is enough to host the presenter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<CameraInfoModel> success = new ArrayList<>();
        AtomicInteger errors = new AtomicInteger();
        new ICatchPresenter(activity, new OnConnectionCameraListener() {
            // Successes are kept so the test can assert there were none.
            @Override
            public void onConnectionToCameraSuccess(CameraInfoModel info) {
                success.add(info);
            }

            @Override
            public void onConnectionToCameraError() {
                errors.incrementAndGet();
            }
        }).beginConnectCamera("192.168.1.1", "SJ6PRO_009F71");
        // Polls until the error callback has fired exactly once.
        ICatchTests.waitFor("error", () -> errors.get() == 1);
        assertTrue(success.isEmpty());
        // The failed attempt must leave the current camera disconnected.
        assertTrue(!CameraManager.getInstance().getCurCamera().isConnected());
    }
}
