package com.lxj.xpopup.animator;

/**
 * Stand-in for XPopup's PopupAnimator, not the real library. The stand-in's popups show and close
 * without animation; popups only hand this type back from getPopupAnimator().
 */
public abstract class PopupAnimator {
}
