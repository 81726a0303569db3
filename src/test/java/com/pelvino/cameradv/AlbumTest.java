/*
 * Checks the album tab against a fake MediaStore under Robolectric. setUp installs TestMediaStore,
 * makes the scan's background step run inline, grants media read permissions and marks a camera as
 * connected, so each test only has to add media and read the pages. page() builds MainActivity
 * once per test and finds its AlbumFragment. It then switches the album's ViewPager and lays out
 * that page's RecyclerView so its rows exist. rows() reduces the laid-out children to day header
 * text or "item". The tests compare that sequence and the preview Intent the list starts.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.model.AlbumItemModel;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.widget.AlbumSubFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The album tab (MainActivity's AlbumFragment): the app's MediaStore photos and videos by day,
 * newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumTest {

    /**
     * Relative path of the photo folder: only items stored under it reach the photo page, so the
     * item under DCIM/Other in the first test is left out.
     */
    private static final String PHOTOS = "DCIM/CameraDV/fun/photo/";
    private MainActivity activity;
    private AlbumFragment album;

    @Before
    public void setUp() {
        TestMediaStore.install();
        // The scan's background step runs in line; its result still comes back through the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Without these permissions the album has nothing it can read, and every page would stay
        // empty whatever the store holds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Albums are listed only while this flag is true; the second test turns it off to show the
        // empty case.
        PreferencesUtils.putBoolean(app, "CONNECT_CAMERA", true);
    }

    @After
    public void tearDown() {
        // page() sets this static flag, so it is put back here, or later tests would start with
        // the SDK already marked as set up.
        MyApplication.isInitSdk = false;
    }

    /**
     * Parses the text in the default time zone and divides the milliseconds by 1000, giving the
     * whole seconds that TestMediaStore.add takes as the item's time.
     */
    static long seconds(String dateTime) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime).getTime() / 1000;
    }

    /**
     * The first call creates the activity; later calls reuse it and the fragment, so the child
     * pages keep what they already loaded.
     */
    private RecyclerView page(int index) {
        if (album == null) {
            // As after the application has set up the SDKs, so the screen starts none itself.
            MyApplication.isInitSdk = true;
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
                if (tab instanceof AlbumFragment) album = (AlbumFragment) tab;
            }
        }
        ViewPager pager = album.getView().findViewById(R.id.vpager);
        pager.setCurrentItem(index);
        // Runs the page switch and any scan result posted back through the main looper before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Child fragment index matches the pager index, and each child fragment's root view is the
        // RecyclerView itself.
        RecyclerView list = (RecyclerView) album.getChildFragmentManager().getFragments().get(index).getView();
        // A fixed 1080 by 4000 measure and layout makes the RecyclerView create and bind its
        // children; without it getChildCount() is 0 and rows() returns nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * A child that has a header TextView is a day header and contributes its text; any other child
     * is a media cell and adds "item".
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.header);
            rows.add(header != null ? header.getText().toString() : "item");
        }
        return rows;
    }

    @Test
    public void photosAndVideosListByDayNewestFirstAndOpenThePreview() throws Exception {
        TestMediaStore.add(false, PHOTOS, "/sdcard/DCIM/CameraDV/fun/photo/a.jpg", seconds("2024-05-01 10:00"));
        TestMediaStore.add(false, PHOTOS, "/sdcard/DCIM/CameraDV/fun/photo/b.jpg", seconds("2024-05-02 09:00"));
        android.net.Uri newest = TestMediaStore.add(false, PHOTOS, "/sdcard/DCIM/CameraDV/fun/photo/c.jpg", seconds("2024-05-02 18:00"));
        TestMediaStore.add(false, "DCIM/Other/", "/sdcard/DCIM/Other/d.jpg", seconds("2024-05-03 08:00"));
        TestMediaStore.add(true, "DCIM/CameraDV/fun/video/", "/sdcard/DCIM/CameraDV/fun/video/v.mp4", seconds("2024-05-01 12:00"));

        RecyclerView photos = page(0);
        // Newest day first: c.jpg then b.jpg under the later day's header, then a.jpg under the
        // earlier one. d.jpg lies outside PHOTOS and v.mp4 is a video, so neither appears.
        assertEquals(List.of("2024-05-02", "item", "item", "2024-05-01", "item"), rows(photos));
        // The video page holds only v.mp4 under its own day.
        assertEquals(List.of("2024-05-01", "item"), rows(page(1)));

        // The older day's photo sits at adapter position 4, after two headers: list index 2.
        page(0).getChildAt(4).findViewById(R.id.iv_bg).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Position counts media only, without headers: in the order c, b, a, the clicked a.jpg is
        // index 2.
        assertEquals(2, preview.getIntExtra("position", -1));
        ArrayList<AlbumItemModel> items = preview.getParcelableArrayListExtra("data");
        // The preview gets the photo page's three photos, newest first, so index 0 is c.jpg.
        assertEquals(3, items.size());
        assertEquals(newest, items.get(0).getUri());
    }

    @Test
    public void emptyStoreOrNoCameraYetGivesAnEmptyPage() throws Exception {
        // With an empty store the page has no headers and no items.
        assertEquals(0, page(0).getAdapter().getItemCount());

        // Media are listed only once a camera has been connected.
        TestMediaStore.add(false, PHOTOS, "/sdcard/DCIM/CameraDV/fun/photo/a.jpg", seconds("2024-05-01 10:00"));
        // The photo is now in the store, but with the flag off the refresh still lists nothing.
        PreferencesUtils.putBoolean(activity, "CONNECT_CAMERA", false);
        ((AlbumSubFragment) album.getChildFragmentManager().getFragments().get(0)).refreshAlbum();
        assertEquals(0, page(0).getAdapter().getItemCount());
        PreferencesUtils.putBoolean(activity, "CONNECT_CAMERA", true);
        // The permission result callback reloads the album; 2 is one day header plus one photo.
        activity.onPermissionsGranted(360, List.of(Manifest.permission.READ_MEDIA_IMAGES));
        assertEquals(2, page(0).getAdapter().getItemCount());
    }
}
