/*
 * One group of settings in a parameter set: its title, mode values, order and sub-items.
 */
package com.pelvino.cameradv.core.params;

import java.util.List;

public interface ParamItem {

    String getTitle();
    List<? extends ParamSubItem> getParamSubItem();
    int getOrderOn();
    //模式，设置对应的哪个模式，[录像，照相]
    int getModelType();
    int getModel();
}
