package com.pelvino.cameradv.icatch.data.entity;

/**
 * One row of the camera settings list: the setting's title (a string resource id, which also
 * names the setting) and its current value as shown.
 */
public class SettingMenu {
    public int name;
    public String value;

    public SettingMenu(int name, String value) {
        this.name = name;
        this.value = value;
    }
}
