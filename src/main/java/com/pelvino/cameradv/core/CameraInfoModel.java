package com.pelvino.cameradv.core;

/**
 * What a camera says about itself once connected: its model name, firmware version and TV mode
 * (2 is PAL, whose frame rates are 50/25).
 */
public class CameraInfoModel {

    private String cameraModel;
    private String firVersion;
    private int tvMode;

    public CameraInfoModel() {
    }

    public CameraInfoModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    public String getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    public String getFirVersion() {
        return firVersion;
    }

    public void setFirVersion(String firVersion) {
        this.firVersion = firVersion;
    }

    public int getTvMode() {
        return tvMode;
    }

    public void setTvMode(int tvMode) {
        this.tvMode = tvMode;
    }
}
