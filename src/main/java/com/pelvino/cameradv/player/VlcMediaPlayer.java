/*
 * Wraps a LibVLC player that plays one media source at a time, given as a URL or an asset file
 * descriptor, and turns LibVLC player events into a small Listener interface with integer state
 * codes. The constructor builds the LibVLC instance and player and registers this object for the
 * player's events. A video layout is attached or detached separately, and a media setter must run
 * before play. isStop reflects the latest relevant event. release frees the media, then the
 * player, then the LibVLC instance.
 */
package com.pelvino.cameradv.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.pelvino.cameradv.icatch.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Registered as the player's event listener in the constructor, so onEvent receives every event of
 * this player.
 */
public class VlcMediaPlayer implements MediaPlayer.EventListener {
    private final LibVLC mLibVLC;
    private final MediaPlayer mMediaPlayer;
    /**
     * Codes passed to Listener.onPlaybackStateChanged from onEvent.
     */
    public static int STATE_IDLE = 1;
    public static int STATE_BUFFERING = 2;
    public static int STATE_READY = 3;
    public static int STATE_ENDED = 4;


    /**
     * Every callback has an empty default body, so an implementer overrides only the ones it
     * needs.
     */
    public interface Listener {
        default void onPlaybackStateChanged(int state) {

        }

        default void onIsPlayingChanged(boolean isPlaying) {

        }

        default void onPlayerError() {

        }
    }

    /**
     * Set true on Stopped and false on error, opening, buffering and playing events; LengthChanged
     * leaves it unchanged.
     */
    private boolean isEnd = false;
    private Listener listener;

    /**
     * The media last handed to the player, kept so release can free it.
     */
    private Media media;

    public VlcMediaPlayer(Context context) {
        List<String> options = new ArrayList<>();
        // Raises LibVLC's log verbosity for this instance.
        options.add("-vvvv");
        mLibVLC = new LibVLC(context, options);
        mMediaPlayer = new MediaPlayer(mLibVLC);
        mMediaPlayer.setEventListener(this);
    }

    public void attachViews(VLCVideoLayout videoLayout) {
        // Uses no display manager, turns subtitles off and uses a SurfaceView rather than a
        // TextureView for the video.
        mMediaPlayer.attachViews(videoLayout, null, false, false);
    }

    public void detachViews() {
        mMediaPlayer.detachViews();
    }

    public void setMediaUrl(String url) {
        // "http" also matches "https", so both become a parsed Uri; any other string goes to the
        // String constructor, which LibVLC takes as a local path.
        if (url.startsWith("http")) {
            media = new Media(mLibVLC, Uri.parse(url));
        } else {
            media = new Media(mLibVLC, url);
        }
        // Network caching is 300 ms, and the codec list tries Android MediaCodec first, then iomx,
        // then any decoder.
        media.addOption(":network-caching=300");
        media.addOption(":codec=mediacodec,iomx,all");
        // Setting the media does not start playback; play must be called afterwards.
        mMediaPlayer.setMedia(media);
    }

    public void setMediaAfd(AssetFileDescriptor assetFileDescriptor) {
        // Asset media gets no network-caching option, only the decoder preference.
        media = new Media(mLibVLC, assetFileDescriptor);
        media.addOption(":codec=mediacodec,iomx,all");
        mMediaPlayer.setMedia(media);
    }


    public void setListener(VlcMediaPlayer.Listener listener) {
        this.listener = listener;
    }


    public void play() {
        if (mMediaPlayer != null) {
            mMediaPlayer.play();
        }
    }


    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }


    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }


    /**
     * The media and player are freed before the LibVLC instance that created them.
     */
    public void release() {
        if (media != null) {
            media.release();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mLibVLC.release();
    }

    /**
     * Length in milliseconds, as reported by LibVLC for the current media.
     */
    public long getDuration() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getLength();
    }

    public long getCurrentPosition() {
        if (mMediaPlayer == null) {
            return 0;
        }
        return mMediaPlayer.getTime();
    }

    /**
     * The argument is a time in milliseconds handed to setTime, not an index into anything.
     */
    public void seekTo(long index) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setTime(index);
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            return false;
        }
        return mMediaPlayer.isPlaying();
    }

    /**
     * True only after a Stopped event, until a later opening, buffering, playing or error event
     * clears it.
     */
    public boolean isStop() {
        return isEnd;
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        AppLog.d("VLC", "VLC Player event :" + event.type);
        switch (event.type) {
            case MediaPlayer.Event.Stopped:
                isEnd = true;
                if (listener != null) {
                    listener.onPlaybackStateChanged(STATE_ENDED);
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                isEnd = false;
                if (listener != null) {
                    listener.onPlayerError();
                }
                break;
            // Opening falls through into Buffering: at buffering 100 the listener gets STATE_READY
            // twice, while at buffering 40 it gets only STATE_BUFFERING once.
            case MediaPlayer.Event.Opening:
                isEnd = false;
                AppLog.d("VLC", "VLC Player event Opening:" + event.getBuffering());
                if (listener != null) {
                    if (event.getBuffering() >= 100f) {
                        listener.onPlaybackStateChanged(STATE_READY);
                    }
                }
                // falls through to the buffering handling
            case MediaPlayer.Event.Buffering:
                isEnd = false;
                AppLog.d("VLC", "VLC Player event Buffering:" + event.getBuffering());
                if (listener != null) {
                    if (event.getBuffering() >= 100f) {
                        listener.onPlaybackStateChanged(STATE_READY);
                    } else {
                        listener.onPlaybackStateChanged(STATE_BUFFERING);
                    }
                }
                break;
            // Playing reports isPlaying true, then falls through to log the length value.
            case MediaPlayer.Event.Playing:
                isEnd = false;
                AppLog.d("VLC", "VLC Player event Playing:" + event.getBuffering());
                if (listener != null) {
                    listener.onIsPlayingChanged(true);
                }
                // falls through to the length logging
            case MediaPlayer.Event.LengthChanged:
                AppLog.d("VLC", "VLC Player event length changed:" + event.getLengthChanged());
                break;
            default:
                break;
        }
    }

}
