/*
 * Turns one camera property's supported values into minute labels and writes a chosen value back
 * by its list position. The supported list is read once in the constructor, so a position passed
 * to setValueByPosition indexes that list, in the same order getValueStringList shows it. The
 * current value is asked of the camera on each call rather than cached.
 */
package com.pelvino.cameradv.icatch.data.type;

import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

import java.util.List;

/**
 * How long a time-lapse runs, in minutes (0 is unlimited); shown as "Unlimited", "5 min".
 */
public class TimeLapseDuration {
    private final CameraProperties cameraProperties;
    private final int propertyId;
    private final List<Integer> values;

    public TimeLapseDuration(CameraProperties cameraProperties, int propertyId) {
        this.cameraProperties = cameraProperties;
        this.propertyId = propertyId;
        this.values = cameraProperties.getSupportedPropertyValues(propertyId);
    }

    public String[] getValueStringList() {
        String[] list = new String[values.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = label(values.get(i));
        }
        return list;
    }

    public String getCurrentValue() {
        return label(cameraProperties.getCurrentPropertyValue(propertyId));
    }

    public boolean setValueByPosition(int position) {
        // A position outside the list read at construction throws from List.get before anything is
        // sent.
        return cameraProperties.setPropertyValue(propertyId, values.get(position));
    }

    private static String label(int minutes) {
        return minutes == 0 ? "Unlimited" : minutes + " min";
    }
}
