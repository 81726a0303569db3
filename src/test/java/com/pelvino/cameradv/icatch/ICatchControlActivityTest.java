/*
 * Drives ICatchControlActivity against a SimCamera the way a user would: clicks on the take, mode,
 * settings and shutdown views, then waits for the effects on the camera and the UI. open connects
 * the SimCamera, builds and resumes the activity and fires the surface callbacks by hand, since
 * the preview starts only from them. Each step polls with waitFor on conditions such as file
 * counts per type, recording state, icon resource ids and toast text. close destroys the activity
 * unless a test has already ended it.
 */
package com.pelvino.cameradv.icatch;

import static com.pelvino.cameradv.icatch.ICatchTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFileType;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;
import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.ICatchControlActivity;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.amba.add.MFEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The iCatch control screen on the simulated camera, used as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ICatchControlActivityTest {
    /**
     * Set by open; every test calls open first.
     */
    private SimCamera sim;
    private ActivityController<ICatchControlActivity> controller;
    private ICatchControlActivity activity;

    /** Connects, opens the screen and lets its surface come up, which starts the preview. */
    private void open(String streamInfo) {
        sim = ICatchTests.connectedCamera();
        if (streamInfo != null) {
            sim.setStreamInfo(streamInfo);
        }
        controller = Robolectric.buildActivity(ICatchControlActivity.class).setup();
        activity = controller.get();
        // Robolectric does not create the surface by itself, so the callbacks are fired here to
        // start the preview.
        surfaceCreated();
        // More than one served frame shows that the preview is streaming, not just started.
        waitFor("preview", () -> sim.getFramesServed() > 1);
    }

    private void surfaceCreated() {
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        // Iterates a copy of the callback list, so a callback that changes the list does not break
        // the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    @After
    public void close() {
        // Skips the lifecycle calls when the activity is already gone, as after the shutdown test.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private int icon(int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // Maps the ImageView's drawable back to the resource id it was created from, or 0 when
        // there is none, so icons can be compared with R.mipmap ids.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Counts the simulated camera's files of one ICatchFileType, so each shot can be checked as
     * exactly one more file.
     */
    private int files(int type) {
        int n = 0;
        for (ICatchFile f : sim.getFiles()) {
            n += f.getFileType() == type ? 1 : 0;
        }
        return n;
    }

    /** True once no capture thread of the shutter is left running. */
    private static boolean captureThreadsEnded() {
        // Matches threads by name only, so any thread called "CaptureThread" counts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("CaptureThread".equals(thread.getName())) {
                return false;
            }
        }
        return true;
    }

    /** Picks a mode in the mode dialog (grid position) and waits for the preview to come back. */
    private void pickMode(int position, int modeIcon) {
        activity.findViewById(R.id.iv_quicksetting).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_grid_view);
        // Builds the item's view from the adapter and clicks it, as a tap in the grid would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Waits until the mode icon shows the new mode and a stream is up again.
        waitFor("mode " + position, () -> icon(R.id.iv_quicksetting) == modeIcon && sim.getStream() != null);
    }

    @Test
    public void previewBatteryModesShutterAndShutdown() {
        open(null);
        ICatchStreamParam stream = sim.getStream();
        // The default stream when no stream info was set.
        assertEquals("H264 1280x720 30", stream.getCodec() + " " + stream.getWidth() + "x" + stream.getHeight() + " " + stream.getFrameRate());
        waitFor("battery", () -> icon(R.id.iv_battery) == R.mipmap.battery_four);
        sim.setBatteryLevel(35);
        // A battery level of 35 is expected to move the icon from battery_four to battery_three.
        waitFor("battery event", () -> icon(R.id.iv_battery) == R.mipmap.battery_three);

        // video: record with the timer running
        waitFor("video mode", () -> icon(R.id.iv_take) == R.mipmap.ic_record_start);
        int videos = files(ICatchFileType.ICH_FILE_TYPE_VIDEO);
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("recording", sim::isRecording);
        TextView time = activity.findViewById(R.id.tv_recordtime);
        waitFor("record timer", () -> "00:00:01".equals(time.getText().toString()));
        // Settings are disabled while recording and enabled again once it stops.
        assertFalse(activity.findViewById(R.id.iv_setting).isEnabled());
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("stopped", () -> !sim.isRecording() && icon(R.id.iv_take) == R.mipmap.ic_record_start);
        assertEquals(videos + 1, files(ICatchFileType.ICH_FILE_TYPE_VIDEO));
        assertTrue(activity.findViewById(R.id.iv_setting).isEnabled());

        // photo mode from the mode picker, then the shutter
        pickMode(3, R.mipmap.ic_capture_model);
        // The mode picked at grid position 3 is expected to set camera mode 3.
        assertEquals(3, sim.getCameraMode());
        int photos = files(ICatchFileType.ICH_FILE_TYPE_IMAGE);
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("photo", () -> files(ICatchFileType.ICH_FILE_TYPE_IMAGE) == photos + 1
                && activity.findViewById(R.id.iv_take).isEnabled());
        // Waits for the shutter's thread to end, so it does not outlive the test.
        waitFor("capture thread ended", ICatchControlActivityTest::captureThreadsEnded);

        // shutdown
        activity.findViewById(R.id.iv_shutdown).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The shutdown only proceeds after the dialog's positive button; the wait then needs the
        // camera off and the activity finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("camera off", () -> !sim.isOn() && activity.isFinishing());
    }

    @Test
    public void burstModeTakesTheBurstAndIsHighlightedInThePicker() {
        open(null);
        pickMode(5, R.mipmap.ic_shoot_model);
        int photos = files(ICatchFileType.ICH_FILE_TYPE_IMAGE);
        activity.findViewById(R.id.iv_take).performClick();
        // burst position 0 on this camera is 3 shots
        waitFor("burst", () -> files(ICatchFileType.ICH_FILE_TYPE_IMAGE) == photos + 3
                && activity.findViewById(R.id.iv_take).isEnabled());

        activity.findViewById(R.id.iv_quicksetting).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = picker.findViewById(R.id.dialog_grid_view);
        // The picker marks the current mode by colouring its name blue_sky; position 5 is burst
        // and position 2 serves as a mode that is not selected.
        int highlight = activity.getColor(R.color.blue_sky);
        TextView burst = grid.getAdapter().getView(5, null, grid).findViewById(R.id.tv_name);
        TextView slowMotion = grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_name);
        assertEquals(highlight, burst.getCurrentTextColor());
        assertTrue(highlight != slowMotion.getCurrentTextColor());
        picker.dismiss();

        // the camera screens close on event 310 (camera reset from the settings)
        EventBus.getDefault().post(new MFEvent(310, null));
        waitFor("closed", activity::isFinishing);
    }

    @Test
    public void timeLapseRunsWithTheTimerAndADelayedPhotoCountsDown() {
        open(null);
        pickMode(1, R.mipmap.ic_record_timelapse_model);
        int videos = files(ICatchFileType.ICH_FILE_TYPE_VIDEO);
        activity.findViewById(R.id.iv_take).performClick();
        // The take icon switches to pause and the timer shows while the time-lapse runs.
        waitFor("time-lapse", () -> sim.isTimeLapseOn(4) && icon(R.id.iv_take) == R.mipmap.ic_record_pause
                && activity.findViewById(R.id.tv_recordtime).getVisibility() == View.VISIBLE);

        // back on the screen after the time-lapse has run 56 s: one 30 s step shown, the next in 4 s
        ReflectionHelpers.setField(sim, "runStartedAt", System.currentTimeMillis() - 56_000);
        // Cycling the lifecycle makes the screen read the running time-lapse afresh, as on return
        // to it.
        controller.pause().stop().start().resume();
        TextView time = activity.findViewById(R.id.tv_recordtime);
        waitFor("resumed counter", () -> "00:00:01".equals(time.getText().toString()));
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("time-lapse stopped", () -> !sim.isTimeLapseOn(4) && icon(R.id.iv_take) == R.mipmap.ic_record_start);
        assertEquals(videos + 1, files(ICatchFileType.ICH_FILE_TYPE_VIDEO));
        // the counter stays stopped past its next step
        long end = System.currentTimeMillis() + 5000;
        waitFor("past the next step", () -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, time.getVisibility());

        // Sets a capture delay of 2000 before the next shot, so the shutter shows a countdown
        // before the photo.
        sim.setIntProperty(ICatchCamProperty.ICH_CAM_CAP_CAPTURE_DELAY, 2000);
        pickMode(3, R.mipmap.ic_capture_model);
        int photos = files(ICatchFileType.ICH_FILE_TYPE_IMAGE);
        View countdown = activity.findViewById(R.id.circleTextProgressbar);
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("countdown", () -> countdown.getVisibility() == View.VISIBLE);
        // No photo is taken while the countdown runs.
        assertEquals(photos, files(ICatchFileType.ICH_FILE_TYPE_IMAGE));
        waitFor("delayed photo", () -> files(ICatchFileType.ICH_FILE_TYPE_IMAGE) == photos + 1
                && countdown.getVisibility() == View.GONE);
        waitFor("capture thread ended", ICatchControlActivityTest::captureThreadsEnded);
    }

    @Test
    public void recordingWithoutSdCardShowsTheMessageAndStaysIdle() {
        open(null);
        waitFor("video mode", () -> icon(R.id.iv_take) == R.mipmap.ic_record_start);
        // With the card removed, the record click must only show the dialog_no_sd toast.
        sim.setSdCard(false);
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("message", () -> activity.getString(R.string.dialog_no_sd).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sim.isRecording());
        assertTrue(activity.findViewById(R.id.iv_setting).isEnabled());
        assertEquals(R.mipmap.ic_record_start, icon(R.id.iv_take));

        // losing the camera's WiFi closes the screen
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Fires onLost on a copy of every registered network callback, as if the camera's WiFi
        // dropped.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) {
            callback.onLost(null);
        }
        waitFor("closed", activity::isFinishing);
        assertEquals(activity.getString(R.string.check_wifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordingUntilTheCardIsFullStopsWithTheMessage() {
        open(null);
        waitFor("video mode", () -> icon(R.id.iv_take) == R.mipmap.ic_record_start);
        // room for two seconds of video
        sim.setSdCapacity(32L * 1024 * 1024 - sim.getFreeBytes() + 2 * SimCamera.RECORD_BYTES_PER_SECOND);
        activity.findViewById(R.id.iv_take).performClick();
        waitFor("card full", () -> activity.getString(R.string.sd_card_is_full).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sim.isRecording());
        waitFor("idle", () -> icon(R.id.iv_take) == R.mipmap.ic_record_start);
    }

    @Test
    public void streamParametersFollowTheCameraOrFallBack() {
        // unreadable description: 1280x720 H264 at 30 fps
        open("H264 1920 1080");
        // "H264 1920 1080" cannot be parsed as stream info, so the stream falls back to H264 at
        // 1280x720.
        assertEquals("H264 1280x720", sim.getStream().getCodec() + " " + sim.getStream().getWidth() + "x" + sim.getStream().getHeight());

        // a stream the camera refuses: the custom 640x360 MJPG stream, kept for later starts
        controller.pause().stop();
        // Waits until the stopped screen has closed the stream before changing the stream info.
        waitFor("stopped", () -> sim.getStream() == null);
        sim.setStreamInfo("H264?W=3840&H=2160&BR=8000000&FPS=30");
        controller.start().resume();
        // After start and resume the surface callbacks are fired again, since the preview only
        // starts from them.
        surfaceCreated();
        waitFor("fallback", () -> sim.getStream() != null);
        // The camera refuses the 3840x2160 stream, so the screen falls back to MJPG at 640x360.
        assertEquals("MJPG 640x360", sim.getStream().getCodec() + " " + sim.getStream().getWidth() + "x" + sim.getStream().getHeight());
    }
}
