package com.pelvino.cameradv.icatch.data.entity;

/**
 * Preview stream the camera reports: codec ("H264" or "MJPG"), size, bit rate and frame rate.
 */
public class StreamInfo {
    public String mediaCodecType;
    public int width;
    public int height;
    public int bitrate;
    public int fps;

    public StreamInfo(String mediaCodecType, int width, int height, int bitrate, int fps) {
        this.mediaCodecType = mediaCodecType;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
    }
}
