/*
 * Drives AlbumPreviewActivity under Robolectric through the same intent that
 * AlbumPreviewActivity.open builds. Items are first added to a test media store so that deletes
 * and the uris they carry are real rows, then the tests click the delete, share, edit and play
 * controls and check the n/N title, the pager, the store and the intents started.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.ImageEditLib.ImageEditActivity;
import com.pelvino.cameradv.model.AlbumItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The album preview (AlbumPreviewActivity.open): n/N title, delete, share, play, edit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumPreviewTest {

    /**
     * The list handed to open; the tests read uris from it after deletes, so indices keep pointing
     * at the original items.
     */
    private final List<AlbumItemModel> items = new ArrayList<>();
    private AlbumPreviewActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Installs the test media store that open adds rows to and inStore queries.
        TestMediaStore.install();
    }

    /**
     * One item per flag, true meaning video. Added dates run 1000, 999 and so on, so the list is
     * newest first. Each model's id is parsed from the last path segment of the uri the store
     * returns.
     */
    private void open(int position, boolean... videos) {
        for (int i = 0; i < videos.length; i++) {
            Uri uri = TestMediaStore.add(videos[i], "DCIM/CameraDV/fun/photo/", "/sdcard/" + i + ".jpg", 1000 - i);
            items.add(new AlbumItemModel(Long.parseLong(uri.getLastPathSegment()), uri, 1000 - i,
                    videos[i] ? AlbumItemModel.TYPE_VIDEO : AlbumItemModel.TYPE_IMAGE));
        }
        // A plain host activity calls open, and the intent it starts is captured and replayed into
        // the real activity, so the extras are exactly what open puts in.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPreviewActivity.open(album, items, position);
        Intent intent = shadowOf(album).getNextStartedActivity();
        ActivityController<AlbumPreviewActivity> controller = Robolectric.buildActivity(AlbumPreviewActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.vpager);
        // Runs posted work, such as the pager's first layout and title update, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks delete, confirms the dialog's positive button, then idles so the removal and the page
     * change finish.
     */
    private void deleteShown() {
        activity.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean inStore(Uri uri) {
        // A deleted row gives an empty cursor, so moveToFirst returns false.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.moveToFirst();
        }
    }

    @Test
    public void deleteRemovesTheShownItemAndKeepsPageTitleAndListInStep() {
        // Starting at index 1 of 3, the title is index + 1 over the count: "2/3".
        open(1, false, false, false);
        assertEquals("2/3", activity.getTitle().toString());
        Uri second = items.get(1).getUri(), third = items.get(2).getUri();

        // Index 1 is removed and the pager stays at 1, which now shows the former third item:
        // "2/2".
        deleteShown();
        assertEquals("2/2", activity.getTitle().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(false, inStore(second));

        // Deleting the last page shows the one before it.
        deleteShown();
        assertEquals("1/1", activity.getTitle().toString());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(false, inStore(third));
        assertTrue(inStore(items.get(0).getUri()));

        // Deleting the only remaining item finishes the activity.
        deleteShown();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheItemWithItsTypeAndEditOpensTheEditor() {
        open(0, false, true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(items.get(0).getUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Edit starts ImageEditActivity, passing the shown item's uri under "uri".
        activity.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(items.get(0).getUri(), edit.getParcelableExtra("uri"));
    }

    @Test
    public void editShowsForTheImageOnScreenOnly() {
        // Index 1 is the video, so edit starts hidden; moving the pager to an image shows it.
        open(1, false, true, false);
        View edit = activity.findViewById(R.id.iv_edit);
        assertEquals(View.GONE, edit.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.VISIBLE, edit.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, edit.getVisibility());

        // Deleting the video shows the image after it.
        deleteShown();
        assertEquals(View.VISIBLE, edit.getVisibility());
    }

    @Test
    public void tappingAVideoOffersBothPlayers() {
        // Item 0 is a video and is shown first; the test takes the page from the pager's first
        // child.
        open(0, true, false);
        View page = pager.getChildAt(0);
        page.findViewById(R.id.iv_play).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The play dialog offers two choices.
        assertEquals(2, dialog.getListView().getAdapter().getCount());

        // The first choice plays in the app's VideoPlayerActivity with the uri under "uri".
        shadowOf(dialog.getListView()).performItemClick(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(items.get(0).getUri(), player.getParcelableExtra("uri"));

        page.findViewById(R.id.iv_play).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("video/*", other.getType());
    }
}
