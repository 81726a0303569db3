package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's H264 stream parameters (not the real SDK).
 */
public class ICatchH264StreamParam extends ICatchStreamParam {
    public ICatchH264StreamParam(int width, int height, int frameRate) {
        this(width, height, frameRate, 5000000);
    }

    public ICatchH264StreamParam(int width, int height, int frameRate, int bitRate) {
        this.codec = "H264";
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }
}
