/*
 * Starting SDK playback spawns one frame thread that pulls frames while the volatile running flag
 * is set. stop clears the flag, waits up to a second for the thread, then stops playback. The
 * decoder is created lazily on the frame thread and released there when the loop ends or after an
 * error. drawRect is shared by setSurfaceViewArea and drawPicture under the object's lock.
 */
package com.pelvino.cameradv.icatch.Function.streaming;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceHolder;

import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.SdkApi.PanoramaPreviewPlayback;
import com.pelvino.cameradv.icatch.data.type.Tristate;

import java.nio.ByteBuffer;

/**
 * Shows the preview stream on a SurfaceView without the SDK's renderer: a worker thread pulls each
 * frame and draws it, MJPG frames as pictures scaled into the view (keeping their aspect), H264
 * frames through a MediaCodec decoder onto the surface. A frame that cannot be shown is dropped;
 * once the decoder has failed, H264 frames are dropped until the next start. The activity is the
 * screen that shows the stream.
 */
public class CameraStreaming {
    private static final String TAG = "CameraStreaming";
    private final PanoramaPreviewPlayback panoramaPreviewPlayback;
    private SurfaceHolder surfaceHolder;
    private int viewWidth;
    private int viewHeight;
    private final Rect drawRect = new Rect();
    private ICatchStreamParam streamParam;
    private volatile boolean running;
    private Thread frameThread;
    private MediaCodec decoder;
    /**
     * Set after any decoder exception and cleared only by start, so one bad frame or an
     * uncreatable codec stops H264 display until the next start.
     */
    private boolean decoderFailed;

    public CameraStreaming(PanoramaPreviewPlayback panoramaPreviewPlayback, Activity activity) {
        this.panoramaPreviewPlayback = panoramaPreviewPlayback;
    }

    public void disableRender() {
        panoramaPreviewPlayback.disableRender();
    }

    public void setSurface(SurfaceHolder holder) {
        this.surfaceHolder = holder;
    }

    public void setViewParam(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * Only a NORMAL result records the parameters, computes drawRect and starts a frame thread;
     * any other result leaves the streaming state as it was.
     */
    public synchronized Tristate start(ICatchStreamParam param, boolean enableAudio) {
        Tristate ret = panoramaPreviewPlayback.start(param, enableAudio);
        if (ret == Tristate.NORMAL) {
            streamParam = param;
            decoderFailed = false;
            setSurfaceViewArea();
            running = true;
            frameThread = new Thread(this::pullFrames, "CameraStreaming");
            frameThread.start();
        }
        return ret;
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            running = false;
            t = frameThread;
            frameThread = null;
        }
        // The self check keeps the frame thread from joining itself. The join is capped at 1000
        // ms, after which playback is stopped even if the thread is still inside a frame.
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        panoramaPreviewPlayback.stop();
    }

    /** Fits the stream's aspect into the view, centred. */
    public synchronized void setSurfaceViewArea() {
        if (streamParam == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int w = viewWidth;
        // Example: a 1280x720 stream in a 1080x1920 view gives h = 1080*720/1280 = 607, which
        // fits. The rect is then 1080x607 with top (1920-607)/2 = 656. The long cast keeps the
        // product from overflowing int.
        int h = (int) ((long) viewWidth * streamParam.getHeight() / streamParam.getWidth());
        if (h > viewHeight) {
            h = viewHeight;
            w = (int) ((long) viewHeight * streamParam.getWidth() / streamParam.getHeight());
        }
        int left = (viewWidth - w) / 2;
        int top = (viewHeight - h) / 2;
        drawRect.set(left, top, left + w, top + h);
    }

    private void pullFrames() {
        ICatchStreamParam param = streamParam;
        boolean mjpg = "MJPG".equals(param.getCodec());
        // The buffer holds at least 512 KiB or width*height*3/2 bytes, whichever is larger;
        // 1920x1080 gives 3110400 bytes.
        ICatchFrameBuffer buffer = new ICatchFrameBuffer(Math.max(512 * 1024, param.getWidth() * param.getHeight() * 3 / 2));
        while (running) {
            // A false result goes straight to the next pull with no pause; the loop exits only
            // once running is cleared.
            if (!panoramaPreviewPlayback.getNextVideoFrame(buffer)) {
                continue;
            }
            if (mjpg) {
                drawPicture(buffer);
            } else {
                decode(buffer, param);
            }
        }
        releaseDecoder();
        AppLog.i(TAG, "frame thread ends");
    }

    private void drawPicture(ICatchFrameBuffer buffer) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer.getBuffer(), 0, buffer.getFrameSize());
        SurfaceHolder holder = surfaceHolder;
        if (bitmap == null || holder == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            // Locked so that setSurfaceViewArea cannot change drawRect in the middle of a draw.
            synchronized (this) {
                canvas.drawBitmap(bitmap, null, drawRect, null);
            }
            holder.unlockCanvasAndPost(canvas);
        }
        bitmap.recycle();
    }

    private void decode(ICatchFrameBuffer buffer, ICatchStreamParam param) {
        if (decoderFailed) {
            return;
        }
        try {
            if (decoder == null) {
                // Without a surface no decoder is made and the frame is dropped; a later frame
                // tries again.
                if (surfaceHolder == null) {
                    return;
                }
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, param.getWidth(), param.getHeight());
                decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                decoder.configure(format, surfaceHolder.getSurface(), null, 0);
                decoder.start();
            }
            // Waits up to 10 ms (10000 microseconds) for an input slot. If none frees up, this
            // frame is dropped, but the output side is still checked.
            int in = decoder.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer input = decoder.getInputBuffer(in);
                input.clear();
                input.put(buffer.getBuffer(), 0, buffer.getFrameSize());
                decoder.queueInputBuffer(in, 0, buffer.getFrameSize(), System.nanoTime() / 1000, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // At most one output buffer is taken per frame, without waiting. Negative codes are
            // ignored, and passing true renders the buffer to the surface.
            int out = decoder.dequeueOutputBuffer(info, 0);
            if (out >= 0) {
                decoder.releaseOutputBuffer(out, true);
            }
        } catch (Exception e) {
            AppLog.e(TAG, "H264 decoder: " + e);
            decoderFailed = true;
            releaseDecoder();
        }
    }

    private void releaseDecoder() {
        if (decoder != null) {
            try {
                decoder.stop();
                decoder.release();
            } catch (Exception e) {
                AppLog.e(TAG, "release decoder: " + e);
            }
            decoder = null;
        }
    }
}
