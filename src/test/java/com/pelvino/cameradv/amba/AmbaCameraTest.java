package com.pelvino.cameradv.amba;

import static com.pelvino.cameradv.amba.AmbaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.callback.OnCameraListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.core.callback.NullOnErrorResponseListener;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.StrUtils;
import com.pelvino.cameradv.utils.camera.SDCardInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import camera.amba.AmbaStandInCamera;

/** AmbaCamera against the stand-in camera: what the app asks shows in the camera's state. */
@RunWith(RobolectricTestRunner.class)
public class AmbaCameraTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown; one test also stops it mid-test to cause a loss.
     */
    private AmbaStandInCamera device;
    private AmbaCamera camera;
    /**
     * A CopyOnWriteArrayList, since callbacks may add from other threads while waitFor reads the
     * list on the test thread.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        device = AmbaTesting.start(tmp.getRoot(), "SJ8PRO", "H22");
        // connect also sets PelviNoManager.camera, which app-side code and the manager's settings
        // map use.
        camera = AmbaTesting.connect();
        camera.setCameraListener(new OnCameraListener() {
            // Events are recorded by number only, which the tests wait for; mode changes are not
            // recorded.
            public void onCameraEvent(int event, Bundle data) { heard.add("event " + event); }
            public void onCameraLostConnection() { heard.add("lost"); }
            public void onCameraModeChange() { }
            public void onCameraRecordTime(String time) { heard.add("time " + time); }
            public void onCameraResolutionChange() { heard.add("resolution"); }
            public void onCameraBatteryChange(int level) { heard.add("battery " + level); }
        });
    }

    @After
    public void tearDown() {
        PelviNoManager.release();
        // Stopping the device frees its ports; AmbaTesting.start waits for them while they are
        // still held.
        device.stop();
    }

    @Test
    public void sessionThenModeShutterResolutionSettingAndCard() {
        assertEquals("SJ8PRO", camera.getCameraInfoModel().getCameraModel());
        // All three flags follow from the SJ8PRO model passed to start.
        assertTrue(camera.isSj8pro() && camera.isAmba8ProForMedia() && !camera.isAmba12());
        assertEquals(1, camera.getCameraModel());
        assertEquals("1920x1080 60P 16:9", camera.getCurrentResolutionValue());

        camera.changeCameraModel(0, null);
        // With a null listener, the change is observed through event 10 and then the device's
        // system_mode, which reads capture.
        waitFor(() -> heard.contains("event 10"));
        assertEquals("capture", device.setting("system_mode"));
        assertEquals(0, camera.getCameraModel());
        // The resolution label follows the mode: after the switch to 0 it shows a photo size.
        assertEquals("12M (4000x3000 4:3)", camera.getCurrentResolutionValue());

        int files = device.mediaFiles().size();
        // In mode 0 the shutter adds exactly one file on the device, compared against the count
        // taken before.
        camera.shutter(true, null);
        waitFor(() -> heard.contains("event 4"));
        assertEquals(files + 1, device.mediaFiles().size());

        List<PelviNoResponse> replies = new ArrayList<>();
        // Index 0 sets the device's photo_size to 20M (5184x3888 4:3), replacing the 12M shown
        // before.
        camera.changeResolution(0, listener(replies));
        waitFor(() -> replies.size() == 1);
        assertEquals(0, camera.getCurrentResolutionIndex());
        assertEquals("20M (5184x3888 4:3)", device.setting("photo_size"));

        replies.clear();
        camera.setting("video_stamp", "date", listener(replies));
        // Both requests go out before any reply; replies are checked in order: date succeeds and
        // stays on the device and in the manager's map, and sometimes fails.
        camera.setting("video_stamp", "sometimes", listener(replies));
        waitFor(() -> replies.size() == 2);
        assertTrue(replies.get(0).isSuccess());
        assertFalse(replies.get(1).isSuccess());
        assertEquals("date", device.setting("video_stamp"));
        // The manager's map must hold the same value as the device after a successful set.
        assertEquals("date", PelviNoManager.pelviNoManager.getMap().get("video_stamp"));

        SDCardInfo[] card = new SDCardInfo[1];
        camera.getSDCardInfo(new NullOnErrorResponseListener<SDCardInfo>() {
            public void onResponseSuccess(SDCardInfo info) { card[0] = info; }
        });
        waitFor(() -> card[0] != null);
        // 32L << 30 is 34359738368 bytes, 32 GiB, and used plus free must add up to it exactly.
        assertEquals(32L << 30, card[0].getTotal());
        assertEquals(card[0].getTotal(), card[0].getUsed() + card[0].getFree());
    }

    @Test
    public void recordingReportsStartTimeAndEndWithTheNewVideo() {
        // The event listener is started first, and waiting for battery 4 shows it is receiving
        // before the shutter is pressed.
        camera.startCameraEventlistener();
        waitFor(() -> heard.contains("battery 4"));
        camera.shutter(true, null);
        waitFor(() -> heard.contains("event 1") && heard.contains("time 00:00:00"));
        assertTrue(camera.isRecording() && device.isRecording());
        camera.shutter(false, null);
        waitFor(() -> heard.contains("event 2"));
        assertFalse(device.isRecording());
        // Three MP4 files: the two videos the device starts with plus the one just recorded.
        assertEquals(3, device.mediaFiles().stream().filter(n -> n.endsWith(".MP4")).count());
    }

    @Test
    public void cameraSideEventsReachTheListener() {
        // Two battery changes from the device side must arrive as battery 0 and battery 5.
        device.setBattery(15, false);
        device.setBattery(40, true);
        waitFor(() -> heard.contains("battery 0") && heard.contains("battery 5"));

        // A capacity of 1 KB makes the recording end with event 11 and leaves the device not
        // recording.
        device.setCapacityKb(1);
        camera.shutter(true, null);
        waitFor(() -> heard.contains("event 11"));
        assertFalse(device.isRecording());

        // Stopping the device mid-test must be reported as lost.
        device.stop();
        waitFor(() -> heard.contains("lost"));
    }

    @Test
    public void aCameraThatHangsUpIsLostAndTheNextRequestConnectsAgain() {
        // After hangUp the camera must report lost by itself; the next setting request must then
        // open a new session, which the device counts as its second MSG_START_SESSION.
        device.hangUp();
        waitFor(() -> heard.contains("lost"));
        camera.setting("video_stamp", "date", null);
        waitFor(() -> device.requestCount(AmbaCamera.MSG_START_SESSION) == 2);
    }

    @Test
    public void listsPhotosNewestFirstAndDeletesBothWays() throws Exception {
        // A list of lists lets the callback hand its result out of the anonymous class, and its
        // size shows how many replies came.
        List<List<MediaModel>> lists = new ArrayList<>();
        camera.getMediaList(null, SJCamera.MediaType.PHOTO, new NullOnErrorResponseListener<List<MediaModel>>() {
            public void onResponseSuccess(List<MediaModel> list) { lists.add(list); }
        });
        waitFor(() -> lists.size() == 1);
        List<MediaModel> photos = lists.get(0);
        // Three photos, newest first; time is the date alone, 2024-02-12, and the timecode is that
        // date as StrUtils.stringToTime parses it.
        assertEquals(3, photos.size());
        assertEquals("20240212_101500_004.JPG", photos.get(0).getName());
        assertEquals("2024-02-12", photos.get(0).getTime());
        assertEquals(StrUtils.stringToTime("2024-02-12"), photos.get(0).getTimecode());
        assertEquals("http://127.0.0.1/SD/DCIM/100MEDIA/20240212_101500_004.JPG", photos.get(0).getPath());
        assertEquals(photos.get(0).getPath(), photos.get(0).getThumbUrl());

        List<PelviNoResponse> replies = new ArrayList<>();
        camera.deleteMediaFile(photos.get(0).getPath(), listener(replies));
        waitFor(() -> replies.size() == 1);
        boolean[] gone = new boolean[2];
        // The listener-less overload returns a boolean; it is called twice on a worker thread that
        // join waits on for up to 10 s, and the second call targets the file already deleted.
        Thread worker = new Thread(() -> {
            gone[0] = camera.deleteMediaFile(photos.get(1).getPath());
            gone[1] = camera.deleteMediaFile(photos.get(1).getPath());
        });
        worker.start();
        worker.join(10000);
        assertTrue(replies.get(0).isSuccess() && gone[0]);
        assertFalse(gone[1]);
        // Of the five files, deleting two photos leaves one JPG and both MP4s, in the order
        // mediaFiles lists them.
        assertEquals(List.of("20240105_093000_001.JPG", "20240105_100000_003.MP4", "20240212_110000_005.MP4"),
                device.mediaFiles());
    }

    /**
     * Collects successes only; an error adds nothing, so a failed call shows up as a waitFor
     * timeout.
     */
    private static PelviNoResponseListener<PelviNoResponse> listener(List<PelviNoResponse> replies) {
        return new PelviNoResponseListener<PelviNoResponse>() {
            public void onResponseSuccess(PelviNoResponse r) { replies.add(r); }
            public void onResponseError(String s) { }
        };
    }
}
