/*
 * Drives RemoteMultiPbActivity against a simulated iCatch camera connected by ICatchTests. The
 * test waits for the photo and video pages to list the camera's files and enters edit mode from
 * the menu. It downloads one selected photo into a Robolectric content resolver stream, deletes
 * another after confirming, and then checks the simulated camera and Glide loads of the deleted
 * file. Pages are found by fragment order and cells by adapter position. Each expected count adds
 * 2 for the two day headers.
 */
package com.pelvino.cameradv.icatch;

import static com.pelvino.cameradv.icatch.ICatchTests.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFileType;
import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.RemoteMultiPbActivity;
import com.pelvino.cameradv.icatch.utils.imageloader.TutkUriUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/** The camera's media browser: photo and video pages, edit mode, download and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteMultiPbActivityTest {
    private RemoteMultiPbActivity activity;

    /**
     * Keeps only MultiPbFragment instances in fragment manager order: index 0 is the photo page
     * and 1 the video page. requireView needs that page's view to exist already.
     */
    private RecyclerView page(int index) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiPbFragment) {
                pages.add(f);
            }
        }
        return pages.get(index).requireView().findViewById(R.id.rv_list);
    }

    /**
     * Adding each match at index 0 reverses the camera's order, so that get(0) is the photo shown
     * at adapter position 1 and get(1) the one at position 3, as the checks below rely on.
     */
    private List<ICatchFile> files(SimCamera sim, int type) {
        List<ICatchFile> list = new ArrayList<>();
        for (ICatchFile f : sim.getFiles()) {
            if (f.getFileType() == type) {
                list.add(0, f);
            }
        }
        return list;
    }

    /**
     * Cell at an adapter position. The photo page holds: day 2024-05-02, its photo, day
     * 2024-05-01, its two photos (newest first).
     */
    private View cell(RecyclerView list, int position) {
        // Runs pending main-looper work first so the list has bound a holder for the position.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesListTheCameraFilesAndEditModeDownloadsAndDeletes() throws Exception {
        SimCamera sim = ICatchTests.connectedCamera();
        ActivityController<RemoteMultiPbActivity> controller = Robolectric.buildActivity(RemoteMultiPbActivity.class).setup();
        activity = controller.get();
        List<ICatchFile> photos = files(sim, ICatchFileType.ICH_FILE_TYPE_IMAGE);
        // 3 photos over two days, the newest day first
        waitFor("photo page", () -> page(0).getAdapter().getItemCount() == photos.size() + 2);
        // Waits until the camera has served at least one thumbnail, so thumbnail requests have
        // started before edit mode is entered.
        waitFor("thumbnails", () -> sim.getThumbnailsServed() > 0);

        // Edit mode is opened through the menu item, and the visible fl_toolbar shows it took
        // effect.
        shadowOf(activity).clickMenuItem(R.id.action_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_toolbar).getVisibility());
        cell(page(0), 1).performClick();
        assertTrue(cell(page(0), 1).findViewById(R.id.iv_check).isSelected());

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // the first row the app inserts in the gallery
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        activity.findViewById(R.id.ib_download).performClick();
        waitFor("download", () -> activity.getString(R.string.file_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(sim.getFileData(photos.get(0)), saved.toByteArray());
        assertEquals(photos.get(0).getFileName(),
                resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // The toolbar is hidden again once the download ends, so the next selection needs edit
        // mode opened afresh.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_toolbar).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_edit);
        // Position 3 is the second photo of the older day, which is photos.get(1).
        cell(page(0), 3).performClick();
        activity.findViewById(R.id.ib_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("delete", () -> activity.getString(R.string.d_files_deleted, 1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(photos.size() - 1, files(sim, ICatchFileType.ICH_FILE_TYPE_IMAGE).size());
        assertTrue(!sim.getFiles().contains(photos.get(1)));
        // Three photos and two headers make 5 cells before the delete and 4 after, since the older
        // day still has one photo and keeps its header.
        waitFor("page updated", () -> page(0).getAdapter().getItemCount() == photos.size() - 1 + 2);

        // the deleted photo's thumbnail and picture are no longer on the camera: both loads fail
        String thumbnail = TutkUriUtil.getTutkThumbnailUri(photos.get(1));
        // Swapping the thumbnail prefix for the original prefix gives the full-picture model for
        // the same file.
        for (String model : new String[]{thumbnail, thumbnail.replace("tutk://thumbnail/", "tutk://original/")}) {
            // Both caches are off so each load has to go to the camera rather than reuse bytes
            // fetched earlier.
            FutureTarget<Drawable> load = Glide.with(activity).load(model)
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).submit();
            waitFor("load ended", load::isDone);
            // A failed Glide request makes get throw ExecutionException.
            assertThrows(ExecutionException.class, load::get);
        }

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Selecting the second pager item makes the video page load its list.
        pager.setCurrentItem(1);
        int videos = files(sim, ICatchFileType.ICH_FILE_TYPE_VIDEO).size();
        waitFor("video page", () -> page(1).getAdapter().getItemCount() == videos + 2);
        // Takes the activity through its teardown callbacks before the test ends.
        controller.pause().stop().destroy();
    }
}
