/*
 * Plays a stream from a URL passed in the intent extras with VlcRtspPlayer, drawn into the
 * vlc_video view below a toolbar. onCreate adjusts the bars and toolbar, then initPlayer builds
 * the player, attaches a state listener and starts playback. A URL error shows a toast and leaves
 * the activity.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.player.VlcRtspPlayer;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.ToastUtils;

import java.util.Objects;

public class VLCOnlinePlayActivity extends AppCompatActivity {
    Toolbar mToolbar;
    public final static String PLAYER_URL = "player_url";
    VlcRtspPlayer mVlcPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlconline_play);
        mToolbar = findViewById(R.id.toolbar);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        Android15Utils.setNaviBarCompat(findViewById(R.id.vlc_video));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // getExtras is used directly, so the activity must be started with PLAYER_URL set in its
        // extras.
        String url = getIntent().getExtras().getString(PLAYER_URL);
        initPlayer(url);
    }

    private void initPlayer(String url) {
        // The cache size starts at 300 and becomes 500 on one specific device model. The value
        // only goes to the player's constructor.
        int cacheSize = 300;
        if (Objects.equals(Build.MODEL, "Pixel 8")) {
            cacheSize = 500;
        }
        // The player is bound to this activity and the vlc_video view id, and it receives the URL
        // exactly as passed in.
        mVlcPlayer = new VlcRtspPlayer(this, R.id.vlc_video, url, cacheSize);
        mVlcPlayer.setIStateListener(new VlcRtspPlayer.IStateListener() {
            @Override
            public void onError() {

            }

            @Override
            public void onPlaying() {
                AppLog.e("播放", "onPlaying");
            }

            @Override
            public void onPlayStop() {
                AppLog.e("播放", "===stop");
            }

            @Override
            public void onPlayUrlError() {
                // A URL error is the only state the user sees: a toast, then the activity closes
                // through onBackPressed.
                ToastUtils.show(VLCOnlinePlayActivity.this, "player error!");
                onBackPressed();
            }

            @Override
            public void onBufferReady() {

            }
        });
        // Playback uses a copy of the URL in which every "LRV" is replaced by "MP4", while the
        // constructor received the unchanged URL.
        mVlcPlayer.playByUrl(url.replace("LRV", "MP4"));
    }
}
