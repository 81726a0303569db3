package com.huawei.hms.ml.scan;

/**
 * Stand-in for Huawei ScanKit's HmsScanAnalyzerOptions, not the real library: which codes to scan,
 * the scan screen's look and whether to scan a photo instead of the camera picture.
 */
public class HmsScanAnalyzerOptions {

    public final int scanTypes;
    public final int viewType;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(Creator creator) {
        this.scanTypes = creator.scanTypes;
        this.viewType = creator.viewType;
        this.photoMode = creator.photoMode;
    }

    public static class Creator {
        private int scanTypes;
        private int viewType;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) scanTypes |= t;
            return this;
        }

        public Creator setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(this);
        }
    }
}
