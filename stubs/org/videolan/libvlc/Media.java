package org.videolan.libvlc;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for LibVLC's Media: the location to play (a URL, a path or an asset) and its options. */
public class Media {
    private final Uri uri;
    private final AssetFileDescriptor afd;
    private final List<String> options = new ArrayList<>();

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
        this.afd = null;
    }

    public Media(LibVLC libVLC, String path) {
        this.uri = Uri.fromFile(new java.io.File(path));
        this.afd = null;
    }

    public Media(LibVLC libVLC, AssetFileDescriptor afd) {
        this.uri = null;
        this.afd = afd;
    }

    public void addOption(String option) {
        options.add(option);
    }

    public List<String> getOptions() {
        return options;
    }

    public Uri getUri() {
        return uri;
    }

    AssetFileDescriptor getAssetFileDescriptor() {
        return afd;
    }

    /**
     * This body is empty, so the media stays usable after release; LibVLC's release drops a
     * reference to its native media.
     */
    public void release() {
    }
}
