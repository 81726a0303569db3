/*
 * Plain Gson data with no setters: Gson fills the fields by reflection, and the getters only hand
 * them out through the Params, ParamItem and ParamSubItem interfaces. A model holds mode Items and
 * each Item holds SubItems, so a setting is reached through params, then an Item, then one of its
 * paramSubItem entries.
 */
package com.pelvino.cameradv.core.params;

import java.util.List;

/**
 * The parameters of one camera model, filled by Gson from caparams/&lt;model&gt; or the parameter
 * server: its modes (params), each with its settings, and the same list as shipped
 * (defaultParams).
 */
public class CameraParamModel implements Params {

    /**
     * Under Gson's default naming, JSON keys match these field names, so renaming a field leaves
     * it unset without any error. A key missing from the JSON leaves null, 0 or false.
     */
    private String cameraModel;
    private int chip;
    private boolean enable;
    private String supportUrl;
    /**
     * Either list may be null when its key is absent, so callers have to check before iterating.
     */
    private List<Item> params;
    private List<Item> defaultParams;

    @Override
    public String getCameraModel() {
        return cameraModel;
    }

    @Override
    public int getChip() {
        return chip;
    }

    @Override
    public boolean isEnable() {
        return enable;
    }

    @Override
    public String getSupportUrl() {
        return supportUrl;
    }

    @Override
    public List<Item> getParams() {
        return params;
    }

    @Override
    public List<Item> getDefaultParams() {
        return defaultParams;
    }

    /**
     * One mode (model, modelType) or group of settings, with its settings.
     */
    public static class Item implements ParamItem {
        private String title;
        private List<SubItem> paramSubItem;
        /**
         * orderOn is kept exactly as given; nothing in this class sorts the items by it.
         */
        private int orderOn;
        private int modelType;
        private int model;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public List<SubItem> getParamSubItem() {
            return paramSubItem;
        }

        @Override
        public int getOrderOn() {
            return orderOn;
        }

        @Override
        public int getModelType() {
            return modelType;
        }

        @Override
        public int getModel() {
            return model;
        }
    }

    /**
     * One setting: its command, type (SJCameraSettingItem.Type), option texts and default option.
     */
    public static class SubItem implements ParamSubItem {
        private String title;
        private String cmd;
        private int type;
        private List<String> params;
        private String defaultValue;
        private int quickSettingsId;
        private int orderOn;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getCmd() {
            return cmd;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public List<String> getParams() {
            return params;
        }

        @Override
        public String getDefaultValue() {
            return defaultValue;
        }

        @Override
        public int getQuickSettingsId() {
            return quickSettingsId;
        }

        @Override
        public int getOrderOn() {
            return orderOn;
        }
    }
}
