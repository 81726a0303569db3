/*
 * Shows one type of locally stored album media in a two-column grid and opens a preview when an
 * item is tapped. The type comes from the arguments set by newFragment. refreshAlbum runs a
 * MediaScanTask over the media path for that type only when the camera-connected preference is
 * set, storage permissions are granted and the type is positive. The scan result refills mDatas,
 * the same list the adapter was given, and the grid is then told to redraw. A scan is started
 * again in onStart, so the grid is refreshed each time the fragment comes back.
 */
package com.pelvino.cameradv.widget;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.AlbumPreviewActivity;
import com.pelvino.cameradv.MainActivity;
import com.pelvino.cameradv.MediaScanTask;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.AlbumItemModel;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.widget.adapter.AlbumSubAdapter;
import com.pelvino.cameradv.widget.adapter.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AlbumSubFragment extends Fragment implements MediaScanTask.CallBack, CommonAdapter.CommonClickListener {

    private static final String ARG_TYPE = "type";
    private RecyclerView mRecyclerView;
    private int mType;
    private AlbumSubAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is refilled in place rather than replaced.
     */
    private List<AlbumItemModel> mDatas = new ArrayList<>();

    /**
     * Keeps the media type in the fragment arguments, which the framework restores when it
     * recreates the fragment.
     */
    public static AlbumSubFragment newFragment(int type) {
        AlbumSubFragment fragment = new AlbumSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());

        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mType stays 0, and refreshAlbum then never scans.
            mType = arguments.getInt(ARG_TYPE, 1);
        }
        refreshAlbum();
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Top, left and right get the margin but the bottom does not; the top margin of
                // the next row provides the spacing between rows.
                int margin = getResources().getDimensionPixelSize(R.dimen.album_margin);
                outRect.top = margin;
                outRect.right = margin;
                outRect.left = margin;
            }
        });
        mAdapter = new AlbumSubAdapter(getContext(), mDatas);
        mAdapter.addCommonClickListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void refreshAlbum() {
        boolean connect = PreferencesUtils.getBoolean(getContext(), "CONNECT_CAMERA", false);
        String[] perms = MainActivity.EXTERNAL_STORAGE_PERMS;
        // API 33 and above check their own permission set instead of the older one.
        if (Build.VERSION.SDK_INT >= 33) {
            perms = MainActivity.EXTERNAL_STORAGE_PERMS33;
        }
        if (!connect || !EasyPermissions.hasPermissions(getContext(), perms) || mType <= 0) {
            return;
        }
        MediaScanTask mediaScanTask = new MediaScanTask(getContext(), FileUtils.getMediaPath(), mType);
        mediaScanTask.setResultCallback(this);
        mediaScanTask.execute();
    }

    @Override
    public void onScanResultCallback(List<AlbumItemModel> list) {
        mDatas.clear();
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCommonClick(int position) {
        // The adapter position is turned into an index in mDatas, and the preview opens on the
        // whole list at that index.
        int indexForPosition = mAdapter.getIndexForPosition(position);
        AlbumPreviewActivity.open(getContext(), mDatas, indexForPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        Console.log("刷新媒体库");
        refreshAlbum();
    }
}
