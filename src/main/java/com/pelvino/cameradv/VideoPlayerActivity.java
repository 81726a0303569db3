/*
 * Plays one video full screen with ExoPlayer, taking the source from the path extra or, when that
 * is absent, from the uri extra. onCreate builds the player, binds it to the player view, starts
 * playback and ties the close button's visibility to the playback controller. The lifecycle
 * callbacks pause and resume playback and the orientation listener around onStop and onRestart,
 * and onDestroy releases the player.
 */
package com.pelvino.cameradv;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.OrientationPlayHelper;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    private SimpleExoPlayer player;
    /**
     * Intent extra keys: a caller puts a string under EX_PATH or a Uri under EX_URI, and the path
     * wins when both are given.
     */
    public static final String EX_PATH = "path";
    public static final String EX_URI = "uri";
    private String videoUrl;
    private Uri videoUri;
    PlayerView mPlayerView;
    ImageView mCloseView;
    private OrientationPlayHelper orientationPlayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);


        mPlayerView = findViewById(R.id.player_view);
        mCloseView = findViewById(R.id.action_close);
        mCloseView.setOnClickListener(this);
        videoUrl =  getIntent().getStringExtra(EX_PATH);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(mCloseView);
        BarUtils.setNavBarColor(this, getColor(R.color.black));
        Android15Utils.setNaviBarCompat(mPlayerView);
        if(videoUrl == null){
            videoUri = getIntent().getParcelableExtra(EX_URI);
        }

        mPlayerView.setBackgroundColor(Color.parseColor("#000000"));

        if (orientationPlayHelper == null) {
            orientationPlayHelper = new OrientationPlayHelper(this);
        }
        // Enabled here, disabled in onStop and re-enabled in onRestart, so the listener runs while
        // the activity is in the foreground.
        orientationPlayHelper.setOrientationListenerEnable();

        player = new SimpleExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(player);

        MediaItem mediaItem = videoUrl != null ? MediaItem.fromUri(videoUrl) : MediaItem.fromUri(videoUri);

        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();

        // The close button follows the controller, showing and hiding together with the playback
        // controls.
        mPlayerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                mCloseView.setVisibility(visibility);
            }
        });
        mPlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the video toggles the close button between VISIBLE and GONE.
                mCloseView.setVisibility(mCloseView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing rather than releasing keeps the player and its position, so onRestart can resume
        // with play().
        player.pause();
        orientationPlayHelper.setOrientationListenerDisable();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        player.play();
        orientationPlayHelper.setOrientationListenerEnable();
    }

    @Override
    public void onClick(View v) {
        // The close button is the only view given this listener, so this click leaves the player
        // through back navigation.
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Frees the player's resources; the player is not used after this call.
        player.release();
        super.onDestroy();
    }

}
