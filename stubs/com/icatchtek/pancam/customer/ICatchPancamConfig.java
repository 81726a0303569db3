package com.icatchtek.pancam.customer;

/**
 * Stand-in for the iCatch SDK's global preview configuration (not the real SDK): keeps the preview
 * cache parameters and whether the transport stream is dumped to a file.
 */
public class ICatchPancamConfig {
    private static final ICatchPancamConfig INSTANCE = new ICatchPancamConfig();
    private int previewCacheTime;
    private int previewCacheStep;
    private boolean dumpTransportStream;

    public static ICatchPancamConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void setPreviewCacheParam(int cacheTimeMs, int cacheStepMs) {
        this.previewCacheTime = cacheTimeMs;
        this.previewCacheStep = cacheStepMs;
    }

    public synchronized void disableDumpTransportStream(boolean disable) {
        this.dumpTransportStream = !disable;
    }
}
