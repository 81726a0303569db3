/*
 * Runs MediaListActivity and its preview screens against an AmbaStandInCamera that AmbaTesting
 * starts in a temporary folder, for two model and chip pairs. open sets up a MediaStore provider,
 * storage stats and media read permissions, then connects the camera and builds the list screen.
 * It waits until the photo page shows five cells. Tests click cells, dialogs and buttons, then
 * wait with AmbaTesting.waitFor on the camera's files and request counts, downloaded files and
 * cell marks. tearDown closes the screen if a test has not, releases PelviNoManager and stops the
 * camera.
 */
package com.pelvino.cameradv.medialib;

import static com.pelvino.cameradv.amba.AmbaTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.amba.AmbaTesting;
import com.pelvino.cameradv.amba.MediaStoreStandIn;
import com.pelvino.cameradv.amba.add.SJ8ProMediaLibPreViewActivity;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.medialib.medialist.MediaListActivity;
import com.pelvino.cameradv.medialib.medialist.MediaListFragment;
import com.pelvino.cameradv.medialib.mediadetails.MediaPreActivity;
import com.pelvino.cameradv.medialib.mediadetails.PhotoViewActivity;
import com.pelvino.cameradv.medialib.mediadetails.PhotoViewFragment;
import com.pelvino.cameradv.medialib.mediadetails.VLCOnlinePlayActivity;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.FileUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import camera.amba.AmbaStandInCamera;

