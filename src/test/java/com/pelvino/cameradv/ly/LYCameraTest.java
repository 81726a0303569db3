package com.pelvino.cameradv.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.OnCameraListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** LYCamera against the stand-in camera: what it sends shows in the camera's state. */
@RunWith(RobolectricTestRunner.class)
public class LYCameraTest {

    /**
     * The flag true is passed on to the server; the rule gives each test a new server and a newly
     * connected camera.
     */
    @Rule
    public StandInCamera cam = new StandInCamera(true);

    /** Records each reply as "ok" or "error". */
    private static PelviNoResponseListener<PelviNoResponse> into(List<String> out) {
        // Each callback only appends, so the list holds replies in the order they arrived.
        return new PelviNoResponseListener<PelviNoResponse>() {
            @Override
            public void onResponseSuccess(PelviNoResponse r) {
                out.add("ok");
            }

            @Override
            public void onResponseError(String s) {
                out.add("error");
            }
        };
    }

    @Test
    public void modeShutterAndSettingsRoundTrip() {
        LYCamera camera = cam.camera;
        assertEquals("SJ20", camera.getCameraInfoModel().getCameraModel());
        assertEquals("V1.0.3", camera.getCameraInfoModel().getFirVersion());
        assertEquals(1, camera.getCameraModel());
        assertEquals("1080P 30fps", camera.getCurrentResolutionValue());
        List<String> replies = new ArrayList<>();
        // Files are counted before any shot, so the checks below add 1 per photo or recording to
        // this number.
        int files = cam.server.getFilePaths().size();

        // Mode 0 is confirmed twice, by the server's mode and by the camera's own isPhotoMode.
        camera.changeCameraModel(0, into(replies));
        StandInCamera.await(() -> replies.size() == 1);
        assertEquals(0, cam.server.getMode());
        assertTrue(camera.isPhotoMode());
        // In mode 0 a shutter press adds one file on the server.
        camera.shutter(true, into(replies));
        StandInCamera.await(() -> replies.size() == 2);
        assertEquals(files + 1, cam.server.getFilePaths().size());

        camera.changeCameraModel(1, into(replies));
        StandInCamera.await(() -> replies.size() == 3);
        // In mode 1 shutter true starts recording, and the matching false below stops it and adds
        // the second file.
        camera.shutter(true, into(replies));
        StandInCamera.await(() -> replies.size() == 4);
        assertTrue(cam.server.isRecording());
        assertTrue(camera.isRecording());
        camera.shutter(false, into(replies));
        StandInCamera.await(() -> replies.size() == 5);
        assertFalse(cam.server.isRecording());
        assertEquals(files + 2, cam.server.getFilePaths().size());

        // Value 5 must appear in three places: the server's resolution setting, the map under key
        // "2002" and the description the camera reports.
        camera.changeResolution(5, into(replies));
        StandInCamera.await(() -> replies.size() == 6);
        assertEquals(Integer.valueOf(5), cam.server.getSetting(LYCamera.CMD_RESOLUTION));
        assertEquals("5", PelviNoManager.pelviNoManager.getMap().get("2002"));
        assertEquals("720P 60fps", camera.getCurrentResolutionValue());
        assertEquals(List.of("ok", "ok", "ok", "ok", "ok", "ok"), replies);

        // The connection asked the parameter server (HOST through the address setting) for newer files.
        SharedPreferences params = RuntimeEnvironment.getApplication().getSharedPreferences("camera_params", Context.MODE_PRIVATE);
        // The empty default means the wait goes on until the entry for this model has been
        // written.
        StandInCamera.await(() -> params.getString("SJ20", "").contains("\"cameraModel\":\"SJ20\""));
    }

    /** What happens on the camera itself comes in on its event port; power off ends the connection. */
    @Test
    public void cameraEventsAndShutdown() {
        List<String> events = new ArrayList<>();
        cam.camera.setCameraListener(new OnCameraListener() {
            @Override
            public void onCameraEvent(int event, Bundle data) {
                events.add("event " + event);
            }

            @Override
            public void onCameraLostConnection() {
                events.add("lost");
            }

            @Override
            public void onCameraModeChange() {
            }

            @Override
            public void onCameraRecordTime(String recordTime) {
            }

            @Override
            public void onCameraResolutionChange() {
            }

            @Override
            public void onCameraBatteryChange(int battery) {
            }
        });
        // Starting the listener is asynchronous, so the wait below makes sure the server has an
        // event client before the button is pressed; otherwise the press could go unseen.
        cam.camera.startCameraEventlistener();
        StandInCamera.await(cam.server::hasEventListener);
        cam.server.pressShutterButton();
        StandInCamera.await(() -> !events.isEmpty());
        // The first event the camera reports is 1, and the camera then sees itself as recording.
        assertEquals("event 1", events.get(0));
        assertTrue(cam.camera.isRecording());

        // Shutting down ends the recording on the server, and the camera reports event 2 as well
        // as the lost connection.
        cam.camera.shutdown();
        StandInCamera.await(() -> events.contains("lost"));
        assertTrue(events.contains("event 2"));
        assertFalse(cam.server.isRecording());
    }

    /**
     * A refused command is an error and leaves the map as it was; deleting a file that is gone fails;
     * a reply without Status is no success.
     */
    @Test
    public void refusedOrUnreadableRepliesAreErrors() {
        List<String> replies = new ArrayList<>();
        // Both commands are refused by the server; the map keeps its earlier "3" and the mode
        // stays 1.
        cam.camera.setting("2002", "9", into(replies));
        cam.camera.changeCameraModel(7, into(replies));
        StandInCamera.await(() -> replies.size() == 2);
        assertEquals(List.of("error", "error"), replies);
        assertEquals("3", PelviNoManager.pelviNoManager.getMap().get("2002"));
        assertEquals(1, cam.camera.getCameraModel());

        String file = cam.server.getFilePaths().get(0);
        // The address is the loopback host plus the server's own path; the first delete succeeds
        // and the second finds the file gone.
        assertTrue(cam.camera.deleteMediaFile("http://127.0.0.1" + file));
        assertFalse(cam.camera.deleteMediaFile("http://127.0.0.1" + file));
        assertFalse(cam.server.getFilePaths().contains(file));

        // A reply with no Status element gives status -1, which counts as failure, and an empty
        // value.
        LYCamResponse noStatus = new LYCamResponse("<Function>\n<Cmd>3016</Cmd>\n</Function>");
        assertEquals(-1, noStatus.getStatus());
        assertFalse(noStatus.isSuccess());
        assertEquals("", noStatus.getValue());
    }
}
