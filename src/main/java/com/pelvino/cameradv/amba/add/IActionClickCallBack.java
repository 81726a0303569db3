package com.pelvino.cameradv.amba.add;

/**
 * A tap in a settings list: action names what was done (SettingValueAdapter sends 2, a value
 * chosen), position the row tapped, flag what the list was set up for (the setting being edited).
 */
public interface IActionClickCallBack {
    void onActionClick(int action, int position, int flag);
}
