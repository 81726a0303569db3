package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Stand-in for LibVLC's MediaPlayer (the real one is a native renderer for Android devices). It
 * decodes nothing: play() opens the media's source on a worker thread — an HTTP(S) URL is fetched,
 * an RTSP or other network URL is connected to, a file must exist — and reports the events the
 * real player sends (Opening, Buffering 100, Playing, LengthChanged, or EncounteredError when the
 * source can't be opened) on the main thread. Time is counted while playing.
 */
public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final float buffering;
        private final long length;

        Event(int type, float buffering, long length) {
            this.type = type;
            this.buffering = buffering;
            this.length = length;
        }

        public float getBuffering() {
            return buffering;
        }

        public long getLengthChanged() {
            return length;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private EventListener listener;
    private Media media;
    private VLCVideoLayout videoLayout;
    private volatile boolean playing;
    private long length;
    private long time;
    private long playingSince;
    private int session;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        // The last three arguments are ignored and no video is drawn into the layout, whereas
        // LibVLC attaches its video output to it.
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public VLCVideoLayout getVideoLayout() {
        return videoLayout;
    }

    public void setMedia(Media media) {
        this.media = media;
        length = 0;
        time = 0;
    }

    public Media getMedia() {
        return media;
    }

    public void play() {
        if (media == null || playing) {
            return;
        }
        // After pause() this opens the source again and sends Opening again before Playing,
        // whereas LibVLC resumes the media it already has open; the time kept at the pause still
        // carries on.
        final int current = ++session;
        final Media opening = media;
        send(current, Event.Opening);
        new Thread(() -> {
            long found;
            try {
                found = open(opening);
            } catch (Exception e) {
                send(current, Event.EncounteredError);
                return;
            }
            main.post(() -> {
                if (current != session) {
                    return;
                }
                length = found;
                playing = true;
                playingSince = System.currentTimeMillis();
                send(current, Event.Buffering);
                send(current, Event.Playing);
                send(current, Event.LengthChanged);
            });
        }, "vlc-stand-in").start();
    }

    /** Opens the media's source as the real player would; returns its length in ms when known. */
    private static long open(Media media) throws Exception {
        if (media.getAssetFileDescriptor() != null) {
            // Every path here returns 0, so getLength() and the LengthChanged event give 0 even
            // for media whose duration LibVLC would read.
            return 0;
        }
        Uri uri = media.getUri();
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        if (scheme.startsWith("http")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try {
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new java.io.IOException("HTTP " + code);
                }
            } finally {
                connection.disconnect();
            }
            return 0;
        }
        if (scheme.equals("file")) {
            if (!new File(uri.getPath()).exists()) {
                throw new java.io.FileNotFoundException(uri.getPath());
            }
            return 0;
        }
        int port = uri.getPort() > 0 ? uri.getPort() : ("rtsp".equals(scheme) ? 554 : 80);
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
        }
        return 0;
    }

    private void send(int current, int type) {
        Runnable r = () -> {
            if (current == session && listener != null) {
                listener.onEvent(new Event(type, type == Event.Buffering ? 100f : 0f, length));
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    public void pause() {
        if (playing) {
            time = getTime();
            playing = false;
            send(session, Event.Paused);
        }
    }

    public void stop() {
        boolean wasOpen = playing || media != null;
        if (playing) {
            time = getTime();
        }
        playing = false;
        if (wasOpen) {
            send(session, Event.Stopped);
        }
        session++;
    }

    public void release() {
        playing = false;
        session++;
        listener = null;
        media = null;
    }

    public long getLength() {
        return length;
    }

    public long getTime() {
        // Time here comes only from the wall clock and has no end: EndReached, TimeChanged and
        // PositionChanged are never sent, unlike LibVLC during playback.
        return playing ? time + System.currentTimeMillis() - playingSince : time;
    }

    public void setTime(long time) {
        this.time = time;
        playingSince = System.currentTimeMillis();
    }

    public boolean isPlaying() {
        return playing;
    }
}
