/*
 * Keeps one camera property's supported values as two parallel arrays, seconds and their labels,
 * and reads or writes the property through CameraProperties. The constructor fills the arrays
 * once. A later initTimeLapseInterval rebuilds both, so a position taken from getValueStringList
 * still picks the matching entry of getValueStringInt. needDisplayByMode tells whether the setting
 * belongs to a given app mode, from the modes passed at construction.
 */
package com.pelvino.cameradv.icatch.data.type;

import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

import java.util.List;

/**
 * A time-lapse interval setting (seconds between frames; 0 is off). initTimeLapseInterval reads
 * the choices from the camera; they show as "Off", "5s", "1min".
 */
public class TimeLapseInterval {
    private final CameraProperties cameraProperties;
    private final int propertyId;
    private final int[] displayModes;
    /**
     * Both arrays start empty rather than null, so the getters never hand out null.
     */
    private int[] valueStringInt = new int[0];
    private String[] valueStringList = new String[0];

    public TimeLapseInterval(CameraProperties cameraProperties, int propertyId, int... displayModes) {
        this.cameraProperties = cameraProperties;
        this.propertyId = propertyId;
        this.displayModes = displayModes;
        initTimeLapseInterval();
    }

    public void initTimeLapseInterval() {
        List<Integer> values = cameraProperties.getSupportedPropertyValues(propertyId);
        int[] ints = new int[values.size()];
        String[] strings = new String[values.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = values.get(i);
            strings[i] = label(ints[i]);
        }
        // Both arrays are built in locals and assigned only after the loop, so the two fields are
        // replaced together once both are complete.
        valueStringInt = ints;
        valueStringList = strings;
    }

    public String[] getValueStringList() {
        return valueStringList;
    }

    public int[] getValueStringInt() {
        return valueStringInt;
    }

    public int getCurrentValueInt() {
        return cameraProperties.getCurrentPropertyValue(propertyId);
    }

    public String getCurrentValue() {
        return label(getCurrentValueInt());
    }

    public boolean setValueByPosition(int position) {
        return cameraProperties.setPropertyValue(propertyId, valueStringInt[position]);
    }

    public boolean setValueByValue(int value) {
        return cameraProperties.setPropertyValue(propertyId, value);
    }

    /**
     * With no display modes given, this is false for every mode.
     */
    public boolean needDisplayByMode(int appStateMode) {
        for (int mode : displayModes) {
            if (mode == appStateMode) {
                return true;
            }
        }
        return false;
    }

    private static String label(int seconds) {
        if (seconds == 0) {
            return "Off";
        }
        // Under a minute shows seconds. From 60 up it shows whole minutes and drops the remainder:
        // 45 gives "45s", 90 gives "1min", 300 gives "5min".
        return seconds < 60 ? seconds + "s" : seconds / 60 + "min";
    }
}
