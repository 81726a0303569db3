/*
 * Contract for fragments showing a wall of MultiPbItemInfo items with an edit mode: set a status
 * listener, load the wall, enter or leave edit mode, select or clear all, delete, and read the
 * selection.
 */
package com.pelvino.cameradv.base;

import androidx.fragment.app.Fragment;

import com.pelvino.cameradv.icatch.Listener.OnStatusChangedListener;
import com.pelvino.cameradv.icatch.data.entity.MultiPbItemInfo;

import java.util.List;

public abstract class BaseMultiPbFragment extends Fragment {

    public abstract void setOperationListener(OnStatusChangedListener listener);

    public abstract void loadPhotoWall();

    public abstract void inEditMode();

    public abstract void quitEditMode();

    public abstract void selectOrCancelAll(boolean isAll);

    public abstract void deleteFile();

    public abstract List<MultiPbItemInfo> getSelectedList();
}
