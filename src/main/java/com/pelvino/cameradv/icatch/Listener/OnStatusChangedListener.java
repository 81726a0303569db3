package com.pelvino.cameradv.icatch.Listener;

/**
 * What a media page reports to the media browser: edit mode entered or left, and how many files
 * are selected.
 */
public interface OnStatusChangedListener {
    void onEnterEditMode(boolean isEditMode);

    void onSelectedItemsCountChanged(int count);
}
