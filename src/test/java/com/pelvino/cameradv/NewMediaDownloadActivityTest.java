package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.widget.TextView;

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

/** Downloads from the stand-in camera into the phone's media store. */
@RunWith(RobolectricTestRunner.class)
public class NewMediaDownloadActivityTest {

    @Rule
    public StandInCamera cam = new StandInCamera(true);

    private static void queue(String path) {
        FileBean bean = new FileBean();
        bean.setFpath("http://127.0.0.1" + path, true, false);
        bean.setName(path.substring(path.lastIndexOf('/') + 1));
        bean.setAdapterPosition("4");
        MediaDataHolder.Companion.getInstance().getDownloadData().clear();
        MediaDataHolder.Companion.getInstance().getDownloadStateMap().clear();
        MediaDataHolder.Companion.getInstance().getDownloadData().add(bean);
    }

    @Test
    public void downloadsEachQueuedFileAndReportsItsUri() throws Exception {
        queue(cam.server.getFilePaths().get(3));

        NewMediaDownloadActivity a = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        StandInCamera.await(a::isFinishing);
        Uri uri = MediaDataHolder.Companion.getInstance().getDownloadStateMap().get("4");
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertTrue(in.readAllBytes().length > 1000);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** A file that has left the card (404) ends as failed and the screen stays. */
    @Test
    public void aFileTheCameraNoLongerHasEndsAsFailed() {
        queue("/DCIM/PHOTO/GONE.JPG");
        NewMediaDownloadActivity a = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        StandInCamera.await(() -> list.getChildCount() == 1 && a.getString(R.string.failed_download).equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_download_status)).getText().toString()));
        assertFalse(a.isFinishing());
    }

    /** A camera that went away ends the downloads and tells the other camera screens to close. */
    @Test
    public void aLostCameraEndsTheDownloads() {
        queue(cam.server.getFilePaths().get(0));
        cam.server.stop();
        NewMediaDownloadActivity a = Robolectric.buildActivity(NewMediaDownloadActivity.class).setup().get();
        StandInCamera.await(a::isFinishing);
        EventModel closing = EventBus.getDefault().getStickyEvent(EventModel.class);
        assertEquals(33, closing.modelTagId);
        assertTrue(MediaDataHolder.Companion.getInstance().getDownloadStateMap().isEmpty());
        EventBus.getDefault().removeStickyEvent(closing);
    }
}