/** The camera's media library (MediaListActivity) against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null until open starts a camera, so tearDown skips the stop for a test that failed before
     * that.
     */
    private AmbaStandInCamera device;
    /**
     * A test that closes the screen itself sets this to null so tearDown does not destroy it
     * twice.
     */
    private ActivityController<MediaListActivity> screen;

    private MediaListActivity open(String model, String chip) throws Exception {
        // Registers MediaStoreStandIn under MediaStore's authority, so the app's media queries and
        // inserts go to it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Registers 1 << 20 (1,048,576) total, free and available blocks for external storage, so
        // space queries there see room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so the list screen starts with read access to images
        // and videos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        device = AmbaTesting.start(tmp.getRoot(), model, chip);
        AmbaTesting.connect();
        screen = Robolectric.buildActivity(MediaListActivity.class).setup();
        // Five photo cells: two date headers and three photos.
        waitFor(() -> list(0) != null && list(0).getAdapter().getItemCount() == 5);
        return screen.get();
    }

    @After
    public void tearDown() {
        // screen may already be null when the test destroyed it itself.
        if (screen != null) screen.pause().stop().destroy();
        PelviNoManager.release();
        if (device != null) device.stop();
    }

    /** The view of page 0 (photos) or 1 (videos), once its fragment has one. */
    private View page(int page) {
        // Matches the fragment by its MEDIA_TYPE argument rather than by order; the result is null
        // while that page has no view yet.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaListFragment && f.getView() != null
                    && f.getArguments().getInt(MediaListFragment.MEDIA_TYPE) == page) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView list(int page) {
        // Null while the page has no view, so waits can poll before the fragment is created.
        return page(page) == null ? null : page(page).findViewById(R.id.recyclerview);
    }

    /** Pulls the page's list to refresh. */
    private void refresh(int page) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh does what a pull gesture would.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(page(page).findViewById(R.id.swiperefreshlayout))).onRefresh();
    }

    private View cell(int page, int position) {
        RecyclerView list = list(page);
        // An exact 1080 by 1920 measure and a layout bind the visible holders at once, because
        // findViewHolderForAdapterPosition gives null for positions that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void choosesAndDeletesPhotosOnTheCamera() throws Exception {
        MediaListActivity activity = open("SJ8PRO", "H22");
        assertFalse(device.isViewfinderOn());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // Positions 1 and 3 are the newest photo (004) and the first photo of the older day (002).
        cell(0, 1).findViewById(R.id.container).performClick();
        cell(0, 3).findViewById(R.id.container).performClick();
        activity.findViewById(R.id.ib_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing two photos leaves one photo under one header, so the page drops from 5 cells to
        // 2.
        waitFor(() -> device.mediaFiles().size() == 3 && list(0).getAdapter().getItemCount() == 2);
        // Photo 001 is now the first name in the camera's media list.
        assertEquals("20240105_093000_001.JPG", device.mediaFiles().get(0));

        // Pull to refresh lists the camera's folder again.
        int listings = device.requestCount(AmbaCamera.MSG_LS);
        refresh(0);
        waitFor(() -> device.requestCount(AmbaCamera.MSG_LS) == listings + 1);
    }

    @Test
    public void sj8PhotoPreviewOpensAtTheTappedPhotoAndDownloadsItOverTheDataSocket() throws Exception {
        MediaListActivity activity = open("SJ8PRO", "H22");
        // Two date sections: 0 header, 1 photo 004, 2 header, 3 photo 002, 4 photo 001.
        cell(0, 3).findViewById(R.id.container).performClick();
        // The tapped cell's index is 2 and the preview title reads "2/3", so headers are not
        // counted in the index.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra(SJ8ProMediaLibPreViewActivity.EX_INDEX, 0));

        SJ8ProMediaLibPreViewActivity preview = Robolectric.buildActivity(SJ8ProMediaLibPreViewActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        String name = "20240105_094500_002.JPG";
        File cached = new File(FileUtils.getExternalCacheDirectory(preview), name);
        // The preview first caches the photo in the external cache directory, and the wait ends
        // when the cache file has the camera file's length.
        waitFor(() -> cached.length() == device.file(name).length());

        ViewPager pager = preview.findViewById(R.id.vp_vpg);
        ((SJ8ProMediaLibPreViewActivity.SJ8VpContainerAdapter) pager.getAdapter()).getFragment(1).getView()
                .findViewById(R.id.iv_download).performClick();
        File saved = new File(FileUtils.getMediaPath() + "/photo/" + name);
        // Two file requests in all: one for the cached preview and one for the saved download.
        waitFor(() -> saved.length() == device.file(name).length() && device.requestCount(AmbaCamera.MSG_GET_FILE) == 2);

        // An SJ8 video not on the phone plays from the camera.
        screen.get().<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        // The video page shows four cells.
        waitFor(() -> list(1) != null && list(1).getAdapter().getItemCount() == 4);
        cell(1, 1).findViewById(R.id.container).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VLCOnlinePlayActivity.class.getName(), play.getComponent().getClassName());
        // Cell 1 of the video page starts VLCOnlinePlayActivity with the camera's HTTP address of
        // clip 005.
        assertEquals(device.httpUrl("20240212_110000_005.MP4"), play.getStringExtra(VLCOnlinePlayActivity.PLAYER_URL));

        // A .MOV clip (copied today, so listed first) comes over the data socket as .mp4 and its
        // cell is marked downloaded.
        Files.copy(device.file("20240212_110000_005.MP4").toPath(), device.file("20230705_191500_305.MOV").toPath());
        refresh(1);
        // The copied clip adds a cell and a header for its own date, so the video page grows from
        // 4 to 6 cells.
        waitFor(() -> list(1).getAdapter().getItemCount() == 6);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        cell(1, 1).findViewById(R.id.container).performClick();
        page(1).findViewById(R.id.ib_download).performClick();
        File clip = new File(FileUtils.getMediaPath() + "/video/20230705_191500_305.mp4");
        // The clip is saved with an .mp4 name but the same length as the .MOV, and the cell's
        // tv_d_mark must become visible as well.
        waitFor(() -> clip.length() == device.file("20230705_191500_305.MOV").length()
                && cell(1, 1).findViewById(R.id.tv_d_mark).getVisibility() == View.VISIBLE);
    }

    @Test
    public void sj8DownloadGoesOnQuietlyAfterTheScreenClosesAndAVideoPageHandsTheClipToThePlayer() throws Exception {
        MediaListActivity activity = open("SJ8PRO", "H22");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        cell(0, 1).findViewById(R.id.container).performClick();
        activity.findViewById(R.id.ib_download).performClick();
        // The screen is destroyed right after the download starts; the download must still finish
        // with a single file request.
        screen.pause().stop().destroy();
        screen = null;
        File saved = new File(FileUtils.getMediaPath() + "/photo/20240212_101500_004.JPG");
        waitFor(() -> saved.length() == device.file("20240212_101500_004.JPG").length() && device.requestCount(AmbaCamera.MSG_GET_FILE) == 1);
        long settle = System.currentTimeMillis() + 1000;
        // Lets another second of real time pass with the looper running, so work still posted by
        // the closed screen runs before the next step.
        waitFor(() -> System.currentTimeMillis() > settle);

        // A video entry built by hand whose path is the camera's HTTP address, given to the
        // preview without the list screen.
        MediaModel clip = new MediaModel();
        clip.setName("20240105_100000_003.MP4");
        clip.setFpath(device.httpUrl("20240105_100000_003.MP4"), false, false);
        clip.setType(MediaModel.TYPE_VIDEO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SJ8ProMediaLibPreViewActivity.class)
                .putParcelableArrayListExtra(SJ8ProMediaLibPreViewActivity.EX_DATAS, new ArrayList<>(Collections.singletonList(clip)))
                .putExtra(SJ8ProMediaLibPreViewActivity.EX_INDEX, 1);
        SJ8ProMediaLibPreViewActivity preview = Robolectric.buildActivity(SJ8ProMediaLibPreViewActivity.class, intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.vp_vpg);
        ((SJ8ProMediaLibPreViewActivity.SJ8VpContainerAdapter) pager.getAdapter()).getFragment(0).getView().performClick();
        Intent play = shadowOf(preview).getNextStartedActivity();
        // Tapping the video page hands the player the clip's HTTP address as intent data.
        assertEquals(Uri.parse(device.httpUrl("20240105_100000_003.MP4")), play.getData());
    }

    /** The thumbnail a cell shows (MediaAdapter keeps it as the tag of tv_d_mark). */
    private Object thumb(int page, int position) {
        // Null until the adapter has made a thumbnail for that cell.
        return cell(page, position).findViewById(R.id.tv_d_mark).getTag();
    }

    @Test
    public void amba12ThumbnailThatCannotBeWrittenLeavesTheOthersToBeMade() throws Exception {
        // A folder stands where the newest photo's thumbnail (made first) would be written.
        File blocked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "thumbnails/photo/20240212_101500_004.JPG+200x200");
        // Making a child under the blocked path leaves a directory there, so a thumbnail file
        // cannot be written at that name.
        assertTrue(new File(blocked, "x").mkdirs());
        open("SJ7STAR", "A12S75");
        // The photos at positions 3 and 4 still get their thumbnails, and the one at 4 is a real
        // file.
        waitFor(() -> thumb(0, 3) != null && thumb(0, 4) != null);
        assertTrue(new File((String) thumb(0, 4)).isFile());
    }

    @Test
    public void amba12MakesThumbnailsAndPreviewsDeletesAndDownloadsOverHttp() throws Exception {
        MediaListActivity activity = open("SJ7STAR", "A12S75");
        // Removing the camera's .THM for video 003 leaves that clip without a thumbnail source.
        device.file("20240105_100000_003.THM").delete();
        waitFor(() -> thumb(0, 1) != null && thumb(0, 3) != null && thumb(0, 4) != null);
        assertTrue(new File((String) thumb(0, 1)).isFile());
        // A video without the camera's thumbnail gets none: the phone cannot take a frame here.
        screen.get().<ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        waitFor(() -> list(1) != null && list(1).getAdapter().getItemCount() == 4 && thumb(1, 1) != null);
        long settle = System.currentTimeMillis() + 1000;
        // An extra second of running lets any late thumbnail arrive before the check that position
        // 3 still has none.
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(null, thumb(1, 3));
        screen.get().<ViewPager>findViewById(R.id.viewpager).setCurrentItem(0);

        cell(0, 3).findViewById(R.id.container).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Here the same cell gives index 1, and it is read from MediaPreActivity's own extra key.
        assertEquals(1, intent.getIntExtra(MediaPreActivity.EXTRA_INDEX, 0));
        ActivityController<MediaPreActivity> preview = Robolectric.buildActivity(MediaPreActivity.class, intent).setup();
        preview.get().findViewById(R.id.iv_bg).performClick();
        Intent full = shadowOf(preview.get()).getNextStartedActivity();
        // The full view is given the camera's HTTP address, not a local file.
        assertTrue(full.getStringExtra(PhotoViewActivity.EXTRA_PATH).startsWith(device.httpUrl("")));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, full).setup().get();
        assertTrue(photo.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PhotoViewFragment);
        preview.get().findViewById(R.id.ib_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !device.mediaFiles().contains("20240105_094500_002.JPG")
                && preview.get().<Toolbar>findViewById(R.id.toolbar).getTitle().toString().endsWith("/2"));
        // Turning the phone in between still hands the deletion back.
        preview.recreate();
        preview.get().onBackPressed();
        Intent result = shadowOf(preview.get()).getResultIntent();
        // The result carries the deleted photo by name under EXTRA_DELETE, even after the
        // recreate.
        assertEquals("20240105_094500_002.JPG", result.<MediaModel>getParcelableArrayListExtra(MediaPreActivity.EXTRA_DELETE).get(0).getName());
        shadowOf(activity).receiveResult(intent, 1, result);
        // Passing the result back drops the deleted photo from the list, which leaves 4 cells.
        assertEquals(4, list(0).getAdapter().getItemCount());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        // After the deletion, position 3 holds photo 001, the one downloaded here.
        cell(0, 3).findViewById(R.id.container).performClick();
        activity.findViewById(R.id.ib_download).performClick();
        File saved = new File(FileUtils.getMediaPath() + "/photo/20240105_093000_001.JPG");
        // Success means the saved file matches the camera file's length and the cell's tv_d_mark
        // is visible.
        waitFor(() -> saved.length() == device.file("20240105_093000_001.JPG").length()
                && cell(0, 3).findViewById(R.id.tv_d_mark).getVisibility() == View.VISIBLE);
    }
}
