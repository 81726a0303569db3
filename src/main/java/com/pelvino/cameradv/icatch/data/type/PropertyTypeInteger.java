package com.pelvino.cameradv.icatch.data.type;

import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

import java.util.List;
import java.util.Map;

/**
 * A camera setting with int values. The choices are read from the camera once and shown by
 * their labels; a value without a label shows as its number. needDisplayByMode tells whether the
 * preview shows the setting in an app state mode.
 */
public class PropertyTypeInteger {
    private final CameraProperties cameraProperties;
    private final int propertyId;
    private final Map<Integer, String> labels;
    private final int[] displayModes;
    private final List<Integer> valueListInt;

    public PropertyTypeInteger(CameraProperties cameraProperties, int propertyId, Map<Integer, String> labels, int... displayModes) {
        this.cameraProperties = cameraProperties;
        this.propertyId = propertyId;
        this.labels = labels;
        this.displayModes = displayModes;
        valueListInt = cameraProperties.getSupportedPropertyValues(propertyId);
    }

    public String[] getValueList() {
        String[] list = new String[valueListInt.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = label(valueListInt.get(i));
        }
        return list;
    }

    public List<Integer> getValueListInt() {
        return valueListInt;
    }

    public int getCurrentValue() {
        return cameraProperties.getCurrentPropertyValue(propertyId);
    }

    public String getCurrentUiStringInSetting() {
        return label(getCurrentValue());
    }

    public String getCurrentUiStringInPreview() {
        return label(getCurrentValue());
    }

    public boolean setValueByPosition(int position) {
        return setValue(valueListInt.get(position));
    }

    public boolean setValue(int value) {
        return cameraProperties.setPropertyValue(propertyId, value);
    }

    public boolean needDisplayByMode(int appStateMode) {
        for (int mode : displayModes) {
            if (mode == appStateMode) {
                return true;
            }
        }
        return false;
    }

    private String label(int value) {
        String label = labels.get(value);
        return label != null ? label : String.valueOf(value);
    }
}
