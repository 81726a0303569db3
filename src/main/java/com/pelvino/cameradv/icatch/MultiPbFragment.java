/*
 * The page's grid is backed by items, which is changed only in posts to the main-looper handler.
 * Listing and deleting do camera work off the UI thread and hand their results back through that
 * handler. Edit mode and selection live in the adapter. Each selection change is reported to the
 * OnStatusChangedListener as a count of selected files.
 */
package com.pelvino.cameradv.icatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.icatchtek.reliant.customer.type.ICatchFile;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.adapter.MultiPbRecyclerViewAdapter;
import com.pelvino.cameradv.base.BaseMultiPbFragment;
import com.pelvino.cameradv.icatch.Listener.OnStatusChangedListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.data.entity.MultiPbItemInfo;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.widget.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the camera's media browser: the camera's photos or videos (ICatchFileType) in a
 * grid by day, newest first, each marked when the phone already holds a copy. In edit mode a tap
 * selects or deselects a file.
 */
public class MultiPbFragment extends BaseMultiPbFragment implements CommonAdapter.CommonClickListener {
    private static final String TAG = "MultiPbFragment";
    /**
     * Argument key for the file type that loadPhotoWall reads. newInstance sets it, and
     * requireArguments throws if the fragment has no arguments.
     */
    private static final String FILE_TYPE = "file_type";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MultiPbItemInfo> items = new ArrayList<>();
    private MultiPbRecyclerViewAdapter adapter;
    private OnStatusChangedListener listener;

    public static MultiPbFragment newInstance(int fileType) {
        MultiPbFragment fragment = new MultiPbFragment();
        Bundle args = new Bundle();
        args.putInt(FILE_TYPE, fileType);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_pb, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MultiPbRecyclerViewAdapter(requireContext(), items);
        adapter.addCommonClickListener(this);
        recyclerView.setAdapter(adapter);
        // Loading starts on each view creation, so a recreated view lists the files again.
        loadPhotoWall();
        return view;
    }

    @Override
    public void setOperationListener(OnStatusChangedListener listener) {
        this.listener = listener;
    }

    /** Lists the page's files from the camera on a worker thread, then shows them. */
    @Override
    public void loadPhotoWall() {
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        Context context = getContext();
        // With no current camera or no attached context nothing is loaded and items stays as it
        // was.
        if (camera == null || context == null) {
            return;
        }
        // The worker uses only the application context, which stays valid if the fragment detaches
        // before listing ends.
        Context appContext = context.getApplicationContext();
        int fileType = requireArguments().getInt(FILE_TYPE);
        new Thread(() -> {
            List<MultiPbItemInfo> list = new ArrayList<>();
            for (ICatchFile file : camera.getFileOperation().getFileList(fileType)) {
                // A file counts as already downloaded when FileUtils.isFileDownload returns
                // non-null for its file name.
                list.add(new MultiPbItemInfo(file, FileUtils.isFileDownload(file.getFileName(), appContext) != null));
            }
            AppLog.i(TAG, "type " + fileType + ": " + list.size() + " files");
            // The whole new list replaces items in one main-thread step. adapter is checked
            // because loadPhotoWall is public and may run before the view exists.
            handler.post(() -> {
                items.clear();
                items.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            });
        }, TAG).start();
    }

    @Override
    public void inEditMode() {
        // The adapter must exist, meaning the view must have been created, before any edit-mode
        // call.
        adapter.setEditEnable(true);
        if (listener != null) {
            listener.onEnterEditMode(true);
            // Entering edit mode reports 0 selected to the listener right away.
            listener.onSelectedItemsCountChanged(0);
        }
    }

    @Override
    public void quitEditMode() {
        adapter.setEditEnable(false);
        if (listener != null) {
            listener.onEnterEditMode(false);
        }
    }

    @Override
    public void selectOrCancelAll(boolean isAll) {
        if (isAll) {
            adapter.selectAllItems();
        } else {
            adapter.cancelAllSelections();
        }
        notifySelection();
    }

    /**
     * Deletes the selected files on the camera; call it off the UI thread. Deleted files leave the
     * page; files the camera kept stay selected.
     */
    @Override
    public void deleteFile() {
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        List<MultiPbItemInfo> deleted = new ArrayList<>();
        for (MultiPbItemInfo item : getSelectedList()) {
            // Files are deleted one by one. A false result keeps the item out of deleted, so it
            // stays listed and selected. With no current camera nothing is deleted.
            if (camera != null && camera.getFileOperation().deleteFile(item.iCatchFile)) {
                deleted.add(item);
            }
        }
        handler.post(() -> {
            // Runs on the main thread after all deletions finish; the selection count is re-sent
            // once the list has changed.
            items.removeAll(deleted);
            adapter.notifyDataSetChanged();
            notifySelection();
        });
    }

    @Override
    public List<MultiPbItemInfo> getSelectedList() {
        // Returns an empty list before the view and adapter are created.
        return adapter == null ? new ArrayList<>() : adapter.getCheckedItemsList();
    }

    @Override
    public void onCommonClick(int position) {
        if (!adapter.isEditEnable()) {
            return;
        }
        // The click position goes through the adapter's getIndexForPosition before the toggle,
        // since the adapter owns that mapping.
        adapter.changeSelectState(adapter.getIndexForPosition(position));
        notifySelection();
    }

    private void notifySelection() {
        if (listener != null) {
            listener.onSelectedItemsCountChanged(getSelectedList().size());
        }
    }
}
