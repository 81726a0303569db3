/*
 * Drives SDCardInfoActivity against the card that the StandInCamera rule serves, checking the
 * sizes it shows and what a format does. One test formats and expects an empty card; the other
 * first starts a recording so the camera refuses, then expects the loading dialog to close with
 * the file count unchanged. Both poll with StandInCamera.await because the screen's values and the
 * format's outcome arrive after setup() and the click return.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvino.cameradv.ly.StandInCamera;
import com.pelvino.cameradv.widget.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SD card screen against the stand-in camera's card. */
@RunWith(RobolectricTestRunner.class)
public class SDCardInfoActivityTest {

    /**
     * Runs a camera for each test; its server field lets the tests read and change the camera's
     * files and recording state directly.
     */
    @Rule
    public StandInCamera cam = new StandInCamera(true);

    /** Confirms the bottom dialog shown under tag. */
    static void confirm(SDCardInfoActivity activity, String tag) {
        // Waits twice: first for a fragment under the tag, then for its view, because a fragment
        // that has been added has no view until it is created.
        StandInCamera.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        StandInCamera.await(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void showsTheCardAndFormatsItAfterConfirming() {
        SDCardInfoActivity activity = Robolectric.buildActivity(SDCardInfoActivity.class).setup().get();
        TextView used = activity.findViewById(R.id.tv_used);
        StandInCamera.await(() -> activity.findViewById(R.id.card_info_group).getVisibility() == View.VISIBLE);
        // 32.0GB is how the activity prints the card's total; the used text must differ from 0.0B
        // so that its later change to 0.0B proves the format happened.
        assertEquals("32.0GB", ((TextView) activity.findViewById(R.id.tv_total)).getText().toString());
        assertNotEquals("0.0B", used.getText().toString());

        activity.findViewById(R.id.action_format).performClick();
        confirm(activity, "FORMAT");
        StandInCamera.await(() -> "0.0B".contentEquals(used.getText()));
        // The camera's own file list must be empty as well, not just the label.
        assertEquals(0, cam.server.getFilePaths().size());
    }

    /** A format the camera refuses (it is recording) ends the wait and leaves the card as it was. */
    @Test
    public void aRefusedFormatEndsTheWait() {
        SDCardInfoActivity activity = Robolectric.buildActivity(SDCardInfoActivity.class).setup().get();
        StandInCamera.await(() -> activity.findViewById(R.id.card_info_group).getVisibility() == View.VISIBLE);
        // Starting a recording here is what makes the camera refuse the format.
        cam.server.pressShutterButton();
        assertTrue(cam.server.isRecording());
        int files = cam.server.getFilePaths().size();

        activity.findViewById(R.id.action_format).performClick();
        confirm(activity, "FORMAT");
        // The latest dialog is the loading dialog shown after the confirm; it must be showing now
        // so that the wait below sees it close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        StandInCamera.await(() -> !loading.isShowing());
        // The file count taken before the format must be unchanged.
        assertEquals(files, cam.server.getFilePaths().size());
    }
}
