/*
 * Holds the two page fragments in a list indexed like the pager pages and gives both one shared
 * status listener, which mirrors edit mode into isEditMode and the edit bar. setView must come
 * before loadViewPager, and loadViewPager before the other methods, because they index fragments
 * and call multiPbView. delete and download start plain threads and post their results back
 * through handler. reset removes the card listener and the posts still queued.
 */
package com.pelvino.cameradv.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.icatchtek.control.customer.type.ICatchCamEventID;
import com.icatchtek.reliant.customer.type.ICatchFileType;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.base.BaseMultiPbFragment;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.Listener.OnStatusChangedListener;
import com.pelvino.cameradv.icatch.MultiPbFragment;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.data.GlobalApp.GlobalInfo;
import com.pelvino.cameradv.icatch.data.entity.MultiPbItemInfo;
import com.pelvino.cameradv.iview.MultiPbView;
import com.pelvino.cameradv.utils.FileUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Media browser of the iCatch camera: a photo page and a video page, edit mode on the page shown,
 * and delete (after a confirmation) or download to the phone of the files selected there. Camera
 * and storage work runs on worker threads behind the loading dialog.
 */
public class RemoteMultiPbPresenter {
    /**
     * Serves as the log tag and as the name of the worker threads.
     */
    private static final String TAG = "RemoteMultiPbPresenter";
    private final Activity activity;
    /**
     * Main-looper handler that worker threads post their UI updates through.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index 0 is the photo page and 1 the video page, matching titles and the pager positions.
     */
    private final List<BaseMultiPbFragment> fragments = new ArrayList<>();
    private MultiPbView multiPbView;
    /**
     * Set only when a fragment reports through onEnterEditMode, so it follows the fragment, not
     * the request.
     */
    private boolean isEditMode;
    /**
     * The page last recorded by updateViewpagerStatus; starts at 0, the photo page.
     */
    private int curIndex;

    public RemoteMultiPbPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(MultiPbView multiPbView) {
        this.multiPbView = multiPbView;
    }

