/*
 * Builds the camera settings list for the current app state mode and opens an option dialog when
 * an item is clicked. The state mode picks a menu mode: 7 or 8 gives 3, 3 or 9 gives 2, 1 or 11
 * gives 1, and any other mode loads nothing. Loading empties the shown list and shows a loading
 * indicator. About 500 ms later, on the handler's thread, it fetches the list from
 * UIDisplaySource, builds a fresh adapter and gives it to the view. Item clicks come back through
 * onCamSettingsClick, and a completed dialog refetches the list and refills it in place.
 */
package com.pelvino.cameradv.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.adapter.ICatchSettingAdapter;
import com.pelvino.cameradv.amba.add.MFEvent;
import com.pelvino.cameradv.core.callback.OnCamSettingsClickListener;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.Function.Setting.OptionSetting;
import com.pelvino.cameradv.icatch.Function.Setting.UIDisplaySource;
import com.pelvino.cameradv.icatch.Listener.OnSettingCompleteListener;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.data.entity.SettingMenu;
import com.pelvino.cameradv.iview.ICatchSettingView;
import com.pelvino.cameradv.utils.EventBusUtils;
import com.pelvino.cameradv.utils.NetUtils;
import com.pelvino.cameradv.utils.ToastUtils;

import java.util.List;

/**
 * Passed to each adapter it creates as the click listener, so item clicks return to
 * onCamSettingsClick.
 */
public class ICatchSettingPresenter implements OnCamSettingsClickListener {
    private static final String TAG = "ICatchSettingPresenter";
    private ICatchSettingAdapter settingListAdapter;
    private final ICatchSettingView iCatchSettingView;
    /**
     * Taken from CameraManager once, at construction; a later change of the current camera is not
     * picked up by this presenter.
     */
    private final MyCamera curCamera;
    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread, so the
     * delayed list building runs on that thread.
     */
    private final SettingHandler settingHandler;
    private List<SettingMenu> settingMenuList;
    /**
     * Menu mode 1, 2 or 3 chosen by loadSettingMenuList and reused for the refresh after a dialog;
     * it stays 0 if no load branch matched.
     */
    private int currentSettingMenuMode;
    /**
     * The default 3 is always overwritten by the constructor argument.
     */
    private int curAppStateMode = 3;
    private final Activity activity;

    public ICatchSettingPresenter(Activity activity, int appStateMode, ICatchSettingView iCatchSettingView) {
        this.activity = activity;
        this.iCatchSettingView = iCatchSettingView;
        this.curCamera = CameraManager.getInstance().getCurCamera();
        this.settingHandler = new SettingHandler();
        this.curAppStateMode = appStateMode;
    }

