/*
 * Shows one camera media item as a page of SJ8ProMediaLibPreViewActivity: a preview image, a play
 * icon for videos, and delete and download buttons. When the page becomes visible, preMedia shows
 * a cached copy from the app's external cache directory if one exists, or else downloads the
 * item's fpath into that cache and shows it with Glide. The download button checks storage or
 * media permissions. downBitmap then saves the file under the media folder, copies it into the
 * cache, marks the model as downloaded and notifies the host. Only one SDownloadManagerSJ8Pro is
 * held at a time: a new request, hiding the page or onStop cancels and drops the current one.
 */
package com.pelvino.cameradv.amba.add;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.medialib.download.SDownloadManager;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.FileUtils;
import com.pelvino.cameradv.utils.ToastUtils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SJ8ProMediaLibPreFragment extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code that links requestPermissions in onClick to the matching case in
     * onPermissionsGranted.
     */
    private static final int RC_EXTERNAL_STORAGE = 0X168;
    private ImageView iv_bg;
    private ImageView iv_play;
    private Context mContext;
    /**
     * Model read from the "data" argument. Its temp path is updated when a download finishes, so
     * later taps and redraws use the local copy.
     */
    private MediaModel mFileBean;
    /**
     * The single download manager in flight, or null. It is never reused: each request cancels it
     * and builds a fresh one with a listener bound to that request.
     */
    private SDownloadManagerSJ8Pro mDownloadManagerSJ8Pro;
    /**
     * Mirrors the last setUserVisibleHint value. It decides whether preloading runs and whether
     * finished downloads may still touch the image view.
     */
    private boolean isVisible;
    private String mDownloadPath;
    ImageView mIvDelete;
    ImageView mIvdownload;
    private SJ8ProMediaLibPreViewActivity mViewActivity;
    /**
     * Storage permissions used below API 33. On API 33 and above, onClick swaps in perms33 with
     * the media read permissions.
     */
    private final String[] perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private  final String[] perms33 = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The host must be SJ8ProMediaLibPreViewActivity, or this cast throws. delete(), the pager
        // and mDataType are reached through it.
        this.mViewActivity = (SJ8ProMediaLibPreViewActivity) context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mFileBean = getArguments().getParcelable("data");
        }
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cameramedia_preview_sj8item, container, false);
        this.iv_bg = view.findViewById(R.id.iv_bg);
        this.iv_play = view.findViewById(R.id.iv_play);
        this.iv_play.setImageResource(R.mipmap.m_img_play);
        mIvDelete = view.findViewById(R.id.iv_delete);
        mIvdownload = view.findViewById(R.id.iv_download);

        // Type 0 is handled as a photo throughout: its play icon is hidden and it opens in the
        // photo viewer. For example, type 0 saves to getMediaPath()+"/photo" and any other type
        // saves to getMediaPath()+"/video".
        this.mDownloadPath = FileUtils.getMediaPath() + (this.mFileBean.getType() == 0 ? "/photo" : "/video");
        // A temp copy may already be known from an earlier download, so show it at once without
        // waiting for the visibility hint.
        if (this.mFileBean.getTempFilePath() != null) {
            Glide.with(this.mContext).load(this.mFileBean.getTempFilePath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(this.iv_bg);
        }
        this.iv_play.setVisibility(this.mFileBean.getType() == 0 ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mFileBean == null) {
                    return;
                }
                if (mFileBean.getType() == 0) {
                    // Photos open only from a local copy. A tap before the preview download
                    // finishes does nothing.
                    if (mFileBean.getTempFilePath() == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, PhotoPreViewActivity.class);
                    if (mFileBean.getTempFilePath() != null) {
                        intent.putExtra("path", mFileBean.getTempFilePath());
                        mContext.startActivity(intent);
                        return;
                    }
                    return;
                }
                // Anything that is not a photo goes to the system player using the camera-side
                // fpath, not the cached copy.
                playVideoForSys(mContext, mFileBean.getFpath());
            }
        });

        mIvDelete.setOnClickListener(this);
        mIvdownload.setOnClickListener(this);

        // The visibility hint can arrive before the view is built, so the preview also starts here
        // once the views exist.
        if (isVisible && mFileBean != null) {
            preMedia(mFileBean);
        }
        return view;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Cancelling on hide stops pages that have scrolled away from continuing to fetch their
        // previews.
        if (!isVisibleToUser && mDownloadManagerSJ8Pro != null) {
            mDownloadManagerSJ8Pro.cancelAllTask();
        }
        if (this.isVisible && this.mFileBean != null) {
            preMedia(mFileBean);
        }
    }

    private void preMedia(final MediaModel fileBean) {
        // The cache file is keyed only by file name, so two items with the same name share one
        // cache entry.
        String downloadFileName = FileUtils.getExternalCacheDirectory(getContext()) + File.separator + fileBean.getName();
        if (fileBean != null) {
            // Cache hit: no download, and the temp path is pointed at the existing file.
            if (FileUtils.fileExists(downloadFileName)) {
                fileBean.setTempFilePath(downloadFileName);
                Glide.with(mContext).load(fileBean.getTempFilePath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_bg);
            } else {
                if (mDownloadManagerSJ8Pro != null) {
                    //取消上一在下载任务
                    mDownloadManagerSJ8Pro.cancelAllTask();
                    mDownloadManagerSJ8Pro = null;
                }
                // Always true after the block above. A new manager is created whose listener
                // captures this call's fileBean.
                if (mDownloadManagerSJ8Pro == null) {
                    mDownloadManagerSJ8Pro = new SDownloadManagerSJ8Pro(mContext);
                    mDownloadManagerSJ8Pro.setDownloadListener(new SDownloadManager.OnSDownloadListener() {
                        public void onSDownloadFinish(String path) {
                            // A result that arrives after the page is hidden, or after onDetach
                            // cleared mContext, is dropped, so no view of a gone page is updated.
                            if (path != null && isVisible && mContext != null) {
                                fileBean.setTempFilePath(path);
                                Glide.with(mContext).load(fileBean.getTempFilePath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_bg);
                            }
                        }

                        public void onAllDownloadFinish(int succCount, int errorCount, int errorCode) {
                        }

                        public void onSDownload(int finishCount, int taskCount, int progress) {
                        }
                    });
                }
                // Reset, queue exactly one task (camera fpath to the cache file), then start.
                // preMedia passes true here and downBitmap passes false.
                mDownloadManagerSJ8Pro.reSet();
                mDownloadManagerSJ8Pro.addTask(fileBean.getFpath(), downloadFileName);
                mDownloadManagerSJ8Pro.start(true);
            }
        }
    }

    private void downBitmap(final MediaModel fileBean, boolean isPreviewBmp) {
        // Permanent copy under the photo or video media folder. tempFileName is built the same way
        // as preMedia's cache path, so the copy made on finish is later found as a cache hit.
        String downloadFileName = this.mDownloadPath + "/" + fileBean.getName();
        final String tempFileName = FileUtils.getExternalCacheDirectory(getContext()) + File.separator + fileBean.getName();
        if (this.mDownloadManagerSJ8Pro != null) {
            //取消上一在下载任务
            this.mDownloadManagerSJ8Pro.cancelAllTask();
            this.mDownloadManagerSJ8Pro = null;
        }
        if (this.mDownloadManagerSJ8Pro == null) {
            this.mDownloadManagerSJ8Pro = new SDownloadManagerSJ8Pro(this.mContext);
            this.mDownloadManagerSJ8Pro.setDownloadListener(new SDownloadManager.OnSDownloadListener() {
                public void onSDownloadFinish(String path) {
                    if (path != null && isVisible && mContext != null) {
                        // Setting the down flag makes the next download tap show the "downloaded"
                        // toast instead of fetching again.
                        fileBean.setDown(true);
                        fileBean.setLocalPath(path);
                        // The saved file is copied into the cache path that preMedia checks, and
                        // the preview then points at that copy.
                        FileUtils.copyFile(path, tempFileName);
                        fileBean.setTempFilePath(tempFileName);
                        // Tells listeners that the download status changed, tagged with the host's
                        // data type and the pager's current page.
                        EventModel model = new EventModel(SJ8ProMediaLibPreViewActivity.EVENT_REFRESH_DOWNLOAD_STATUS,mViewActivity.mDataType);
                        model.setObj(mViewActivity.mVpVpg.getCurrentItem());
                        model.send();
                        Glide.with(mContext).load(mFileBean.getTempFilePath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_bg);
                    }
                }


                public void onAllDownloadFinish(int succCount, int errorCount, int errorCode) {
                }

                public void onSDownload(int finishCount, int taskCount, int progress) {
                }
            });
        }
        this.mDownloadManagerSJ8Pro.reSet();
        this.mDownloadManagerSJ8Pro.addTask(fileBean.getFpath(), downloadFileName);
        this.mDownloadManagerSJ8Pro.start(false);
        if (this.mViewActivity.isFinishing()) {
            return;
        }
    }

    /**
     * Leaving the screen cancels any download. A later visible hint builds a new manager.
     */
    public void onStop() {
        super.onStop();
        if (this.mDownloadManagerSJ8Pro != null) {
            //取消上一在下载任务
            this.mDownloadManagerSJ8Pro.cancelAllTask();
            this.mDownloadManagerSJ8Pro = null;
        }
    }

    public void onDetach() {
        super.onDetach();
        // With mContext null, any download callback still pending skips its UI work because of its
        // mContext check.
        this.mContext = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                mViewActivity.delete();
                break;
            case R.id.iv_download:
                String[] perm = perms;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perm = perms33;
                }
                if (EasyPermissions.hasPermissions(getContext(), perm)) {
                    // isDown is set only by downBitmap's finish callback, so a download still in
                    // progress can be started again.
                    if (!mFileBean.isDown()) {
                        downBitmap(mFileBean, true);
                    } else {
                        ToastUtils.show(getContext(), R.string.downloaded);
                    }
                } else {
                    // The request is asynchronous. The answer comes back through
                    // onRequestPermissionsResult, and EasyPermissions turns it into
                    // onPermissionsGranted or onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, getString(R.string.doowload_camera_media_permission), RC_EXTERNAL_STORAGE,perm);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required: without it, EasyPermissions never calls the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        switch (requestCode) {
            case RC_EXTERNAL_STORAGE:
                // After the grant, the download starts directly, without the isDown check that
                // onClick makes.
                downBitmap(mFileBean, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // Shown for any denial, whatever the request code.
        ToastUtils.show(getContext(), R.string.doowload_camera_media_permission);
    }

    /**
     * 使用系统播放器播放
     *
     * @param context 上线文对象
     * @param url     播放地址
     */
    public void playVideoForSys(Context context, String url) {
        // An empty url or a null context does nothing.
        if (!TextUtils.isEmpty(url) && context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Lets the chosen player read a content URI that FileProvider hands out for a
                // local file.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri;
                // A camera file plays from its URL. For a local file the authority must match the
                // FileProvider declared for the app, and the file must lie under a path that
                // provider exposes; otherwise getUriForFile throws, and the catch below absorbs it.
                uri = url.startsWith("http") ? Uri.parse(url)
                        : FileProvider.getUriForFile(context, "com.pelvino.cameradv.fileProvider", new File(url));
                // The generic video type lets any video app handle the intent. If no app can,
                // startActivity throws, and the catch below swallows it.
                intent.setDataAndType(uri, "video/*");
                context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
