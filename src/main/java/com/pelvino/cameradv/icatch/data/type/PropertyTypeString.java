/*
 * initItem loads the supported strings into valueList, once from the constructor and again
 * whenever a caller asks. getValueListUI maps that list through label in the same order, so a
 * position picked from the UI list matches setValueByPosition only until the next initItem.
 * Current values are read from the camera on every call.
 */
package com.pelvino.cameradv.icatch.data.type;

import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera size setting with string values: image sizes ("4000x3000", shown as "12M") or video
 * sizes ("1920x1080 30", shown as "1080P 30FPS"). The choices are read from the camera (initItem)
 * and change with slow motion for video.
 */
public class PropertyTypeString {
    private final CameraProperties cameraProperties;
    private final int propertyId;
    private final int[] displayModes;
    private List<String> valueList = new ArrayList<>();

    public PropertyTypeString(CameraProperties cameraProperties, int propertyId, int... displayModes) {
        this.cameraProperties = cameraProperties;
        this.propertyId = propertyId;
        this.displayModes = displayModes;
        initItem();
    }

    public void initItem() {
        // Replaces the list as a whole; an empty list comes back when the camera cannot be
        // reached.
        valueList = cameraProperties.getSupportedStringPropertyValues(propertyId);
    }

    public List<String> getValueList() {
        return valueList;
    }

    public List<String> getValueListUI() {
        List<String> list = new ArrayList<>();
        for (String value : valueList) {
            list.add(label(value));
        }
        return list;
    }

    public String getCurrentValue() {
        return cameraProperties.getCurrentStringPropertyValue(propertyId);
    }

    public String getCurrentUiStringInPreview() {
        return label(getCurrentValue());
    }

    public String getCurrentUiStringInSetting() {
        return label(getCurrentValue());
    }

    public boolean setValue(String value) {
        return cameraProperties.setStringPropertyValue(propertyId, value);
    }

    public boolean setValueByPosition(int position) {
        return setValue(valueList.get(position));
    }

    public boolean needDisplayByMode(int appStateMode) {
        // When no display modes were given, the loop never runs and the setting is shown in no
        // mode.
        for (int mode : displayModes) {
            if (mode == appStateMode) {
                return true;
            }
        }
        return false;
    }

    /** "1920x1080 30" gives "1080P 30FPS", "3840x2160 30" "4K 30FPS", "4000x3000" "12M". */
    static String label(String value) {
        if (value == null) {
            return "";
        }
        String[] parts = value.split(" ");
        String[] size = parts[0].split("x");
        // A first token that does not split into two parts on x is returned as it is; so is one
        // whose parts are not numbers.
        if (size.length != 2) {
            return value;
        }
        int width;
        int height;
        try {
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        } catch (NumberFormatException e) {
            return value;
        }
        if (parts.length < 2) {
            // Without a frame rate the label is in megapixels, rounded: 640x480 is 0.3072 million
            // and shows as 0M.
            return Math.round(width * height / 1000000f) + "M";
        }
        // 2560x1440 60 gives 2K 60FPS; any other height is shown with a P, e.g. 1280x720 30 gives
        // 720P 30FPS.
        String name = height == 2160 ? "4K" : height == 1440 ? "2K" : height + "P";
        return name + " " + parts[1] + "FPS";
    }
}
