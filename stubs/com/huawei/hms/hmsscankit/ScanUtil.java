package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for Huawei ScanKit's ScanUtil, not the real library: startScan opens the stand-in scan
 * screen (ScanKitActivity), which hands the code's text back to the Activity's
 * onActivityResult under RESULT as an HmsScan.
 */
public class ScanUtil {

    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra(ScanKitActivity.EXTRA_SCAN_TYPES, options.scanTypes);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
