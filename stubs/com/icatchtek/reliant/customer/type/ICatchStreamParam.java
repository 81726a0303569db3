package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's preview stream parameters (not the real SDK): codec ("H264" or
 * "MJPG"), size, frame rate and bit rate asked of the camera.
 */
public abstract class ICatchStreamParam {
    protected String codec;
    protected int width;
    protected int height;
    protected int frameRate;
    protected int bitRate;

    public String getCodec() {
        return codec;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + codec + " " + width + "x" + height + " fps=" + frameRate + " br=" + bitRate + "}";
    }
}
