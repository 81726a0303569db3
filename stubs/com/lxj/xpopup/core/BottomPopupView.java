package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

/** Stand-in for XPopup's BottomPopupView, not the real library: a full-width popup at the bottom. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
