package com.icatchtek.control.customer;

import com.icatchtek.reliant.customer.exception.IchSocketException;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;

import java.util.List;

/**
 * Stand-in for the iCatch SDK's playback client (not the real SDK): lists, previews, downloads and
 * deletes the files on the simulated camera's SD card.
 */
public class ICatchCameraPlayback {
    private final ICatchCameraSession session;

    ICatchCameraPlayback(ICatchCameraSession session) {
        this.session = session;
    }

    public List<ICatchFile> listFiles(int fileType) throws IchSocketException {
        return session.camera().listFiles(fileType);
    }

    public ICatchFrameBuffer getThumbnail(ICatchFile file) throws IchSocketException {
        return session.camera().getThumbnail(file);
    }

    public ICatchFrameBuffer getQuickview(ICatchFile file) throws IchSocketException {
        return session.camera().getQuickview(file);
    }

    public ICatchFrameBuffer downloadFile(ICatchFile file) throws IchSocketException {
        return session.camera().download(file);
    }

    public boolean deleteFile(ICatchFile file) throws IchSocketException {
        return session.camera().deleteFile(file);
    }
}
