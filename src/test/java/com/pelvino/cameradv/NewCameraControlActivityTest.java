/*
 * Drives NewCameraControlActivity through Robolectric against the server of the StandInCamera
 * rule. Each step clicks a view, then waits with StandInCamera.await until both the screen and the
 * server's state agree. clickRow and row find list rows by their label text, laying the
 * RecyclerView out first so its rows exist as children. endAnimation pushes a view's animation to
 * its end so that waits depending on it can finish. The first test records, switches to photo
 * mode, sets a 3s self-timer and shoots; the second scrolls the settings list and checks which
 * rows carry a cover.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.ly.StandInCamera;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The new control screen against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class NewCameraControlActivityTest {

    @Rule
    public StandInCamera cam = new StandInCamera(true);

    /** Clicks the row of the list whose text view (id) reads text. */
    static void clickRow(RecyclerView list, int id, String text) {
        // row returns null until the list has bound a row with that label, so the wait retries it;
        // the second call lays the list out again and looks the row up afresh.
        StandInCamera.await(() -> row(list, id, text) != null);
        row(list, id, text).performClick();
    }

    private static View row(RecyclerView list, int id, String text) {
        // A RecyclerView adds rows as children only on layout, so the list is measured with zero
        // specs (UNSPECIFIED) and laid out 4000 px tall; this attaches as many rows as fit, so a
        // row further down is found without scrolling.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            // contentEquals compares against whatever CharSequence the TextView holds, which need
            // not be a String; a row without a view of that id is skipped.
            if (label != null && text.contentEquals(label.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Plays the view's running animation to its end, as the display's frames would; false when none runs. */
    static boolean endAnimation(View view) {
        Animation animation = view.getAnimation();
        // Returns true when nothing is left to play, so a wait built on this method can succeed;
        // after forcing an animation it returns false, and the next poll sees it ended.
        if (animation == null || animation.hasEnded()) return true;
        long now = AnimationUtils.currentAnimationTimeMillis();
        // The first call gives the animation a start time of now if it has none yet; the second
        // asks for a time past its whole duration, which ends it and runs its end listener.
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getDuration() + 1, new Transformation());
        return false;
    }

    @Test
    public void recordsSwitchesModeAndTakesAPhotoAfterTheCountdown() {
        NewCameraControlActivity activity = Robolectric.buildActivity(NewCameraControlActivity.class).setup().get();
        TextView sd = activity.findViewById(R.id.tv_sd_info);
        // At first the SD field shows a time as HH:MM:SS, e.g. 01:23:45; waiting for that format
        // means the camera's state has loaded.
        StandInCamera.await(() -> sd.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));

        // The first shutter press starts recording and shows the record timer; the second stops
        // it, and only afterwards is the settings action enabled again.
        activity.findViewById(R.id.action_shutter).performClick();
        StandInCamera.await(() -> cam.server.isRecording() && activity.findViewById(R.id.tv_record_time).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.action_shutter).performClick();
        StandInCamera.await(() -> !cam.server.isRecording() && activity.findViewById(R.id.action_to_setting).isEnabled());

        activity.findViewById(R.id.iv_camera_menu).performClick();
        clickRow(activity.findViewById(R.id.recyclerView), R.id.tv_model_title, "Photo");
        // In photo mode the SD field shows a count instead: digits with an optional trailing plus,
        // such as 999+.
        StandInCamera.await(() -> cam.server.getMode() == 0 && sd.getText().toString().matches("\\d+\\+?"));

        activity.findViewById(R.id.action_to_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        clickRow(settings.findViewById(R.id.recyclerView), R.id.tv_title, "Self-timer");
        Dialog options = ShadowDialog.getLatestDialog();
        clickRow(options.findViewById(R.id.recyclerView), R.id.title, "3s");
        // Choosing 3s must set the server's setting 9010 to 1 and close the options dialog; the
        // settings dialog stays open and is dismissed by hand.
        StandInCamera.await(() -> Integer.valueOf(1).equals(cam.server.getSetting(9010)) && !options.isShowing());
        settings.dismiss();

        int files = cam.server.getFilePaths().size();
        activity.findViewById(R.id.action_shutter).performClick();
        TextView countdown = activity.findViewById(R.id.tv_countdown);
        // Right after the press the countdown shows 3 and no file has been added yet, so the photo
        // waits for the countdown.
        assertEquals("3", countdown.getText().toString());
        assertEquals(files, cam.server.getFilePaths().size());
        // Each poll drives the countdown's current animation to its end, which steps the count
        // down, until the server lists one more file.
        StandInCamera.await(() -> endAnimation(countdown) && cam.server.getFilePaths().size() == files + 1);
        StandInCamera.await(() -> activity.findViewById(R.id.action_shutter).isEnabled());
        assertEquals(View.GONE, countdown.getVisibility());
    }

    /** With the gyro on, only Distortion Correction is covered, also when its row is reused while scrolling. */
    @Test
    public void onlyTheRuledOutSettingIsCovered() {
        NewCameraControlActivity activity = Robolectric.buildActivity(NewCameraControlActivity.class).setup().get();
        TextView sd = activity.findViewById(R.id.tv_sd_info);
        StandInCamera.await(() -> sd.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // Puts key 2022 with value 1 into the shared PelviNoManager map after the screen has
        // loaded and before the settings dialog is built, so the list is bound with that entry
        // present.
        PelviNoManager.pelviNoManager.getMap().put("2022", "1");

        activity.findViewById(R.id.action_to_setting).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        // Laid out only 150 px tall, so just a few rows are attached at once and scrolling makes
        // the list recycle and rebind row views.
        list.layout(0, 0, 1080, 150);
        int covered = 0;
        // 60 steps of 60 px scroll 3600 px. Every step checks all attached rows, so a cover left
        // visible on a reused row would show up under another title.
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                View cover = row.findViewById(R.id.cover_view);
                if (cover != null && cover.getVisibility() == View.VISIBLE) {
                    covered++;
                    assertEquals("Distortion Correction", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
                }
            }
            list.scrollBy(0, 60);
        }
        // Requires at least one covered row to have been seen, so the title check inside the loop
        // actually ran.
        assertTrue(covered > 0);
    }
}
