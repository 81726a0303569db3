/*
 * Covers CamSettingsActivity against an AmbaStandInCamera started as an SJ8PRO. The screen lists
 * one mode row followed by the current mode's settings, read from the model's caparams. Each test
 * starts and connects the device itself before building the activity. Rows are found through
 * row(), which lays the list out first. choose() picks an entry in the latest value dialog.
 * waitFor polls until the device's stored setting or the row text shows the change. tearDown
 * releases the manager, then stops the device.
 */
package com.pelvino.cameradv;

import static com.pelvino.cameradv.amba.AmbaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.amba.AmbaTesting;
import com.pelvino.cameradv.amba.add.RemoteSettingCameraDialog;
import com.pelvino.cameradv.amba.add.SJ8ProModelDialog;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.widget.CamSettingItemWidget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import camera.amba.AmbaStandInCamera;

/** CamSettingsActivity: the caparams lists of the stand-in's model, changed on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CamSettingsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AmbaStandInCamera device;

    @After
    public void tearDown() {
        PelviNoManager.release();
        device.stop();
    }

    /**
     * Lays the list out at a fixed size first, so the holder at that adapter position has been
     * created and bound.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the row at this index in the latest dialog's list of values.
     */
    private static void choose(int value) {
        Dialog values = ShadowDialog.getLatestDialog();
        row(values.findViewById(R.id.recycler), value).performClick();
    }

    @Test
    public void showsTheModesSettingsAndChangesThemOnTheCamera() throws Exception {
        device = AmbaTesting.start(tmp.getRoot(), "SJ8PRO", "H22");
        AmbaCamera camera = AmbaTesting.connect();
        CamSettingsActivity activity = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_list);
        // One mode row plus the eight settings of record mode.
        assertEquals(1 + 8, list.getAdapter().getItemCount());
        CamSettingItemWidget resolution = row(list, 1).findViewById(R.id.cw_item);
        assertEquals("1920x1080 60P 16:9", resolution.getmTvDesc().getText().toString());

        resolution.performClick();
        // Index 0 of the resolution values is the 3840x2160 30P entry; the camera and then the row
        // text both take it.
        choose(0);
        waitFor(() -> "3840x2160 30P 16:9".equals(device.setting("video_resolution")));
        waitFor(() -> "3840x2160 30P 16:9".equals(((CamSettingItemWidget) row(list, 1).findViewById(R.id.cw_item)).getmTvDesc().getText().toString()));

        ((CamSettingItemWidget) row(list, 3).findViewById(R.id.cw_item)).getmSwSwitch().performClick();
        waitFor(() -> "on".equals(device.setting("loop_record")));

        // While the camera records it refuses changes, and the screen says so.
        camera.shutter(true, null);
        waitFor(device::isRecording);
        row(list, 1).findViewById(R.id.cw_item).performClick();
        choose(2);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RemoteSettingCameraDialog);
        // The refusal left the camera's resolution at its earlier value.
        assertEquals("3840x2160 30P 16:9", device.setting("video_resolution"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_close).performClick();
        camera.shutter(false, null);
        waitFor(() -> !device.isRecording());

        row(list, 0).findViewById(R.id.cw_item).performClick();
        SJ8ProModelDialog modes = (SJ8ProModelDialog) ShadowDialog.getLatestDialog();
        GridView grid = modes.findViewById(R.id.dialog_grid_view);
        // Grid item 4 is Photo mode; the list then shrinks to the mode row plus four photo
        // settings.
        grid.performItemClick(null, 4, 4);
        waitFor(() -> "capture".equals(device.setting("system_mode")) && list.getAdapter().getItemCount() == 1 + 4);
        assertEquals("Photo", ((CamSettingItemWidget) row(list, 0).findViewById(R.id.cw_item)).getmTvDesc().getText().toString());

        // Row 4 in photo mode asks for confirmation; once confirmed, the device is left with no
        // media files.
        row(list, 4).findViewById(R.id.cw_item).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> device.mediaFiles().isEmpty());
    }

    @Test
    public void listsTheSettingsOfParametersThatCameWithoutDefaults() throws Exception {
        device = AmbaTesting.start(tmp.getRoot(), "SJ8PRO", "H22");
        AmbaTesting.connect();
        // Loads the SJ8PRO caparams asset without its defaultParams. commit() writes it to the
        // camera_params preferences synchronously, before the screen is built.
        JSONObject params = new JSONObject(Files.readString(Paths.get("src/main/assets/caparams/SJ8PRO")));
        params.remove("defaultParams");
        RuntimeEnvironment.getApplication().getSharedPreferences("camera_params", Context.MODE_PRIVATE)
                .edit().putString("SJ8PRO", params.toString()).commit();
        CamSettingsActivity activity = Robolectric.buildActivity(CamSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv_list);
        // Even with no defaults, the same nine rows are listed.
        assertEquals(1 + 8, list.getAdapter().getItemCount());
    }
}