    /**
     * synchronized covers only this setup; the list itself is built later by a posted task outside
     * the lock.
     */
    public synchronized void loadSettingMenuList() {
        if (curAppStateMode == 8 || curAppStateMode == 7) {
            currentSettingMenuMode = 3;
            iCatchSettingView.showLoading();
            // Clearing the old list and notifying the old adapter empties the visible list while
            // the new one loads.
            if (settingMenuList != null) {
                settingMenuList.clear();
            }
            if (settingListAdapter != null) {
                settingListAdapter.notifyDataSetChanged();
            }
            // The new thread only posts a delayed task; the fetch and adapter creation run on the
            // handler's looper thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    settingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces both the list and the adapter instead of refilling the old
                            // ones.
                            settingMenuList = UIDisplaySource.getInstance().getList(curAppStateMode, 3, curCamera);
                            settingListAdapter = new ICatchSettingAdapter(activity, settingMenuList, settingHandler, ICatchSettingPresenter.this);
                            iCatchSettingView.setSettingMenuListAdapter(settingListAdapter);
                            iCatchSettingView.hideLoading();
                        }
                    }, 500);
                }
            }).start();
        } else if (curAppStateMode == 3 || curAppStateMode == 9) {
            currentSettingMenuMode = 2;
            iCatchSettingView.showLoading();
            if (settingMenuList != null) {
                settingMenuList.clear();
            }
            if (settingListAdapter != null) {
                settingListAdapter.notifyDataSetChanged();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    settingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settingMenuList = UIDisplaySource.getInstance().getList(curAppStateMode, 2, curCamera);
                            settingListAdapter = new ICatchSettingAdapter(activity, settingMenuList, settingHandler, ICatchSettingPresenter.this);
                            iCatchSettingView.setSettingMenuListAdapter(settingListAdapter);
                            iCatchSettingView.hideLoading();
                        }
                    }, 500);
                }
            }).start();
        } else if (curAppStateMode == 1 || curAppStateMode == 11) {
            // This branch clears the list before showing loading, the other two after; the visible
            // result is the same.
            currentSettingMenuMode = 1;
            if (settingMenuList != null) {
                settingMenuList.clear();
            }
            if (settingListAdapter != null) {
                settingListAdapter.notifyDataSetChanged();
            }
            iCatchSettingView.showLoading();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    settingHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settingMenuList = UIDisplaySource.getInstance().getList(curAppStateMode, 1, curCamera);
                            settingListAdapter = new ICatchSettingAdapter(activity, settingMenuList, settingHandler, ICatchSettingPresenter.this);
                            iCatchSettingView.setSettingMenuListAdapter(settingListAdapter);
                            iCatchSettingView.hideLoading();
                        }
                    }, 500);
                }
            }).start();
        }
    }

    /**
     * Returns without showing anything when the list is null or empty; position must be a valid
     * index into settingMenuList, or get throws.
     */
    public void showSettingDialog(int position) {
        OptionSetting settingDialog = new OptionSetting();
        if (settingMenuList == null || settingMenuList.size() <= 0) {
            return;
        }
        settingDialog.addSettingCompleteListener(new OnSettingCompleteListener() {
            @Override
            public void onOptionSettingComplete() {
                AppLog.d(TAG, "onOptionSettingComplete");
                // Refetches with the same state and menu modes, then clears and refills the list
                // object that was passed to the adapter instead of replacing it, so
                // notifyDataSetChanged shows the new values.
                List<SettingMenu> newList = UIDisplaySource.getInstance().getList(curAppStateMode, currentSettingMenuMode, curCamera);
                settingMenuList.clear();
                settingMenuList.addAll(newList);
                settingListAdapter.notifyDataSetChanged();
            }

            @Override
            public void settingVideoSizeComplete() {
                AppLog.d(TAG, "settingVideoSizeComplete curAppStateMode=" + curAppStateMode);
            }


            @Override
            public void settingTimeLapseModeComplete(int timeLapseMode) {
                AppLog.d(TAG, "settingTimeLapseModeComplete timeLapseMode=" + timeLapseMode);
            }

            @Override
            public void resetCameraComplete() {
                // After a reset the presenter shuts down Wi-Fi, shows a toast, posts an MFEvent
                // with code 310 and no payload, and finishes the activity.
                NetUtils.shutdownWifi(activity);
                ToastUtils.show(activity, R.string.reset_camera_success_tip);
                EventBusUtils.post(new MFEvent(310, null));
                activity.finish();
            }

            @Override
            public void showLoading() {
                iCatchSettingView.showLoading();
            }

            @Override
            public void hideLoading() {
                iCatchSettingView.hideLoading();
            }

            @Override
            public void showMessage(String message) {
                iCatchSettingView.showMessage(message);
            }

        });
        // The clicked item's name tells the dialog which setting to show.
        settingDialog.showSettingDialog(settingMenuList.get(position).name, activity);
    }

    @Override
    public void onCamSettingsClick(int position) {
        AppLog.i(TAG, "onItemClick:" + position);
        showSettingDialog(position);
    }

    /**
     * Adds no message handling of its own; it serves as the target for the posted loading tasks
     * and is handed to each adapter.
     */
    private class SettingHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    }
}
