/*
 * Adjusts the option lists of resolution settings for particular camera models and firmware
 * versions taken from CameraInfoModel. onParams edits a ParamSubItem's list in place and returns
 * true when a rule for its command matched, false otherwise. Any exception thrown while editing is
 * caught and also yields false. Firmware versions are compared with String.compareTo, so the order
 * is lexicographic.
 */
package com.pelvino.cameradv.ly;

import android.text.TextUtils;

import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.params.ParamInterceptor;
import com.pelvino.cameradv.core.params.ParamSubItem;

import java.util.List;

/**
 * 分辨率拦截器
 *
 */

public class ResolutionInterceptor extends ParamInterceptor {
    /**
     * Read once from the camera info at construction; only the value 2 changes behaviour, by
     * overwriting the first two resolution entries.
     */
    private int tvMode;

    public ResolutionInterceptor(CameraInfoModel cameraInfoModel) {
        super(cameraInfoModel.getCameraModel(), cameraInfoModel.getFirVersion());
        this.tvMode = cameraInfoModel.getTvMode();
    }

    @Override
    public boolean onParams(ParamSubItem item) {
        if (item == null) return false;

        try {
            String cameraModel = getCameraModel();
            String firVersion = getFirVersion();

            // Both the model and the firmware must be non-empty for any rule to apply; otherwise
            // the item is left untouched and false is returned.
            if (!TextUtils.isEmpty(firVersion) && !TextUtils.isEmpty(cameraModel)) {
                boolean isContain2K = false;
                boolean isContain2_5K = false;

                // First rule: one model at any firmware, or a second model from V1.4.3, always
                // gets the 2.5K flag, but the 2K flag only from V1.4.5. For example, firmware
                // V1.4.4 keeps entry 6 but still gets the appended fps entries below.
                if ((TextUtils.equals("660-SJ6", cameraModel) || (TextUtils.equals("660-SJ6_A", cameraModel) && firVersion.compareTo("V1.4.3") >= 0))) {
                    isContain2K = firVersion.compareTo("V1.4.5") >= 0;
                    isContain2_5K = true;
                } else if ((TextUtils.equals("660-SJ5000X", cameraModel) && firVersion.compareTo("V1.5.0") >= 0) || (TextUtils.equals("660-M20", cameraModel) && firVersion.compareTo("V1.3.0") >= 0)) {
                    isContain2K = true;
                    isContain2_5K = true;
                } else if (firVersion.indexOf("B") < 0 && TextUtils.equals("SJCAMSJCAMSJ7STAR", cameraModel) && firVersion.compareTo("1.13") >= 0 && TextUtils.equals(item.getCmd(), "video_resolution")) {
                    List<String> items = item.getParams();
                    if (items != null && !items.contains("960P 60fps 4:3")) {
                        items.add(16, "960P 60fps 4:3");
                    }

                    return true;
                }
                // Checked after the chain above, so it also runs for the model matched by the
                // second rule; from V1.5.3 both flags are already true, since V1.5.3 is past
                // V1.5.0.
                if (TextUtils.equals("660-SJ5000X", cameraModel) && firVersion.compareTo("V1.5.3") >= 0) {
                    List<String> items = item.getParams();
                    if (TextUtils.equals(item.getCmd(), "2002")) {
                        if (null != items && isContain2K) {
                            // remove(int) drops by position, so whatever sits at index 6 goes and
                            // later entries shift down by one.
                            items.remove(6);
                        }

                        // With tvMode 2 the first two entries are overwritten rather than appended
                        // to, and returning here skips the appending block below.
                        if (this.tvMode == 2) {
                            items.set(0, "1080P 50fps");
                            items.set(1, "1080P 25fps");
                        }

                        return true;
                    }
                }
                // Remaining items with the 2.5K flag and command 2002 lose entry 6 when the 2K
                // flag is set. The two fps entries are then appended at the end, and the contains
                // checks keep them from duplicating.
                if (isContain2_5K) {
                    List<String> items = item.getParams();
                    if (TextUtils.equals(item.getCmd(), "2002")) {
                        if (null != items && isContain2K) {
                            items.remove(6);
                        }

                        if (!items.contains("1080P 50fps")) {
                            items.add("1080P 50fps");
                        }

                        if (!items.contains("1080P 25fps")) {
                            items.add("1080P 25fps");
                        }

                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
