/*
 * Top level of one camera's parameter set: its model key, chip, flags, URL, and item and
 * default-item lists.
 */
package com.pelvino.cameradv.core.params;

import java.util.List;

public interface Params {

    //camera_4。。。形式
    String getCameraModel();
    int getChip();

    boolean isEnable();

    //httpurl
    String getSupportUrl();

    List<? extends ParamItem> getParams();
    List<? extends ParamItem> getDefaultParams();
}
