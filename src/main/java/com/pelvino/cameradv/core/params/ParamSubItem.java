/*
 * One adjustable setting, mapped field for field into SJCameraSettingItem by CameraParamPresenter.
 */
package com.pelvino.cameradv.core.params;

import java.util.List;

public interface ParamSubItem {

    String getTitle();
    String getCmd();
    int getType();
    List<String> getParams();
    String getDefaultValue();
    int getQuickSettingsId();
    int getOrderOn();
}
