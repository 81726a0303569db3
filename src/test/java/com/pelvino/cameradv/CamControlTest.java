/*
 * Runs the old control screen against an AmbaStandInCamera served from a temporary folder. setUp
 * starts the device as an SJ8PRO, connects PelviNoManager to it, and only then builds
 * CamControlActivity, which works on the manager's camera. Tests drive the screen's views, keys
 * and menu. They use the static waitFor to poll the device's settings, files, recording and
 * preview connections until the screen and the camera agree. tearDown releases the manager before
 * stopping the device.
 */
package com.pelvino.cameradv;

import static com.pelvino.cameradv.amba.AmbaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.amba.AmbaTesting;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.medialib.medialist.MediaListActivity;
import com.pelvino.cameradv.widget.CamShutterWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import camera.amba.AmbaStandInCamera;

/** The old control screen (CamControlActivity), as PelviNoManager opens it, driving the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class CamControlTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AmbaStandInCamera device;
    private CamControlActivity activity;

    @Before
    public void setUp() throws Exception {
        // The temporary root is where the device keeps its media files, so each test starts with
        // its own set.
        device = AmbaTesting.start(tmp.getRoot(), "SJ8PRO", "H22");
        AmbaTesting.connect();
        activity = Robolectric.buildActivity(CamControlActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Releases the camera first, so the connection is torn down before the device behind it
        // stops.
        PelviNoManager.release();
        device.stop();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The volume-up key works the shutter: in record mode each press starts or stops a recording.
     */
    private void volumeKey() {
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    @Test
    public void previewModesShutterResolutionRecordingAndShutdown() {
        CamShutterWidget shutter = activity.findViewById(R.id.iv_take);
        // The loading indicator going away marks the first state read; the screen opens in record
        // mode.
        waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertTrue(activity.findViewById(R.id.iv_cam_mode_record).isSelected());
        device.setBattery(15, false);
        // A battery level of 15 is shown with the ic_battery_0 icon.
        waitFor(() -> shadowOf(((ImageView) activity.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_battery_0);

        ((View) activity.findViewById(R.id.iv_cam_mode_capture).getParent()).performClick();
        waitFor(() -> "capture".equals(device.setting("system_mode")) && text(R.id.tv_size).equals("12M (4000x3000 4:3)"));
        assertEquals(CamShutterWidget.MODE_PHOTO, shutter.getMode());

        // The shutter counts as done once exactly one new file exists and the shutter is enabled
        // again.
        int files = device.mediaFiles().size();
        shutter.performClick();
        waitFor(() -> device.mediaFiles().size() == files + 1 && shutter.isEnabled());

        activity.findViewById(R.id.iv_resulotion_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> text(R.id.tv_size).equals("20M (5184x3888 4:3)"));
        assertEquals("20M (5184x3888 4:3)", device.setting("photo_size"));

        ((View) activity.findViewById(R.id.iv_cam_mode_record).getParent()).performClick();
        waitFor(() -> "record".equals(device.setting("system_mode")));
        volumeKey();
        // Checks that the record time label shows and is still in its first ten seconds.
        waitFor(() -> device.isRecording() && shutter.isStart() && text(R.id.tv_recordtime).startsWith("00:00:0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_recordtime).getVisibility());
        volumeKey();
        waitFor(() -> !device.isRecording() && !shutter.isStart());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_recordtime).getVisibility());

        // With only 1 KB of capacity, a record press gives the storage_runout toast and leaves the
        // shutter idle.
        device.setCapacityKb(1);
        volumeKey();
        waitFor(() -> activity.getString(R.string.storage_runout).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shutter.isEnabled() && !shutter.isStart());

        activity.onMenuItemClick(new RoboMenuItem(R.id.menu_cam_settings));
        assertEquals(CamSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_medialib).performClick();
        assertEquals(MediaListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Shutdown asks first; confirming it powers the device off and closes the screen.
        activity.findViewById(R.id.iv_shutdown).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !device.isPoweredOn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCameraThatGoesAwayClosesTheScreen() {
        // When the device disappears, the screen notices on its own, finishes and tells the user
        // to check WiFi.
        device.stop();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.check_wifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onAPhoneWithMobileDataTheFirstStoppedPreviewIsPlayedAgain() {
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Marks the active network as cellular, the case where a stopped preview is retried.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), cellular);
        waitFor(() -> device.previewConnections() == 1);
        // The camera stops its preview twice (event 17): only the first stop is retried.
        ((AmbaCamera) PelviNoManager.getCamera()).inMediaLib();
        waitFor(() -> device.previewConnections() == 2);
        ((AmbaCamera) PelviNoManager.getCamera()).inMediaLib();
        // Waits a further second to show that the second stop leads to no third preview
        // connection.
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(2, device.previewConnections());
    }
}
