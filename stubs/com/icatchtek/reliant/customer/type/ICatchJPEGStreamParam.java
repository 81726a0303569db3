package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's MJPG stream parameters (not the real SDK).
 */
public class ICatchJPEGStreamParam extends ICatchStreamParam {
    public ICatchJPEGStreamParam(int width, int height, int frameRate, int bitRate) {
        this.codec = "MJPG";
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }
}
