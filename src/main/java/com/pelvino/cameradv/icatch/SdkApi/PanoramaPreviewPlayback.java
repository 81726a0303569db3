package com.pelvino.cameradv.icatch.SdkApi;

import com.icatchtek.pancam.customer.ICatchIPancamPreview;
import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.icatchtek.reliant.customer.exception.IchStreamNotSupportException;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.icatchtek.reliant.customer.type.ICatchStreamParam;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.data.type.Tristate;

/**
 * The camera's preview stream. start gives NORMAL when the stream runs, FALSE when the camera
 * refuses the parameters and ABNORMAL when the camera cannot be reached.
 */
public class PanoramaPreviewPlayback {
    private static final String TAG = "PanoramaPreviewPlayback";
    private final ICatchIPancamPreview preview;

    public PanoramaPreviewPlayback(ICatchIPancamPreview preview) {
        this.preview = preview;
    }

    public Tristate start(ICatchStreamParam param, boolean enableAudio) {
        try {
            return preview.start(param, enableAudio) ? Tristate.NORMAL : Tristate.FALSE;
        } catch (IchStreamNotSupportException e) {
            AppLog.e(TAG, "start: " + e.getMessage());
            return Tristate.FALSE;
        } catch (IchSocketException e) {
            AppLog.e(TAG, "start: " + e.getMessage());
            return Tristate.ABNORMAL;
        }
    }

    public boolean stop() {
        return preview.stop();
    }

    public boolean release() {
        return preview.release();
    }

    public boolean disableRender() {
        return preview.disableRender();
    }

    /** Waits for the next frame and copies it into buffer; false when none came. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
        try {
            return preview.getNextVideoFrame(buffer);
        } catch (IchSocketException e) {
            AppLog.e(TAG, "getNextVideoFrame: " + e.getMessage());
            return false;
        }
    }
}
