/*
 * Runs NewMediaDownloadActivity over files that queue places in the MediaDataHolder, then reads
 * the outcome from the activity, its list rows and the holder's download data and state map. Each
 * file's state map key is its adapter position as a string, counting from 4 in queue order, so the
 * first file is key 4 and the second key 5. The tests cover a full download, a missing file, a
 * failure followed by a success, cancelling while a file is stalled on a local socket, and a
 * camera whose server has stopped.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.adapter.holder.MediaDataHolder;
import com.pelvino.cameradv.amba.add.EventModel;
import com.pelvino.cameradv.bean.FileBean;
import com.pelvino.cameradv.ly.StandInCamera;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

/** Downloads from the stand-in camera into the phone's media store. */
@RunWith(RobolectricTestRunner.class)
public class NewMediaDownloadActivityTest {

    @Rule
    public StandInCamera cam = new StandInCamera(true);

    /** Queues the files at adapter positions 4, 5, ... */
    private static void queue(String... paths) {
        // Both collections are cleared so entries left by earlier tests or screens do not join
        // this queue.
        MediaDataHolder.Companion.getInstance().getDownloadData().clear();
        MediaDataHolder.Companion.getInstance().getDownloadStateMap().clear();
        for (int i = 0; i < paths.length; i++) {
            FileBean bean = new FileBean();
            // Paths are given as the server lists them, so the loopback host is prefixed to make a
            // full URL; a path starting with :port sends the request to that port instead.
            bean.setFpath("http://127.0.0.1" + paths[i], true, false);
            bean.setName(paths[i].substring(paths[i].lastIndexOf('/') + 1));
            // Stored as a string, which becomes the file's key in the download state map.
            bean.setAdapterPosition(String.valueOf(4 + i));
            MediaDataHolder.Companion.getInstance().getDownloadData().add(bean);
        }
    }

    /** Confirms the bottom dialog under tag without running the main looper. */
    private static void confirmNow(NewMediaDownloadActivity activity, String tag) {
        // Commits the pending show at once so the fragment and its view exist; idling the main
        // looper instead would also run the downloads' queued work.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void downloadsEachQueuedFileAndReportsItsUri() throws Exception {
        queue(cam.server.getFilePaths().get(3));

        NewMediaDownloadActivity activity = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        StandInCamera.await(activity::isFinishing);
        // The activity finishes once the queue is done; key 4 then holds the Uri the file was
        // written to.
        Uri uri = MediaDataHolder.Companion.getInstance().getDownloadStateMap().get("4");
        // Reading the Uri back through the content resolver checks that the bytes were stored, not
        // just that a Uri was recorded.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertTrue(in.readAllBytes().length > 1000);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** A file that has left the card (404) ends as failed and the screen stays. */
    @Test
    public void aFileTheCameraNoLongerHasEndsAsFailed() {
        queue("/DCIM/PHOTO/GONE.JPG");
        NewMediaDownloadActivity activity = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The single row shows the failed text, and the activity does not finish as it does after
        // a completed queue.
        StandInCamera.await(() -> list.getChildCount() == 1 && activity.getString(R.string.failed_download).equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_download_status)).getText().toString()));
        assertFalse(activity.isFinishing());
    }

    /** A failed file does not stop the files queued after it. */
    @Test
    public void aFailedFileDoesNotStopTheQueue() {
        queue("/DCIM/PHOTO/GONE.JPG", cam.server.getFilePaths().get(3));
        NewMediaDownloadActivity activity = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        StandInCamera.await(activity::isFinishing);
        // Only key 5, the second file, has a Uri: the failed first file leaves no entry, yet the
        // queue goes on.
        assertEquals("[5]", MediaDataHolder.Companion.getInstance().getDownloadStateMap().keySet().toString());
    }

    /** Cancelling all after dropping a pending file closes the page and drops nothing more. */
    @Test
    public void cancellingAllKeepsTheQueue() throws Exception {
        // A camera that answers the first file's request and then sends nothing, so it stays downloading.
        try (ServerSocket stalling = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Bounds accept, so a download that never connects fails the test after 10 s instead
            // of hanging.
            stalling.setSoTimeout(10_000);
            List<String> files = cam.server.getFilePaths();
            // Port 0 took a free port; with it prefixed, the first path reaches this socket while
            // the other two go to the camera's server.
            queue(":" + stalling.getLocalPort() + files.get(0), files.get(1), files.get(2));
            NewMediaDownloadActivity activity = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
            Socket answer = stalling.accept();
            // Promises 100000 bytes and sends none, so the first file stays mid-download while the
            // other two wait behind it.
            answer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
            // Waits until the activity has an enabled back callback before back is used below to
            // ask to cancel all.
            StandInCamera.await(() -> activity.getOnBackPressedDispatcher().hasEnabledCallbacks());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Position 2 is the third, still pending file; cancelling it asks for confirmation
            // under CANCEL_DOWNLOAD.
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.action_cancel).performClick();
            confirmNow(activity, "CANCEL_DOWNLOAD");
            activity.getOnBackPressedDispatcher().onBackPressed();
            confirmNow(activity, "ALL_CANCEL_DOWNLOAD");
            assertTrue(activity.isFinishing());
            // Three files were queued and one was dropped; cancelling all finished the page but
            // left the other two in the download data.
            assertEquals(2, MediaDataHolder.Companion.getInstance().getDownloadData().size());
            answer.close();
        }
    }

    /** A camera that went away ends the downloads and tells the other camera screens to close. */
    @Test
    public void aLostCameraEndsTheDownloads() {
        queue(cam.server.getFilePaths().get(0));
        // Stopping the server before the activity is built makes the download fail from its first
        // request.
        cam.server.stop();
        NewMediaDownloadActivity activity = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        StandInCamera.await(activity::isFinishing);
        EventModel closing = EventBus.getDefault().getStickyEvent(EventModel.class);
        // The sticky event read back from the default EventBus carries tag id 33.
        assertEquals(33, closing.modelTagId);
        assertTrue(MediaDataHolder.Companion.getInstance().getDownloadStateMap().isEmpty());
        // The default EventBus is process-wide, so the sticky event is removed to keep it from
        // reaching later tests.
        EventBus.getDefault().removeStickyEvent(closing);
    }
}
