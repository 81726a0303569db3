/*
 * Drives ICatchSettingActivity under Robolectric against a simulated iCatch camera, which
 * ICatchTests connects the way the app does. Each test connects a fresh SimCamera, opens the
 * settings screen with an app_cur_mode extra, and finds list rows by their shown titles. It then
 * clicks rows and dialog items and checks the camera's properties or files. The sim and activity
 * fields are shared by every helper and replaced on each open or show call. All waits go through
 * ICatchTests.waitFor, which runs the main looper while real time passes.
 */
package com.pelvino.cameradv.icatch;

import static com.pelvino.cameradv.icatch.ICatchTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.ICatchSettingActivity;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.widget.CamSettingItemWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The iCatch settings screen as the control screen opens it, for the mode it is in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ICatchSettingActivityTest {
    private SimCamera sim;
    private ICatchSettingActivity activity;

    /**
     * Connects a new simulated camera and then shows the screen, so a second call in one test
     * starts over with a fresh camera and activity.
     */
    private void open(int appMode) {
        sim = ICatchTests.connectedCamera();
        show(appMode);
    }

    /**
     * Builds the activity without reconnecting, so a test can change the camera's property lists
     * and reconnect first. For a mode at or below zero it does not wait, because the mode -1 case
     * expects the adapter to stay null and a wait for rows would time out.
     */
    private void show(int appMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICatchSettingActivity.class).putExtra("app_cur_mode", appMode);
        activity = Robolectric.buildActivity(ICatchSettingActivity.class, intent).setup().get();
        if (appMode > 0) {
            waitFor("list", () -> count() > 0);
        }
    }

    /**
     * Gives 0 while no adapter is set, so the wait in show can poll before the list exists.
     */
    private int count() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at a position, brought into view (the list is longer than the screen). */
    private CamSettingItemWidget at(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        // Idling lets the RecyclerView run the layout that binds the scrolled-to holder; until
        // then findViewHolderForAdapterPosition gives null for that position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cw_item);
    }

    /**
     * Reads every row by scrolling to it in turn, so each call walks the whole list and the index
     * of a title equals its adapter position.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < count(); position++) {
            titles.add(at(position).getmTvTitle().getText().toString());
        }
        return titles;
    }

    /**
     * The title must be on the list: indexOf gives -1 otherwise and no holder is found for that
     * position.
     */
    private CamSettingItemWidget row(int title) {
        return at(titles().indexOf(activity.getString(title)));
    }

    /**
     * Clicks the positive button of the newest AlertDialog, so it must follow the click that
     * opened a confirmation.
     */
    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsValuesAndAChoiceIsSetOnTheCamera() {
        // With mode 3 the list shows both the video size and the white balance rows, with the
        // camera's current values in their descriptions.
        open(3);
        assertEquals("1080P 30FPS", row(R.string.setting_video_size).getmTvDesc().getText().toString());
        assertEquals("Auto", row(R.string.title_awb).getmTvDesc().getText().toString());

        int whiteBalance = titles().indexOf(activity.getString(R.string.title_awb));
        at(whiteBalance).performClick();
        // Shown item 2 becomes "Cloudy" on the row and property value 3 on the camera, so shown
        // positions and stored values are not equal.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitFor("white balance", () -> "Cloudy".equals(at(whiteBalance).getmTvDesc().getText().toString()));
        assertEquals(3, sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_WHITE_BALANCE));
    }

    @Test
    public void formatEmptiesTheCardAndResetRestoresTheCameraAndCloses() {
        open(3);
        row(R.string.setting_format).performClick();
        confirm();
        // Formatting is confirmed only by the success toast, which is shown once the camera has
        // finished.
        waitFor("formatted", () -> activity.getString(R.string.text_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sim.getFiles().isEmpty());

        row(R.string.title_awb).performClick();
        // Shown item 1 is stored as value 2, which differs from the value 1 that reset restores
        // below, so the reset shows up in the property.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("daylight", () -> sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_WHITE_BALANCE) == 2);
        row(R.string.reset_camera).performClick();
        confirm();
        // A successful reset closes the screen, and the test waits for that before reading the
        // camera.
        waitFor("reset", activity::isFinishing);
        assertEquals(1, sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_WHITE_BALANCE));
        assertEquals(activity.getString(R.string.reset_camera_success_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachModeGetsItsMenuAndBurstIsSetByTheShownPosition() {
        // Mode 8 offers the time-lapse interval and image size but no video size.
        open(8);
        assertTrue(titles().contains(activity.getString(R.string.setting_time_lapse_interval)));
        assertTrue(titles().contains(activity.getString(R.string.setting_image_size)));
        assertTrue(!titles().contains(activity.getString(R.string.setting_video_size)));

        // Mode 1 has a capture delay row and no burst row.
        open(1);
        assertTrue(titles().contains(activity.getString(R.string.setting_capture_delay)));
        assertTrue(!titles().contains(activity.getString(R.string.title_burst)));

        open(-1);
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter());

        // burst: the dialog leaves out "Off" (value 1, last on this camera); "5 shots" is value 3
        open(11);
        // Mode 11 drops the capture delay row that mode 1 shows.
        assertTrue(!titles().contains(activity.getString(R.string.setting_capture_delay)));
        int burst = titles().indexOf(activity.getString(R.string.title_burst));
        at(burst).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor("burst", () -> "5 shots".equals(at(burst).getmTvDesc().getText().toString()));
        assertEquals(3, sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_BURST_NUMBER));
    }

    /** Selected item of the choice dialog just opened, then the shown item at position is picked. */
    private int pick(int title, int position) {
        row(title).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read before the click, so it reports the item the dialog opened with rather than the one
        // picked.
        int checked = dialog.getListView().getCheckedItemPosition();
        shadowOf(dialog).clickOnItem(position);
        return checked;
    }

    @Test
    public void listsWithOffFirstSetTheShownChoice() {
        // a camera whose burst list and video time-lapse intervals begin with "Off"
        sim = ICatchTests.connectedCamera();
        // Calls SimCamera's intProp by reflection with the property id, the current value 2 and
        // the allowed values. Dropping the leading "Off" (1) leaves three choices, and the current
        // value 2 sits at shown position 0.
        ReflectionHelpers.callInstanceMethod(sim, "intProp", from(int.class, ICatchCamProperty.ICH_CAM_CAP_BURST_NUMBER),
                from(int.class, 2), from(int[].class, new int[]{1, 2, 3, 4}));
        // Allowed intervals 0, 1, 2 and 5 with 2 current: the leading 0 is dropped, so 2 sits at
        // shown position 1.
        ReflectionHelpers.callInstanceMethod(sim, "intProp", from(int.class, ICatchCamProperty.ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL),
                from(int.class, 2), from(int[].class, new int[]{0, 1, 2, 5}));
        MyCamera camera = ICatchTests.camera();
        // The changed lists only reach the app through a new connection, so the current camera is
        // dropped and connected again before the screen opens.
        camera.disconnect();
        assertTrue(camera.connect());

        // burst shows 3, 5 and 10 shots, 3 shots selected; "5 shots" is value 3
        show(11);
        assertEquals(0, pick(R.string.title_burst, 1));
        waitFor("burst", () -> sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_BURST_NUMBER) == 3);

        // time-lapse video shows 1s, 2s and 5s, 2s selected; "5s" is value 5
        camera.timeLapsePreviewMode = 1;
        // Mode 7 together with timeLapsePreviewMode 1 brings up the video time-lapse interval
        // list.
        show(7);
        // Shown position 2 of 1s, 2s and 5s maps back to stored value 5, the last entry of 0, 1, 2
        // and 5.
        assertEquals(1, pick(R.string.setting_time_lapse_interval, 2));
        waitFor("interval", () -> sim.getIntProperty(ICatchCamProperty.ICH_CAM_CAP_TIMELAPSE_VIDEO_INTERVAL) == 5);
    }
}
