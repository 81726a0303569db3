package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's ICatchFrameBuffer (not the real SDK): a byte buffer of which the
 * first frameSize bytes hold one frame, picture or file.
 */
public class ICatchFrameBuffer {
    private final byte[] buffer;
    private int frameSize;

    public ICatchFrameBuffer(int capacity) {
        this.buffer = new byte[capacity];
    }

    public ICatchFrameBuffer(byte[] data) {
        this.buffer = data;
        this.frameSize = data.length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }
}
