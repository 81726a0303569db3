package com.pelvino.cameradv.amba.add;

import com.pelvino.cameradv.core.SJCameraSettingItem;

import java.util.List;

/**
 * One camera mode as the mode pickers list it: its title, mode number (model), mode type, entry
 * type, the settings that belong to the mode, and whether it is the mode in use. The pickers
 * read only the title and the mode number.
 */
public class CameraModelCategory {
    private String title;
    private int model;
    private int modelType;
    private int type;
    private List<SJCameraSettingItem> settingItem;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SJCameraSettingItem> getSettingItem() {
        return settingItem;
    }

    public void setSettingItem(List<SJCameraSettingItem> settingItem) {
        this.settingItem = settingItem;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
