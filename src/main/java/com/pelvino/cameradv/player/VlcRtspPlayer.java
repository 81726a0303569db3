/*
 * Plays a network stream into a VLCVideoLayout found in an activity and ties the player to that
 * activity's lifecycle. Views attach on ON_START, playback stops and views detach on ON_STOP, and
 * the player and LibVLC are released on ON_DESTROY. The constructors only register the lifecycle
 * observer and build LibVLC and the player. Playback starts only when playByUrl is called. LibVLC
 * player events are mapped onto IStateListener callbacks.
 */
package com.pelvino.cameradv.player;

import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvino.cameradv.icatch.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Observes both the activity lifecycle and the player's own events.
 */
public class VlcRtspPlayer implements LifecycleEventObserver, MediaPlayer.EventListener {
    private static final String DEFAULT_LOG_LEVEL = "-vvvv";
    private final LibVLC mLibVLC;
    private final MediaPlayer mMediaPlayer;
    /**
     * Holds the URL given to the constructor; the constructors do not play it, and playByUrl
     * overwrites it on valid input.
     */
    private String playUrl = "";
    /**
     * Caching time in milliseconds applied to the network, file, live and sout-mux caching
     * options; it stays 300 unless the second or third constructor supplies one.
     */
    private int cache = 300;
    /**
     * When false, playByUrl adds ":no-audio", so only video is played.
     */
    private boolean playAudio = false;

    private final VLCVideoLayout mVideoLayout;
    private IStateListener iStateListener;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public VlcRtspPlayer(AppCompatActivity activity, int vlcVideoId, String playUrl) {
        activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        // Null if the id is not in the activity's layout; playByUrl then reports onPlayUrlError,
        // and ON_START skips attaching views.
        this.mVideoLayout = activity.findViewById(vlcVideoId);
        List<String> options = new ArrayList<>();
        options.add(DEFAULT_LOG_LEVEL);
        mLibVLC = new LibVLC(activity, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    /**
     * Same setup as the first constructor, but with a caller-chosen caching time.
     */
    public VlcRtspPlayer(AppCompatActivity activity, int vlcVideoId, String playUrl, int cache) {
        this.cache = cache;
        activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        this.mVideoLayout = activity.findViewById(vlcVideoId);
        List<String> options = new ArrayList<>();
        options.add(DEFAULT_LOG_LEVEL);
        mLibVLC = new LibVLC(activity, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    /**
     * Same setup again, also choosing whether audio is played.
     */
    public VlcRtspPlayer(AppCompatActivity activity, int vlcVideoId, String playUrl, int cache, boolean playAudio) {
        this.playAudio = playAudio;
        this.cache = cache;
        activity.getLifecycle().addObserver(this);
        this.playUrl = playUrl;
        this.mVideoLayout = activity.findViewById(vlcVideoId);
        List<String> options = new ArrayList<>();
        options.add(DEFAULT_LOG_LEVEL);
        mLibVLC = new LibVLC(activity, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }


    public void playByUrl(String url) {
        // On a null or empty URL or a missing layout, only onPlayUrlError is sent; playUrl keeps
        // its previous value and the player is untouched.
        if (url == null || url.isEmpty() || mVideoLayout == null) {
            if (iStateListener != null) {
                iStateListener.onPlayUrlError();
            }
            return;
        }
        playUrl = url;
        try {
            Media media = new Media(mLibVLC, Uri.parse(url));
            if (!playAudio) {
                media.addOption(":no-audio");
            }
            // With cache 300 this adds ":network-caching=300"; the next three options use the same
            // number.
            media.addOption(":network-caching=" + cache);
            media.addOption(":file-caching=" + cache);
            media.addOption(":live-caching=" + cache);
            media.addOption(":sout-mux-caching=" + cache);
            media.addOption(":codec=mediacodec,iomx,all");
            mMediaPlayer.setMedia(media);
            // The local reference is released once the media is handed to the player, so only the
            // player's hold on the media remains.
            media.release();
            // Playback starts asynchronously, and its progress and outcome arrive as events in
            // onEvent.
            mMediaPlayer.play();
        } catch (Exception e) {
            if (iStateListener != null) {
                iStateListener.onError();
            }
            e.printStackTrace();
        }


    }

    /**
     * The resulting Stopped event reaches the listener as onPlayStop.
     */
    public void stop() {
        mMediaPlayer.stop();
    }

    public synchronized void setIStateListener(IStateListener iStateListener) {
        this.iStateListener = iStateListener;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // When the lifecycle owner is started, attach to it!
        if (event == Lifecycle.Event.ON_START) {
            // Views are attached on every ON_START, so video comes back after the activity returns
            // from ON_STOP. Without a layout there is nothing to attach.
            if (mVideoLayout != null) {
                mMediaPlayer.attachViews(mVideoLayout, null, false, false);
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            // When the lifecycle owner stopped, detach from it!
            stop();
            if (mMediaPlayer != null) {
                mMediaPlayer.detachViews();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // When the lifecycle owner is destroyed, release the MediaPlayer!
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (mLibVLC != null) {
                mLibVLC.release();
            }
            // The observer is removed so no further lifecycle events arrive, and the executor is
            // shut down with the player.
            lifecycleOwner.getLifecycle().removeObserver(this);
            executorService.shutdown();
        }
    }


    @Override
    public void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Playing:
                if (iStateListener != null) {
                    iStateListener.onPlaying();
                }
                break;
            case MediaPlayer.Event.Buffering:
            // Buffering and Opening share one rule: buffering 57.5 sends nothing and 100 sends
            // onBufferReady, which can fire more than once per stream.
            case MediaPlayer.Event.Opening:
                if (iStateListener != null && event.getBuffering() >= 100) {
                    iStateListener.onBufferReady();
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                AppLog.e("播放器", "MediaPlayer.Event.EncounteredError=======");
                if (iStateListener != null) {
                    iStateListener.onError();
                }
                break;
            case MediaPlayer.Event.Stopped:
                if (iStateListener != null) {
                    iStateListener.onPlayStop();
                }
                break;
            default:
                break;
        }
    }


    /**
     * onPlayUrlError comes only from playByUrl's input check, while onError comes from both
     * exceptions in playByUrl and player error events.
     */
    public interface IStateListener {

        void onError();

        void onBufferReady();

        void onPlayStop();

        void onPlaying();

        void onPlayUrlError();
    }
}
