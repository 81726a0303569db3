/*
 * Shows one kind of camera media, photos or videos, as a three-column grid. The user can select
 * items and download or delete them through a MediaContract presenter, or tap an item to open a
 * preview or a video player. A MediaPresenter is built in onActivityCreated with this view, and
 * mPresenter is filled only through setPresenter. After that the presenter reports back through
 * the show* callbacks. mDatas is the list the adapter was built with, so every change to it is
 * followed by a notify call. On AmbaCamera models reporting isAmba12, a ThumbnailsHelp loads
 * thumbnails, and page visibility, loading, download and delete start, pause or stop it.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.VideoPlayerActivity;
import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.amba.add.EventModel;
import com.pelvino.cameradv.amba.add.SJ8ProMediaLibPreViewActivity;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.medialib.ThumbnailsHelp;
import com.pelvino.cameradv.medialib.mediadetails.MediaPreActivity;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.EventBusUtils;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.ListUtils;
import com.pelvino.cameradv.utils.PathUtils;
import com.pelvino.cameradv.utils.StrUtils;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.widget.adapter.CommonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 媒体文件列表页面
 */
public class MediaListFragment extends Fragment implements MediaContract.View, CommonAdapter.CommonClickListener,
        EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Compared with mMediaType: VIDEO_TYPE picks the local subfolder, PHOTO_TYPE picks the
     * thumbnail category, and in onCommonClick any value other than PHOTO_TYPE is handled as
     * video.
     */
    public final static int PHOTO_TYPE = 0;
    public final static int VIDEO_TYPE = 1;
    /**
     * Key under which newInstance stores the media type in the arguments bundle; onCreate reads it
     * back.
     */
    public final static String MEDIA_TYPE = "MEDIA_TYPE";
    private static final String TAG = "MediaListFragment";
    /**
     * Request code for the download permission; onPermissionsGranted matches it to start the
     * download that was asked for.
     */
    private final int RC_EXTERNAL_STORAGE = 360;
    /**
     * Permission set used below API 33; on API 33 and above the media read permissions in
     * EXTERNAL_STORAGE_PERMS33 are used instead.
     */
    private final String[] EXTERNAL_STORAGE_PERMS =
            { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    // 这里是sdk33
    private final String[] EXTERNAL_STORAGE_PERMS33 =
            { Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES };
    /**
     * Request codes for playing a downloaded video in the in-app player (361) or through the
     * presenter's openVideo (368); onPermissionsGranted treats any code other than 360 and 361 as
     * the openVideo case.
     */
    private final int RC_EXTERNAL_STORAGE_LOCALPLAY = 361;
    private final int RC_EXTERNAL_STORAGE_THIRDPLAY = 368;
    /**
     * Local path of the last tapped downloaded video, after replaceMOV; played once a play
     * permission is granted.
     */
    private String path;
    private Context mContext;
    private int mMediaType;

    /**
     * Set the first time initData loads the list, and never cleared, so the visibility hint cannot
     * trigger a second load.
     */
    private boolean listRequested = false;
    /**
     * Last value given to setUserVisibleHint; initData and the thumbnail start both depend on it.
     */
    private boolean visibleToUser = false;
    /**
     * Local download folder for this media type, built in onActivityCreated, e.g. "<media
     * path>/video/" for videos.
     */
    private String mPath;

    private MediaContract.Presenter mPresenter;
    private ProgressDialog mDownloadDialog;
    private ProgressDialog mDeleteDialog;
    private MediaAdapter mMediaAdapter;
    /**
     * The same list instance is handed to MediaAdapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<MediaModel> mDatas = new ArrayList<>();
    /**
     * Models the user ticked in selection mode; download and delete act on this list, and
     * canChoose empties it.
     */
    private List<MediaModel> mSelectedList = new ArrayList<>();
    /**
     * One delete-confirmation builder, reused; each delete click sets a new positive button on it
     * before showing.
     */
    private AlertDialog.Builder mBuilder;
    private ThumbnailsHelp mThumbnailsHelp;
    /**
     * Set in onAttach only when the host implements the interface, and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mEmptyView;
    View mBottomView;

    public MediaListFragment() {}

    /**
     * 由于大数据传递不了，先存一个静态的list，用完记得置null
     */
    public static List<MediaModel> bigData;

    /**
     * Puts the type in the arguments bundle rather than a field, so the value is still there when
     * the system recreates the fragment.
     */
    public static MediaListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(MEDIA_TYPE, type);
        MediaListFragment fragment = new MediaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration here is paired with the unregister in onDestroy. Without arguments mMediaType
     * stays 0, which is PHOTO_TYPE.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        if (getArguments() != null) {
            mMediaType = getArguments().getInt(MEDIA_TYPE);
        }
    }

    /**
     * Only looks up views and wires the two toolbar buttons; the layout manager, adapter and
     * dialogs are set up later in onActivityCreated.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_media_list, container, false);
        mSwipeRefreshLayout = root.findViewById(R.id.swiperefreshlayout);
        mRecyclerView = root.findViewById(R.id.recyclerview);
        mEmptyView = root.findViewById(R.id.empty_view);
        mBottomView = root.findViewById(R.id.fl_toolbar);
        root.findViewById(R.id.ib_download).setOnClickListener(this);
        root.findViewById(R.id.ib_delete).setOnClickListener(this);
        Console.log("##################|onCreateView");
        return root;
    }

    /**
     * Must run after mMediaAdapter exists. Pull-to-refresh calls the presenter directly, so it
     * reloads even after listRequested is set.
     */
    private void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                mPresenter.getMediaList(mMediaType);
            }
        });
        mMediaAdapter.addCommonClickListener(this);
    }

    /**
     * Order matters here: the presenter is created first so initData can find mPresenter, and the
     * adapter comes before initEvent, which registers the click listener on it.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new MediaPresenter(PelviNoManager.getCamera(), this, getContext());
        mMediaAdapter = new MediaAdapter(requireActivity(), mDatas);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(mMediaAdapter);
        mBuilder = new AlertDialog.Builder(requireContext());
        mBuilder.setMessage(R.string.delete_file_tips);
        mBuilder.setNegativeButton(R.string.cancel, null);
        initData();
        initEvent();
        // E.g. for VIDEO_TYPE this gives FileUtils.getMediaPath() + "/video/"; any other type gets
        // "/photo/".
        mPath = FileUtils.getMediaPath() + File.separator + (mMediaType == VIDEO_TYPE ? "video" : "photo") + File.separator;
    }

    /**
     * Drops the static list reference every time the fragment stops.
     */
    @Override public void onStop() {
        super.onStop();
        bigData = null;
    }

    /**
     * The pager may call this before onActivityCreated, while mPresenter is still null; initData
     * then does nothing and the call in onActivityCreated loads the list instead.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        initData();
        // On 8pro-type media, showing the page rebuilds the thumbnail helper from scratch and
        // hiding it stops the helper. On other cameras the one helper is only started, and only
        // when the list has items; otherwise it is paused.
        if ((PelviNoManager.getCamera().isAmba8ProForMedia())) {
            if (isVisibleToUser) {
                goOnThumb();
            } else {
                stopThumb();
            }
        } else {
            if (mThumbnailsHelp != null) {
                if (isVisibleToUser && !ListUtils.isEmpty(mDatas)) {
                    mThumbnailsHelp.start();
                } else {
                    mThumbnailsHelp.pause();
                }
            }
        }
    }

    /**
     * Stops and drops the current helper before building a new one, so two helpers never work over
     * mDatas at once. If the camera is not Amba12, mThumbnailsHelp ends up null.
     */
    public void goOnThumb() {
        stopThumbAndNull();
        ambCameraThumbnails();
    }

    /**
     * Stops the helper and drops the reference, so later null checks skip all thumbnail work until
     * ambCameraThumbnails builds a new one.
     */
    public void stopThumbAndNull() {
        if (mThumbnailsHelp != null) {
            mThumbnailsHelp.stop();
            mThumbnailsHelp = null;
        }

    }

    /**
     * Stops the helper but keeps the instance, unlike stopThumbAndNull.
     */
    private void stopThumb() {
        if (mThumbnailsHelp != null) {
            mThumbnailsHelp.stop();
        }
    }

    /**
     * Loads the list at most once, on the first time the page is visible and a presenter is set.
     * listRequested is never reset in this class, so later loads come only from swipe refresh.
     */
    public void initData() {
        // Runs from both setUserVisibleHint and onActivityCreated; whichever call finds both a
        // visible page and a presenter performs the single load.
        if (visibleToUser) {
            if (!listRequested && null != mPresenter) {
                listRequested = true;
                mPresenter.getMediaList(this.mMediaType);
            }
        }
    }

    /**
     * Entering or leaving selection mode always empties mSelectedList. Pull-to-refresh stays off
     * while selecting, so a reload cannot replace the items under the selection.
     */
    public void canChoose(boolean choose) {
        mSelectedList.clear();
        mBottomView.setVisibility(choose ? View.VISIBLE : View.GONE);
        mSwipeRefreshLayout.setEnabled(!choose);
        mMediaAdapter.setEditEnable(choose);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_download:
            if (!mSelectedList.isEmpty()) {
                String[] permArray = EXTERNAL_STORAGE_PERMS;
                // On API 33 and above the media read permissions replace the storage permissions.
                if (Build.VERSION.SDK_INT >= 33) {
                    permArray = EXTERNAL_STORAGE_PERMS33;
                }
                if (EasyPermissions.hasPermissions(getContext(), permArray)) {
                    // Thumbnail loading is paused, not stopped, while the download runs.
                    if (mThumbnailsHelp != null) {
                        mThumbnailsHelp.pause();
                    }
                    mPresenter.downloadMedia(mSelectedList);
                } else {
                    // If the user grants it, onPermissionsGranted with RC_EXTERNAL_STORAGE starts
                    // the same download with the current selection.
                    EasyPermissions.requestPermissions(this, getString(R.string.download_camera_media_permission),
                            RC_EXTERNAL_STORAGE, permArray);
                }
            } else {
                Toast.makeText(getContext(), R.string.please_select_the_file, Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.ib_delete:
            if (!mSelectedList.isEmpty()) {
                // The positive button is replaced on the shared builder each time. Its listener
                // reads mSelectedList when the user confirms, not when the dialog is built.
                mBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (mThumbnailsHelp != null) {
                            // Thumbnails are stopped during the delete; showMediaDelete queues the
                            // remaining items again once the delete is over.
                            mThumbnailsHelp.stop();
                        }
                        mPresenter.deleteMedia(mSelectedList);
                    }
                });
                mBuilder.show();
            } else {
                Toast.makeText(getContext(), R.string.please_select_the_file, Toast.LENGTH_SHORT).show();
            }
            break;
        default:
            break;
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    /**
     * Unregisters from the event bus, then releases the presenter if one was ever set.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (null != mPresenter) {
            mPresenter.release();
        }

    }

    /**
     * Stops and drops the thumbnail helper along with the listener, so no thumbnail callback is
     * left pointing at a detached page.
     */
    @Override public void onDetach() {
        super.onDetach();
        mListener = null;
        if (mThumbnailsHelp != null) {
            mThumbnailsHelp.stop();
            mThumbnailsHelp = null;
        }
    }

    @Override public void setPresenter(MediaContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The list is about to be replaced, so thumbnail work stops first. The refreshing flag is
     * posted to the view's queue, so it is set on the UI thread.
     */
    @Override public void showLoading() {
        if (mThumbnailsHelp != null) {
            mThumbnailsHelp.stop();
        }
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Returns early while the host activity is finishing. The items are copied into the existing
     * mDatas, and then a new thumbnail helper is built for them.
     */
    @Override public void showMediaList(List<MediaModel> medias) {
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }
        }
        Console.log("##################|showMediaList");
        mEmptyView.setVisibility(View.GONE);
        mDatas.clear();
        mDatas.addAll(medias);
        mMediaAdapter.notifyDataSetChanged();
        ambCameraThumbnails();
    }

    /**
     * Only AmbaCamera models with isAmba12 get a helper; each call builds a new one over the
     * current mDatas. The helper starts at once only if the page is visible; otherwise
     * setUserVisibleHint starts it later.
     */
    private void ambCameraThumbnails() {
        if (isDetached()) {
            return;
        }
        SJCamera camera = PelviNoManager.getCamera();
        // 只有12缩略图自己做
        if (camera instanceof AmbaCamera) {
            if (((AmbaCamera) camera).isAmba12()) {
                mThumbnailsHelp = new ThumbnailsHelp(mContext,
                        mMediaType == PHOTO_TYPE ? ThumbnailsHelp.Category.PHOTO : ThumbnailsHelp.Category.VIDEO,
                        new ThumbnailsHelp.ThumbCallBack() {
                            @Override
                            public void onThumbCallBack(final MediaModel mediaModel, final String thumbUrl) {
                                if (!mDatas.isEmpty()) {
                                    // The model is found by equals; if two entries are equal, only
                                    // the first gets the thumbnail URL.
                                    if (mDatas.contains(mediaModel)) {
                                        int index = mDatas.indexOf(mediaModel);
                                        mDatas.get(index).setThumbUrl(thumbUrl);
                                        // The adapter's positions count the section headers too.
                                        mMediaAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Once the list has been emptied, any further thumbnail result
                                    // stops the helper.
                                    mThumbnailsHelp.stop();
                                }
                            }

                            @Override
                            public void onThumbFinish() {
                                mMediaAdapter.notifyDataSetChanged();
                            }
                        });
                mThumbnailsHelp.addThumbTask(mDatas);
                if (visibleToUser) {
                    mThumbnailsHelp.start();
                }
            }
        }
    }

    /**
     * Only shows the empty view; mDatas and the adapter are left as they are.
     */
    @Override public void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override public void showErrorTips() {}

    /**
     * Posted like showLoading. It also turns pull-to-refresh back on, which selection mode had
     * turned off.
     */
    @Override public void showComplete() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    /**
     * The dialog is created on the first call and reused, with a 0 to 100 range and a Cancel
     * button that asks the presenter to cancel the download.
     */
    @Override public void showMediaDownload(String name, int progress, String path, boolean isOver) {
        Console.log(TAG + "count=" + name + "::::progress=" + progress + "::::path=" + path + "::" + isOver);
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }
        }
        if (mDownloadDialog == null) {
            mDownloadDialog = new ProgressDialog(getContext());
            mDownloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setMax(100);
            mDownloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            mPresenter.cancelDownload();
                        }
                    });
        }
        // Repeated values in the middle are skipped, so progress 42 sent twice redraws only once.
        // 0 and 100 always pass, so the start of each file and the end are always shown.
        if (progress != 0 && progress != 100) {
            if (mDownloadDialog.getProgress() == progress) {
                return;
            }
        }

        // An empty name keeps the message of the file before.
        if (!TextUtils.isEmpty(name)) {
            mDownloadDialog.setMessage(getString(R.string.downloading) + name);
        }
        mDownloadDialog.setProgress(progress);
        mDownloadDialog.show();
        // Every update that gets here reports the download as started; when it is over, the next
        // line reports it as stopped.
        mListener.onDownloadStatusChange(true);
        if (isOver) {
            mListener.onDownloadStatusChange(false);
            mDownloadDialog.dismiss();
            // canChoose(false) has just emptied the selection, so onSelectedChange reports 0 and
            // leaves selection mode.
            canChoose(false);
            mListener.onSelectedChange(mSelectedList.size(), true);
            // Each item's download state is checked again. An item counts as downloaded only if
            // FileUtils finds a Uri for it and the file exists under mPath, after replaceMOV. The
            // local path is set whenever a Uri is found.
            for (MediaModel mediaModel : mDatas) {
                String filePath = StrUtils.replaceMOV(mPath + mediaModel.getName());
                File file = new File(filePath);
                Uri fileDownload = FileUtils.isFileDownload(mediaModel.getName(), getContext());
                mediaModel.setDown(fileDownload != null && file.exists());
                if (fileDownload != null) {
                    mediaModel.setLocalPath(PathUtils.getPath(getContext(), fileDownload));
                }
            }
            mMediaAdapter.notifyDataSetChanged();
        }
    }

    @Override public void showMediaDelete(final MediaModel mediaModel, final String count, final int progress,
            final boolean isOver) {
        // Called from the delete thread, so the activity is read once: a detached page has none.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // All view and list changes are made on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                if (mDeleteDialog == null) {
                    mDeleteDialog = new ProgressDialog(getContext());
                    mDeleteDialog.setCancelable(false);
                }
                // Each callback removes its own model from the list as its progress arrives, so
                // the grid shrinks while the delete runs.
                mDatas.remove(mediaModel);
                mMediaAdapter.notifyDataSetChanged();
                mDeleteDialog.setMessage(getString(R.string.deleting_files) + count);
                mDeleteDialog.setProgress(progress);
                if (!mDeleteDialog.isShowing()) {
                    mDeleteDialog.show();
                }
                // When the delete is over, the dialog closes, the empty view shows if nothing is
                // left, and selection mode ends with a count of 0. Thumbnails are queued again for
                // the items that remain.
                if (isOver) {
                    mDeleteDialog.dismiss();
                    if (mDatas.isEmpty()) {
                        mEmptyView.setVisibility(View.VISIBLE);
                    }
                    canChoose(false);
                    mListener.onSelectedChange(mSelectedList.size(), true);
                    if (mThumbnailsHelp != null) {
                        mThumbnailsHelp.addThumbTask(mDatas);
                        mThumbnailsHelp.start();
                    }
                }
            }
        });
    }

    /**
     * The presenter can check this to skip view callbacks once the fragment is no longer added.
     */
    @Override public boolean isActive() {
        return isAdded();
    }

    /**
     * p is an adapter position, which getIndexForPosition turns into an index in mDatas;
     * notifyItemChanged still takes the adapter position. In edit mode a tap toggles the item in
     * mSelectedList; otherwise it opens a preview or a player.
     */
    @Override public void onCommonClick(int p) {
        int index = mMediaAdapter.getIndexForPosition(p);
        final MediaModel mediaModel = mDatas.get(index);
        if (mMediaAdapter.isEditEnable()) {
            mediaModel.setSelected(!mediaModel.isSelected());
            mMediaAdapter.notifyItemChanged(p);
            if (mediaModel.isSelected()) {
                mSelectedList.add(mediaModel);
            } else {
                mSelectedList.remove(mediaModel);
            }
            mListener.onSelectedChange(mSelectedList.size(), false);
        } else {
            if (mMediaType == PHOTO_TYPE) {
                if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
                    // 8pro 照片去自己的preview页面
                    goToCamPreView(mDatas, index + 1, false, mMediaType, PelviNoManager.getCamera().isSj8pro());
                } else
                    mPresenter.gotoPre(requireContext(), this, mDatas, index);
            } else {
                // The local path is stored in the field so that onPermissionsGranted can play it
                // if a permission must be asked for first.
                if (FileUtils.isFileDownload(mediaModel.getName(), getContext()) != null) {
                    path = StrUtils.replaceMOV(mediaModel.getLocalPath());
                }
                // Videos not marked downloaded play from the camera: 8pro-type media through the
                // presenter with the online path, others through the in-app player with the camera
                // path.
                if (!mediaModel.isDown()) {
                    // 在线播放
                    if (PelviNoManager.getCamera().isAmba8ProForMedia()) {
                        // 8pro 视频在线播放
                        mPresenter.gotoOnlinePlay(requireActivity(), mediaModel.getOnLinePath());
                    } else
                        localVideoPlay(mediaModel.getPath());
                } else {
                    // 本地播放
                    String[] arrays = requireContext().getResources().getStringArray(R.array.select_player);
                    // Downloaded videos ask which player to use: item 0 is the in-app
                    // VideoPlayerActivity and item 1 is the presenter's openVideo. Both check read
                    // permission first.
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                    builder.setItems(arrays, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            String[] permArray = EXTERNAL_STORAGE_PERMS;
                            if (Build.VERSION.SDK_INT >= 33) {
                                permArray = EXTERNAL_STORAGE_PERMS33;
                            }
                            if (which == 0) {
                                if (EasyPermissions.hasPermissions(requireContext(), permArray)) {
                                    localVideoPlay(mediaModel.getLocalPath());
                                } else {
                                    EasyPermissions.requestPermissions(requireActivity(),
                                            getString(R.string.requst_rw_permission), RC_EXTERNAL_STORAGE_LOCALPLAY,
                                            permArray);
                                }
                            } else if (which == 1) {
                                if (EasyPermissions.hasPermissions(getContext(), permArray)) {
                                    mPresenter.openVideo(getActivity(), mediaModel.getLocalPath());
                                } else {
                                    EasyPermissions.requestPermissions(requireActivity(),
                                            getString(R.string.requst_rw_permission), RC_EXTERNAL_STORAGE_THIRDPLAY,
                                            permArray);
                                }

                            }
                        }
                    });
                    builder.show();
                }
            }

            // Reported for every tap outside edit mode, even before the user picks a player;
            // onActivityResult reports false again.
            mListener.onPreviewChange(true);
        }
    }

    /**
     * The player gets its file through the "path" extra and is started from the fragment's
     * context.
     */
    private void localVideoPlay(String path) {
        Intent localIntent = new Intent(getContext(), VideoPlayerActivity.class);
        localIntent.putExtra("path", path);
        requireContext().startActivity(localIntent);
    }

    /**
     * 两个事件,第一个删除事件,第二个更新视图事件,第一个事件刷新下列表,第二个单独更新下本地是否下载的按钮UI
     *
     * @param modelEvent: com.pelvino.cameradv.amba.add.EventModel
     */
    @Subscribe public void updateViewEvent(final EventModel modelEvent) {

        // The "updateview" event carries an item position in getObj and is handled only on sj8pro
        // cameras. When bigData is set, it is the same list object as mDatas, so the item is
        // removed here only when the list was sent through the Intent instead.
        if (TextUtils.equals("updateview", modelEvent.modelTag)) {
            // 删除操作
            if (mDatas == null) {
                return;
            }

            // getObj must hold a boxed int, because the cast unboxes it.
            final int p = (int) modelEvent.getObj();
            if (PelviNoManager.getCamera() != null && PelviNoManager.getCamera().isSj8pro()) {
                if (ListUtils.isEmpty(bigData)) {
                    mDatas.remove(p);
                }
            }
            mMediaAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals("event_refresh_download_status", modelEvent.modelTag)) {
            if (mDatas == null) {
                return;
            }
            final int p = (int) modelEvent.getObj();
            // A position past the end of the list is ignored.
            if (p >= mDatas.size()) {
                return;
            }
            //列表刷新,分开:本地状态和本地路径
            final MediaModel media = mDatas.get(p);
            StrUtils.replaceMOV(mPath + "/" + media.getName());
            // 只有音频的,单独设置localPath
            if (media.getType() == MediaModel.TYPE_AUDIO) {
                StrUtils.audioLocalPath(media, mPath);
            }
            // Here the download state comes from the FileUtils lookup alone, unlike
            // showMediaDownload, which also checks that the file exists under mPath.
            Uri uri = FileUtils.isFileDownload(media.getName(), getContext());
            media.setDown(uri != null);
            if (uri != null) {
                media.setLocalPath(PathUtils.getPath(getContext(), uri));
            }

            mMediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any returning activity clears the preview flag. Only request code 1 with result code 1
     * carries a list of deleted models, which are removed from mDatas by equals.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mListener.onPreviewChange(false);
        if (requestCode == 1 && resultCode == 1 && data != null) {
            List<MediaModel> deletedList = data.getParcelableArrayListExtra(MediaPreActivity.EXTRA_DELETE);
            for (MediaModel model : deletedList) {
                mDatas.remove(model);
            }
            mMediaAdapter.notifyDataSetChanged();
            if (mDatas.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels only the operations whose progress dialog is still showing.
     */
    public void disconnectFromCamera() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mPresenter.cancelDownload();
        }
        if (mDeleteDialog != null && mDeleteDialog.isShowing()) {
            mPresenter.cancelDelete();
        }
    }

    /**
     * Hands the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied below.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 360 repeats the download with the current selection, 361 plays the stored path in the
     * in-app player, and any other code opens it through the presenter.
     */
    @Override public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == RC_EXTERNAL_STORAGE) {
            if (mThumbnailsHelp != null) {
                mThumbnailsHelp.pause();
            }
            mPresenter.downloadMedia(mSelectedList);
        } else if (requestCode == RC_EXTERNAL_STORAGE_LOCALPLAY) {
            localVideoPlay(path);
        } else {
            mPresenter.openVideo(getActivity(), path);
        }
    }

    /**
     * The same download-permission message is shown for all three request codes, including the two
     * play requests.
     */
    @Override public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.show(getContext(), R.string.download_camera_media_permission);
    }

    /**
     * Implemented by the host activity. onSelectedChange gets the selection count, with canChoose
     * true after a download or delete ends. The other two report when a download starts or stops
     * and when a preview opens or closes.
     */
    public interface OnFragmentInteractionListener {
        void onSelectedChange(int selected, boolean canChoose);

        void onDownloadStatusChange(boolean isStart);

        void onPreviewChange(boolean isVisible);
    }

    /**
     * 8pro的预览界面跳转
     */
    private void goToCamPreView(List<MediaModel> medias, int index, boolean is360, int mediaType, boolean is8Star) {
        // The size check looks at mDatas, not medias. With more than 500 items (e.g. 501) the list
        // goes through the static bigData; with 500 or fewer it goes in the Intent, which needs
        // medias to be an ArrayList. The index is sent as received.
        Intent intent = new Intent(getContext(), SJ8ProMediaLibPreViewActivity.class);
        if (mDatas.size() > 500) {
            bigData = mDatas;
        } else {
            intent.putParcelableArrayListExtra(SJ8ProMediaLibPreViewActivity.EX_DATAS, (ArrayList<? extends Parcelable>) medias);
        }
        intent.putExtra(SJ8ProMediaLibPreViewActivity.EX_INDEX, index);
        intent.putExtra(SJ8ProMediaLibPreViewActivity.EX_ISCAM360, is360);
        intent.putExtra(SJ8ProMediaLibPreViewActivity.EX_DATATYPE, mediaType);
        intent.putExtra(SJ8ProMediaLibPreViewActivity.EX_ISSJ8STAR, is8Star);
        // The request code 20188 is not matched in onActivityResult, which for this result only
        // clears the preview flag.
        startActivityForResult(intent, 20188);
    }

}
