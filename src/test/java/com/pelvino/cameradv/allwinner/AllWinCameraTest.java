/*
 * Connects AllWinCameraV2 through W18DVToolApi before each test and records every callback as a
 * string in events. Each test compares that one list, which shows the order of connects, losses
 * and replies. Device messages are faked as W18RTNMSG broadcasts carrying JSON in rtnMsg. Deletes
 * act on files under the app's files directory in w18dv_card, which the test creates and then
 * checks.
 */
package com.pelvino.cameradv.allwinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.weapons18.api.W18DVToolApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The AllWinner camera through the (stand-in) vendor SDK: connect, lost connection, delete. */
@RunWith(RobolectricTestRunner.class)
public class AllWinCameraTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AllWinCameraV2 camera;
    /**
     * Holds every callback in order; the tests compare the whole list, so an extra or missing
     * callback fails them.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void connect() {
        W18DVToolApi.initTool(context);
        camera = new AllWinCameraV2();
        // Registered before the first connection so that a loss after any connect is recorded as
        // lost.
        camera.addCameraDisconnectListener(() -> events.add("lost"));
        connectAgain();
    }

    private void connectAgain() {
        camera.connection(context, new OnConnectionCameraListener() {
            @Override
            public void onConnectionToCameraSuccess(CameraInfoModel info) {
                events.add("connected " + info.getCameraModel());
            }

            @Override
            public void onConnectionToCameraError() {
                events.add("error");
            }
        });
        // Connection results are delivered through the main looper, so it is idled before the
        // caller reads events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        camera.release();
    }

    private void deviceSays(String json) {
        // setPackage keeps the broadcast inside this app; idling the looper delivers it before the
        // test reads events.
        context.sendBroadcast(new Intent("W18RTNMSG").setPackage(context.getPackageName()).putExtra("rtnMsg", json));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectsOnceAndReportsTheLostConnection() {
        assertEquals(List.of("connected AllWinner"), events);
        assertEquals(1, camera.getCameraModel());

        // Neither the first message nor the unparsable one may change events; only the third is
        // reported, as lost.
        deviceSays("{\"type\":53000}");
        deviceSays("not json");
        deviceSays("{\"type\":52993}");
        assertEquals(List.of("connected AllWinner", "lost"), events);

        // the app connects again after the lost connection
        connectAgain();
        // Connecting the same object again still reports success, and lost appears only once.
        assertEquals(List.of("connected AllWinner", "lost", "connected AllWinner"), events);
    }

    @Test
    public void deletesTheCardsFileThroughTheSdk() throws Exception {
        File file = new File(context.getFilesDir(), "w18dv_card/DCIM/PHOTO/A0001.JPG");
        // mkdirs fails if the directory exists; Robolectric gives each test a fresh files
        // directory, so both calls succeed here.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());

        assertTrue(camera.deleteMediaFile("/DCIM/PHOTO/A0001.JPG"));
        assertFalse(file.exists());
        // Deleting the already removed file returns false.
        assertFalse(camera.deleteMediaFile("/DCIM/PHOTO/A0001.JPG"));

        // the overload with a listener reports the outcome
        assertTrue(file.createNewFile());
        PelviNoResponseListener<PelviNoResponse> listener = new PelviNoResponseListener<PelviNoResponse>() {
            @Override
            public void onResponseSuccess(PelviNoResponse response) {
                events.add("deleted " + response.isSuccess());
            }

            @Override
            public void onResponseError(String s) {
                events.add("error");
            }
        };
        camera.deleteMediaFile("/DCIM/PHOTO/A0001.JPG", listener);
        assertFalse(file.exists());
        camera.deleteMediaFile("/DCIM/PHOTO/A0001.JPG", listener);
        // Both outcomes of the listener overload arrive through onResponseSuccess, with isSuccess
        // true and then false; onResponseError is never called here.
        assertEquals(List.of("connected AllWinner", "deleted true", "deleted false"), events);
    }
}
