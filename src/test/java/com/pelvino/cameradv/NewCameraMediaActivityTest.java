/*
 * Exercises the media library screen, NewCameraMediaActivity, and the preview it opens,
 * NewMediaPreviewActivity, against the StandInCamera rule's server. open builds the library and
 * waits for its seven rows: date headers at positions 0 and 3, files at 1, 2, 4, 5 and 6, a layout
 * the later steps rely on. tapRow, tapIcon and confirm click a row, its selection icon or a
 * dialog's positive button once that view exists. Selection and deletion are checked through the
 * activity's title, the adapter, the MediaDataHolder instance and the server's file list.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.adapter.NewMediaListAdapter;
import com.pelvino.cameradv.adapter.holder.MediaDataHolder;
import com.pelvino.cameradv.ly.StandInCamera;
import com.pelvino.cameradv.widget.LoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The camera's media library and its preview against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class NewCameraMediaActivityTest {

    @Rule
    public StandInCamera cam = new StandInCamera(true);

    static void confirm(FragmentActivity activity, String tag) {
        // A DialogFragment's view exists only after its transaction is committed and its view
        // created, so the wait checks both before clicking.
        StandInCamera.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.btn_positive).performClick();
    }

    private static void tapRow(RecyclerView list, int position) {
        // The holder is null until the list has laid out a row for that adapter position.
        StandInCamera.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tapIcon(RecyclerView list, int position) {
        StandInCamera.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Clicking the icon rather than the whole row is the second way of picking, used by
        // aDateHeaderFollowsItsFiles.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select).performClick();
    }

    private NewCameraMediaActivity open(RecyclerView[] list, int rows) {
        // The array hands the list back to the caller alongside the returned activity; waiting for
        // the row count means the files have been fetched and grouped under their headers.
        NewCameraMediaActivity activity = Robolectric.buildActivity(NewCameraMediaActivity.class).setup().get();
        list[0] = activity.findViewById(R.id.recyclerView);
        StandInCamera.await(() -> list[0].getAdapter().getItemCount() == rows);
        return activity;
    }

    @Test
    public void selectsAllOnceDownloadsAndDeletes() {
        RecyclerView[] list = new RecyclerView[1];
        NewCameraMediaActivity activity = open(list, 7);
        TextView title = activity.findViewById(R.id.tv_title);

        activity.findViewById(R.id.action_select).performClick();
        tapRow(list[0], 1);
        assertEquals("1 selected", title.getText().toString());
        activity.findViewById(R.id.tv_select_all).performClick();
        // Headers are not counted: one selected file plus select all gives 5, the number of files
        // among the 7 rows.
        assertEquals("5 selected", title.getText().toString());
        activity.findViewById(R.id.action_download).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewMediaDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The five picked files are passed to the download screen through the MediaDataHolder
        // instance.
        assertEquals(5, MediaDataHolder.Companion.getInstance().getDownloadData().size());

        activity.findViewById(R.id.action_select).performClick();
        tapRow(list[0], 1);
        activity.findViewById(R.id.action_delete).performClick();
        confirm(activity, "DELETE_FILE");
        // Rows drop from 7 to 6, since header 0 still has its file at 2; the server goes from 5
        // files to 4.
        StandInCamera.await(() -> list[0].getAdapter().getItemCount() == 6);
        assertEquals(4, cam.server.getFilePaths().size());
    }

    /** A date header is selected exactly when all its files are, however they were picked. */
    @Test
    public void aDateHeaderFollowsItsFiles() {
        RecyclerView[] list = new RecyclerView[1];
        NewCameraMediaActivity activity = open(list, 7);
        NewMediaListAdapter adapter = (NewMediaListAdapter) list[0].getAdapter();
        activity.findViewById(R.id.action_select).performClick();
        // Rows 4, 5 and 6 are every file under the header at 3, so picking them by row selects
        // that header.
        tapRow(list[0], 4);
        tapRow(list[0], 5);
        tapRow(list[0], 6);
        assertTrue(adapter.getItem(3).isSelect());

        // Tapping header 0's icon selects its files at 1 and 2. Tapping file 1 clears it and the
        // header with it, and tapping it again brings both back.
        tapIcon(list[0], 0);
        tapIcon(list[0], 1);
        assertFalse(adapter.getItem(0).isSelect());
        tapIcon(list[0], 1);
        assertTrue(adapter.getItem(0).isSelect());
        // 2 files under header 0 plus 3 under header 3 gives 5.
        assertEquals("5 selected", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void deletesFromThePreview() {
        RecyclerView[] list = new RecyclerView[1];
        NewCameraMediaActivity activity = open(list, 7);
        tapRow(list[0], 4);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Row 4 is the third file once the headers at 0 and 3 are skipped, so the preview index is
        // 2 and its title reads 3/5.
        assertEquals(2, intent.getIntExtra("KEY_CURRENT_MEDIA_INDEX", -1));

        NewMediaPreviewActivity preview = Robolectric.buildActivity(NewMediaPreviewActivity.class, intent).setup().get();
        TextView title = preview.findViewById(R.id.tv_title);
        StandInCamera.await(() -> "3/5".contentEquals(title.getText()));
        // getMediaData is indexed like the adapter rows, headers included, so position 4 is the
        // file on show.
        String shown = MediaDataHolder.Companion.getInstance().getMediaData().get(4).getFpath();
        preview.findViewById(R.id.action_delete).performClick();
        confirm(preview, "DELETE");
        // After the delete the preview stays at the same place, now one of four files.
        StandInCamera.await(() -> "3/4".contentEquals(title.getText()));
        List<String> files = cam.server.getFilePaths();
        assertEquals(4, files.size());
        // The server lists paths without the scheme and host that the app's paths carry, so that
        // prefix is cut before the lookup.
        assertFalse(files.contains(shown.substring("http://127.0.0.1".length())));
        // The deleted file's full path is recorded as the first entry of the holder's delete state
        // list.
        assertEquals(shown, MediaDataHolder.Companion.getInstance().getDeleteStateData().get(0).getFpath());
    }

    /** A delete the camera refuses (the file has already left the card) keeps the file in the preview. */
    @Test
    public void aRefusedDeleteKeepsTheFile() {
        RecyclerView[] list = new RecyclerView[1];
        NewCameraMediaActivity activity = open(list, 7);
        tapRow(list[0], 4);
        NewMediaPreviewActivity preview = Robolectric.buildActivity(NewMediaPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView title = preview.findViewById(R.id.tv_title);
        StandInCamera.await(() -> "3/5".contentEquals(title.getText()));
        // Cleared first so the final isEmpty check sees only what this delete adds; the holder
        // instance outlives the activity.
        MediaDataHolder.Companion.getInstance().getDeleteStateData().clear();
        // Removes the shown file through cam.camera directly, so the server no longer has it when
        // the preview asks to delete it.
        assertTrue(cam.camera.deleteMediaFile(MediaDataHolder.Companion.getInstance().getMediaData().get(4).getFpath()));

        preview.findViewById(R.id.action_delete).performClick();
        confirm(preview, "DELETE");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        // The loading dialog shown for the request hides once the camera has answered.
        StandInCamera.await(() -> !loading.isShowing());
        // Title and delete list are unchanged: the refused delete removed nothing from the
        // preview.
        assertEquals("3/5", title.getText().toString());
        assertTrue(MediaDataHolder.Companion.getInstance().getDeleteStateData().isEmpty());
    }
}