    public void loadViewPager() {
        // Clearing first keeps a repeated call from appending a second pair of pages.
        fragments.clear();
        fragments.add(MultiPbFragment.newInstance(ICatchFileType.ICH_FILE_TYPE_IMAGE));
        fragments.add(MultiPbFragment.newInstance(ICatchFileType.ICH_FILE_TYPE_VIDEO));
        OnStatusChangedListener listener = new OnStatusChangedListener() {
            @Override
            public void onEnterEditMode(boolean editMode) {
                isEditMode = editMode;
                multiPbView.setEditLayoutVisibility(editMode ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSelectedItemsCountChanged(int count) {
                multiPbView.setSelectNumText(activity.getString(R.string.choosed, String.valueOf(count)));
            }
        };
        for (BaseMultiPbFragment fragment : fragments) {
            fragment.setOperationListener(listener);
        }
        final String[] titles = {activity.getString(R.string.photo), activity.getString(R.string.video)};
        // The activity must be a FragmentActivity or this cast throws. With this behavior only the
        // page shown is resumed; the other stays started.
        multiPbView.setViewPageAdapter(new FragmentPagerAdapter(((FragmentActivity) activity).getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Always hands back the same instances that got the listener, never new ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /** A page change ends edit mode on the page left. */
    public void updateViewpagerStatus(int position) {
        // Example: in edit mode on page 0, a swipe to 1 quits edit mode on fragment 0, then
        // curIndex becomes 1. Outside edit mode the position is only recorded.
        if (isEditMode && curIndex != position) {
            fragments.get(curIndex).quitEditMode();
        }
        curIndex = position;
    }

    public void inOrOutEditMode() {
        // Uses the pager's live index rather than curIndex.
        BaseMultiPbFragment fragment = fragments.get(multiPbView.getViewPageIndex());
        if (isEditMode) {
            fragment.quitEditMode();
        } else {
            fragment.inEditMode();
        }
    }

    public void delete() {
        BaseMultiPbFragment fragment = fragments.get(multiPbView.getViewPageIndex());
        // Counted before deleting, for the success message.
        int count = fragment.getSelectedList().size();
        if (count == 0) {
            multiPbView.showMessage(activity.getString(R.string.please_select_the_file));
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.delete_selected_files)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    multiPbView.showLoading();
                    // Runs on its own thread so the camera call stays off the main thread.
                    new Thread(() -> {
                        fragment.deleteFile();
                        handler.post(() -> {
                            multiPbView.closeLoading();
                            // Whatever is still selected after deleteFile is taken as not deleted.
                            // Example: 3 selected and 0 left gives d_files_deleted with 3; 1 left
                            // gives delete_file_failed.
                            int kept = fragment.getSelectedList().size();
                            multiPbView.showMessage(kept == 0 ? activity.getString(R.string.d_files_deleted, count)
                                    : activity.getString(R.string.delete_file_failed));
                            fragment.quitEditMode();
                        });
                    }, TAG).start();
                }).show();
    }

    /** Copies the selected files into the phone's gallery (DCIM/CameraDV/fun/photo|video). */
    public void download() {
        BaseMultiPbFragment fragment = fragments.get(multiPbView.getViewPageIndex());
        List<MultiPbItemInfo> selected = fragment.getSelectedList();
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        // A missing camera shows the same message as an empty selection.
        if (selected.isEmpty() || camera == null) {
            multiPbView.showMessage(activity.getString(R.string.please_select_the_file));
            return;
        }
        multiPbView.showLoading();
        new Thread(() -> {
            int failed = 0;
            for (MultiPbItemInfo item : selected) {
                // Each file is downloaded and then saved before the next one starts; a null
                // download counts as a failure through saveToPhone.
                if (!saveToPhone(item, camera.getFileOperation().downloadFile(item.iCatchFile))) {
                    failed++;
                }
            }
            // An effectively final copy is needed for the lambda to capture the count.
            int finalFailed = failed;
            handler.post(() -> {
                multiPbView.closeLoading();
                // A single failed file is enough for failed_download.
                multiPbView.showMessage(activity.getString(finalFailed == 0 ? R.string.file_downloaded : R.string.failed_download));
                fragment.quitEditMode();
                fragment.loadPhotoWall();
            });
        }, TAG).start();
    }

    /**
     * False on a null buffer, a failed MediaStore insert, or a failed write. isVr is passed as
     * false, so downloads here never go to a VR folder.
     */
    private boolean saveToPhone(MultiPbItemInfo item, ICatchFrameBuffer data) {
        if (data == null) {
            return false;
        }
        String name = item.iCatchFile.getFileName();
        ContentResolver resolver = activity.getContentResolver();
        ContentValues values = FileUtils.getContentValues(false, name, FileUtils.isVideo(name));
        Uri uri = FileUtils.getSaveUri(activity, values, name);
        if (uri == null) {
            return false;
        }
        try (OutputStream os = resolver.openOutputStream(uri)) {
            // Writes getFrameSize bytes from the start of the buffer.
            os.write(data.getBuffer(), 0, data.getFrameSize());
        } catch (Exception e) {
            AppLog.e(TAG, "save " + name + " to " + uri + ": " + e);
            // Removes the row just inserted so no empty entry stays in the gallery.
            resolver.delete(uri, null, null);
            return false;
        }
        // values is reused; clearing it lets the update touch only IS_PENDING, which
        // getContentValues set to 1 on Android 10 and up.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return true;
    }

    /** While this screen is in front, the card going out or in reloads the pages. */
    public void setSdCardEventListener() {
        // Replaces whatever listener GlobalInfo held before.
        GlobalInfo.getInstance().setOnEventListener(msgType -> {
            if (msgType == ICatchCamEventID.ICH_CAM_EVENT_SDCARD_OUT) {
                multiPbView.showMessage(activity.getString(R.string.dialog_no_sd));
            }
            if (msgType == ICatchCamEventID.ICH_CAM_EVENT_SDCARD_OUT || msgType == ICatchCamEventID.ICH_CAM_EVENT_SDCARD_IN) {
                // Leaves edit mode on the recorded page before the reload, because the selection
                // belongs to the old list.
                if (isEditMode) {
                    fragments.get(curIndex).quitEditMode();
                }
                for (BaseMultiPbFragment fragment : fragments) {
                    fragment.loadPhotoWall();
                }
            }
        });
    }

    public void reset() {
        // Removes only the posts queued so far; worker threads that are still running can post
        // again later.
        GlobalInfo.getInstance().setOnEventListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    /** Back leaves edit mode first, then the screen. */
    public void reback() {
        // Uses the current pager page to pick the fragment to leave edit mode on.
        if (isEditMode) {
            fragments.get(multiPbView.getViewPageIndex()).quitEditMode();
        } else {
            activity.finish();
        }
    }
}
