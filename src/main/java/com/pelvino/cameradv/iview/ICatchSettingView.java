/*
 * Lets a caller hand a settings list adapter to a screen and drive its message and loading
 * feedback.
 */
package com.pelvino.cameradv.iview;

import com.pelvino.cameradv.adapter.ICatchSettingAdapter;

public interface ICatchSettingView {

    void setSettingMenuListAdapter(ICatchSettingAdapter adapter);

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

}
