package com.pelvino.cameradv.amba.add;

/**
 * The camera's file-done event for a file sent on the data socket: md5 is the MD5 the camera
 * computed over what it sent, bytesSent the number of bytes it sent. Called once, on the
 * camera's reader thread.
 */
public interface DownBitmapEvent {
    void onSCEvent(String md5, long bytesSent);
}
