/*
 * Builds VideoPlayerActivity with either a path or a content URI extra and reads the ExoPlayer
 * attached to its PlayerView. Through the lifecycle it checks the current media item's URI and
 * playWhenReady: playing after setup, paused after stop, playing again after restart. It also
 * checks that the close button finishes the activity.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** VideoPlayerActivity plays the "path" or "uri" it is given with ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {

    private static Player start(ActivityController<VideoPlayerActivity> controller) {
        // setup() runs create, start and resume, so the player must exist and be set on the view
        // by then.
        controller.setup();
        return ((PlayerView) controller.get().findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void playsThePathPausesOnStopResumesOnRestartAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EX_PATH, "/sdcard/DCIM/CameraDV/fun/video/a.mp4");
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent);
        Player player = start(controller);
        // The path is parsed as a URI with no scheme; localConfiguration is present for items
        // built from a URI.
        assertEquals(Uri.parse("/sdcard/DCIM/CameraDV/fun/video/a.mp4"), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayWhenReady());

        // Pause then stop, in the order Android delivers them.
        controller.pause().stop();
        assertFalse(player.getPlayWhenReady());
        // restart must come before start and resume, the order of a return from the stopped state.
        controller.restart().start().resume();
        assertTrue(player.getPlayWhenReady());

        controller.get().findViewById(R.id.action_close).performClick();
        assertTrue(controller.get().isFinishing());
        // Finishing does not destroy the activity in Robolectric, so the test drives it down to
        // destroyed itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void playsTheUriWhenNoPathIsGiven() {
        // Only EX_URI is set, so this covers the case where EX_PATH is absent.
        Uri uri = Uri.parse("content://media/external/video/media/7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.EX_URI, uri);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent);
        assertEquals(uri, start(controller).getCurrentMediaItem().localConfiguration.uri);
        controller.pause().stop().destroy();
    }
}
