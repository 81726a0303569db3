package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnConfirmListener, not the real library: the user confirmed. */
public interface OnConfirmListener {
    void onConfirm();
}
