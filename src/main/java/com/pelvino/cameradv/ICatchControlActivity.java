/*
 * Shows the camera's live preview on a SurfaceView and turns the shutter, mode, settings, media
 * library and shutdown buttons into calls on PreviewPresenter, which reports back through the
 * ICatchView methods here. onCreate registers for EventBus and Wi-Fi callbacks and hooks the
 * surface lifecycle, so preview starts only once the surface exists and is destroyed with it.
 * onResume re-initialises preview, status and events, onStop stops preview, and onDestroy releases
 * everything in a fixed order. Pressing the shutter disables the settings, quick-setting and media
 * buttons, and they come back when the presenter hides the recording time or calls
 * controlAllViewEnable(true). Many view callbacks have empty bodies because this screen has no
 * matching widget.
 */
package com.pelvino.cameradv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelvino.cameradv.amba.add.MFEvent;
import com.pelvino.cameradv.amba.add.WifiState;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.iview.ICatchView;
import com.pelvino.cameradv.presenter.PreviewPresenter;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.EventBusUtils;
import com.pelvino.cameradv.utils.LoadingUtils;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.utils.Tools;
import com.pelvino.cameradv.widget.CirclePercentView;
import com.pelvino.cameradv.widget.CircleTextProgressbar;
import com.pelvino.cameradv.widget.ICatchModelDialog;
import com.pelvino.cameradv.widget.LoadingDialog;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 控制页
 */
public class ICatchControlActivity extends AppCompatActivity implements ICatchView, EasyPermissions.PermissionCallbacks, View.OnClickListener {

    private static final String TAG = "ICatchControlActivity";
    /**
     * Request code that onPermissionsDenied checks before showing the read/write permission toast.
     */
    private static final int RC_EXTERNAL_STORAGE = 360;

    View mVbottom;
    ImageView mIvBack;
    ImageView mIvSetting;
    ImageView mIvShutdown;
    ImageView mIvMediaLib;
    ImageView mIvQuickSetting;
    ImageView mIvTake;
    /**
     * Holds the battery animation that updateBatteryState starts for states outside 0..4.
     */
    private AnimationDrawable drawable;

    private LoadingDialog loadingDialog;
    ImageView mIvBattery;
    TextView mTvSize;
    TextView mTvRecordTime;
    ImageView mIvNoVideoLogo;
    View mLiveViewTip;

    View mVRecordTimelapseBg;

    View mVTitlebar;
    private WifiState mWifiState;
    private PreviewPresenter presenter;
    ImageView ivYt;
    /**
     * Starts true and is cleared on the first Wi-Fi disconnect, so wifiBreak runs at most once for
     * each activity instance.
     */
    private boolean isShowDialog = true;
    private final String[] STORAGE_PERMISSION = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    SurfaceView mSurfaceView;

    CircleTextProgressbar mCircleTextProgressbar;
    View mRlControl;
    CirclePercentView takeCircleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake so the live preview is not cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_icatch_control);
        // Unregistered in onDestroy; callEvent receives MFEvent posts from the moment this runs.
        EventBusUtils.register(this);
        // One dialog instance is shared by showLoading, hideLoading, wifiBreak and onDestroy.
        loadingDialog = LoadingUtils.createLoadingDialog(this);

        mVRecordTimelapseBg = findViewById(R.id.fl_timelapse_bg);
        mIvBack = findViewById(R.id.iv_back);
        mIvSetting = findViewById(R.id.iv_setting);
        mTvSize = findViewById(R.id.tv_size);
        mIvBattery = findViewById(R.id.iv_battery);
        mIvShutdown = findViewById(R.id.iv_shutdown);
        mIvQuickSetting = findViewById(R.id.iv_quicksetting);
        mIvTake = findViewById(R.id.iv_take);
        mIvMediaLib = findViewById(R.id.iv_medialib);
        mTvRecordTime = findViewById(R.id.tv_recordtime);
        mVTitlebar = findViewById(R.id.fl_titlebar);
        mLiveViewTip = findViewById(R.id.tv_liveview_tip);
        mVbottom = findViewById(R.id.v_bottom);
        mRlControl = findViewById(R.id.rl_control);
        mSurfaceView = findViewById(R.id.surface_view);
        mIvNoVideoLogo = findViewById(R.id.iv_logo);
        takeCircleView = findViewById(R.id.take_circle_view);
        mCircleTextProgressbar = findViewById(R.id.circleTextProgressbar);
        ivYt = findViewById(R.id.iv_yt);

        // Must come after the lookups above, because initStatusBar changes the layout params of
        // mVTitlebar, mIvBack and ivYt.
        initStatusBar(findViewById(R.id.rl_root));

        mIvBack.setOnClickListener(this);
        mIvSetting.setOnClickListener(this);
        mIvShutdown.setOnClickListener(this);
        mIvQuickSetting.setOnClickListener(this);
        mIvTake.setOnClickListener(this);
        mIvMediaLib.setOnClickListener(this);

        mWifiState = new WifiState(this);
        // Only a disconnect matters here; reconnects and later disconnects are ignored once
        // isShowDialog is false.
        mWifiState.listener((connected, message) -> {
            if (!connected && isShowDialog) {
                isShowDialog = false;
                wifiBreak();
            }
        });

        // The presenter is created before the surface callback is added, because every callback
        // calls into it.
        presenter = new PreviewPresenter(this);
        presenter.setView(this);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Preview is started only here, once the surface exists and its holder has been
                // handed to the presenter.
                presenter.initSurface(mSurfaceView.getHolder());
                presenter.startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AppLog.i(TAG, "width=" + width + "|height=" + height);
                // Passes every size change, such as a rotation, to the presenter so the drawing
                // area matches the surface.
                presenter.setDrawingArea(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // onDestroy calls destroyPreview again, so the presenter can receive it twice when
                // the activity closes.
                presenter.destroyPreview();
            }
        });
    }

    /**
     * 状态栏样式
     **/
    private void initStatusBar(View rootView) {
        RelativeLayout.LayoutParams titlebarParams = (RelativeLayout.LayoutParams) mVTitlebar.getLayoutParams();
        // On SDK 35 and higher, the title bar is fixed at 44dp and the root view insets itself for
        // system bars. Below that, the bar wraps its content and the icons are pushed down
        // manually under a transparent status bar.
        if (Build.VERSION.SDK_INT >= 35) {
            titlebarParams.height = Tools.dp2px(this, 44);
            mVTitlebar.setLayoutParams(titlebarParams);
            rootView.setFitsSystemWindows(true);
        } else {
            titlebarParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mVTitlebar.setLayoutParams(titlebarParams);
            FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) mIvBack.getLayoutParams();
            backParams.gravity = Gravity.TOP;
            // The top margin equals the status bar height, so the back icon sits just below the
            // transparent bar; the bottom margin is 12dp here and 20dp for ivYt.
            backParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, Tools.dp2px(this, 12));
            mIvBack.setLayoutParams(backParams);
            FrameLayout.LayoutParams ytParams = (FrameLayout.LayoutParams) ivYt.getLayoutParams();
            ytParams.gravity = Gravity.TOP;
            ytParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, Tools.dp2px(this, 20));
            ivYt.setLayoutParams(ytParams);

            BarUtils.transparentStatusBar(this);
        }
    }

    /**
     * Delivered on the main thread because it calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEvent(MFEvent event) {
        // Only an event with id 310 closes the screen; every other id is ignored.
        if (event.id == 310) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground; addEvent is paired with delEvent in onDestroy,
        // not in onStop.
        presenter.initPreview();
        presenter.initStatus();
        presenter.addEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only stops the stream; the surface callbacks and onResume handle restarting.
        presenter.stopPreview();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: Wi-Fi listener, EventBus, preview, events, camera connection, then the
        // remaining presenter listeners and receiver, and last the loading dialog (wifiBreak shows
        // it as the screen closes).
        super.onDestroy();
        if (mWifiState != null) {
            mWifiState.unListener();
        }
        EventBusUtils.unregister(this);
        presenter.destroyPreview();
        presenter.delEvent();
        presenter.disconnectCamera();
        presenter.delConnectFailureListener();
        presenter.unregisterWifiSSReceiver();
        // Closed last, since wifiBreak may have shown this dialog just before finish().
        LoadingUtils.closeDialog(loadingDialog);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_medialib) {
            mediaLibClick();
        } else if (id == R.id.iv_quicksetting) {
            // The dialog opens on the presenter's current mode, and the mode the user picks is
            // passed straight to changeMode.
            ICatchModelDialog iCatchModelDialog = new ICatchModelDialog(ICatchControlActivity.this, presenter.getCurAppStateMode(), new ICatchModelDialog.OnModelChangeListener() {

                @Override
                public void onModelChange(int mode) {
                    presenter.changeMode(mode);
                }
            });
            iCatchModelDialog.show();
        } else if (id == R.id.iv_setting) {
            settingClick();
        } else if (id == R.id.iv_shutdown) {
            shutdownClick();
        } else if (id == R.id.iv_take) {
            takeClick();
        }
    }

    private void mediaLibClick() {
        presenter.redirectToAnotherActivity(this, RemoteMultiPbActivity.class);
    }

    private void shutdownClick() {
        // Asks for confirmation first; the cancel button has no listener and only dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.shutdown_camera_tip))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                    presenter.turnOff();
                    // The 100 ms delay lets turnOff be issued before the screen goes back; posting
                    // through the view runs the callback on the main thread.
                    mIvShutdown.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 100);
                }).show();
    }

    private void settingClick() {
        presenter.redirectToAnotherActivity(this, ICatchSettingActivity.class);
    }

    private void takeClick() {
        // The shutter itself stays enabled so the same button can stop a recording; the other
        // controls return when setRecordingTimeVisibility(View.GONE) or controlAllViewEnable(true)
        // is called.
        allControlViewEnable(false);
        presenter.startOrStopCapture();
    }

    /**
     * 所有操作控件禁用或启用
     **/
    private void allControlViewEnable(boolean enable) {
        // Only these three controls are affected; back, shutdown and shutter keep their state.
        setViewEnable(mIvSetting, enable);
        setViewEnable(mIvQuickSetting, enable);
        setViewEnable(mIvMediaLib, enable);
    }

    /**
     * 设置View 禁用或启用
     **/
    private void setViewEnable(View view, boolean enable) {
        if (view == null) {
            return;
        }
        view.setEnabled(enable);
        // Disabled views are dimmed to half opacity and enabled ones restored to full.
        view.setAlpha(enable ? 1F : 0.5F);
        // For a container, every descendant gets the same enabled state through a breadth-first
        // queue rather than recursion; only the root view is dimmed.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;        //将根存入列表
            LinkedList<ViewGroup> list = new LinkedList<>();        //开始遍历
            list.add(viewGroup);
            while (!list.isEmpty()) {            //移除第一个元素
                ViewGroup v = list.removeFirst();            //设置控件是否禁用
                v.setEnabled(enable);            //控制该元素的直属子元素，如果是ViewGroup，那么添加进列表再次遍历
                for (int i = 0; i < v.getChildCount(); i++) {
                    if (v.getChildAt(i) instanceof ViewGroup) {
                        list.addLast((ViewGroup) v.getChildAt(i));
                    } else {
                        v.getChildAt(i).setEnabled(enable);
                    }
                }
            }
        }
    }

    protected void wifiBreak() {
        // Shows the loading dialog and a Wi-Fi hint while the screen closes; onDestroy closes the
        // dialog.
        LoadingUtils.showDialog(loadingDialog);
        ToastUtils.show(this, getString(R.string.check_wifi));
        finish();
    }

    @Override
    public void updateBatteryState(int state) {
        // Maps 0..4 to the battery_five..battery_one images. Any other value, for example 5 or -1,
        // shows the looping battery animation.
        if (state == 0) {
            mIvBattery.setImageResource(R.mipmap.battery_five);
        } else if (state == 1) {
            mIvBattery.setImageResource(R.mipmap.battery_four);
        } else if (state == 2) {
            mIvBattery.setImageResource(R.mipmap.battery_three);
        } else if (state == 3) {
            mIvBattery.setImageResource(R.mipmap.battery_two);
        } else if (state == 4) {
            mIvBattery.setImageResource(R.mipmap.battery_one);
        } else {
            mIvBattery.setImageResource(R.drawable.battery_animation);
            // The cast relies on battery_animation inflating to an AnimationDrawable;
            // setOneShot(false) makes it loop until the image is replaced.
            drawable = (AnimationDrawable) mIvBattery.getDrawable();
            drawable.setOneShot(false);
            drawable.start();
        }
    }

    @Override
    public void setRecordingTimeVisibility(int visibility) {
        mTvRecordTime.setVisibility(visibility);
        // Controls are re-enabled only for GONE. For example, VISIBLE during a recording disables
        // them, and INVISIBLE also leaves them disabled.
        boolean isOk = visibility == View.GONE;
        allControlViewEnable(isOk);
    }

    @Override
    public void setPvModeBtnBackgroundResource(int drawable) {
        mIvQuickSetting.setImageResource(drawable);
    }

    @Override
    public void setCaptureBtnBackgroundResource(int drawable) {
        mIvTake.setImageResource(drawable);
    }

    /**
     * This and the other empty-bodied callbacks below have no widget on this screen, so the
     * presenter's calls to them change nothing.
     */
    @Override
    public void setCarModeVisibility(int visibility) {
    }

    @Override
    public void setSlowMotionVisibility(int visibility) {
    }

    @Override
    public void setTimeLapseRadioBtnVisibility(int visibility) {
    }

    @Override
    public void setDelayCaptureLayoutVisibility(int visibility) {
    }

    @Override
    public void setDelayCaptureTextTime(String t) {
    }

    @Override
    public void setBurstStatusVisibility(int visibility) {
    }

    @Override
    public void setBurstStatusIcon(int resId) {
    }

    @Override
    public void setUpsideVisibility(int visibility) {
    }

    @Override
    public void setSetupMainMenuVisibility(int visibility) {
    }

    @Override
    public int getSetupMainMenuVisibility() {
        // 0 equals View.VISIBLE, so the presenter always sees the setup menu as visible.
        return 0;
    }

    @Override
    public void setVideoSizeLayoutVisibility(int visibility) {}

    @Override
    public void setVideoSizeInfo(String videoSizeInfo) {}

    @Override
    public void setImageSizeLayoutVisibility(int visibility) {
    }

    @Override
    public void setImageSizeInfo(String s) {
    }

    @Override
    public void hideZoomView() {
    }

    @Override
    public void setAutoDownloadVisibility(int visibility) {
    }

    @Override
    public void setAutoDownloadBitmap(Bitmap bitmap) {
    }

    @Override
    public void setBatteryStatusVisibility(int visibility) {
    }

    /**
     * The elapsed recording time shown here is made visible by setRecordingTimeVisibility.
     */
    @Override
    public void setRecordingTime(String text) {
        mTvRecordTime.setText(text);
    }

    @Override
    public void setRemainRecordingTimeText(String text) {
    }

    @Override
    public void setRemainCaptureCount(String text) {
    }

    @Override
    public void setVideoRadioBtnChecked(boolean isChecked) {
    }

    @Override
    public void setCaptureRadioBtnChecked(boolean isChecked) {
    }

    @Override
    public void setTimeLapseRadioChecked(boolean isChecked) {
    }

    @Override
    public void setQuickSettingVisibility(int visibility) {
    }

    @Override
    public void setSupportPreviewTxvVisibility(int visibility) {
    }

    @Override
    public void dismissPopupWindow() {
    }

    @Override
    public void showPopupWindow(int position) {
    }

    @Override
    public void setActionBarTitle(int resourceId) {
    }

    @Override
    public void setBackBtnVisibility(boolean isVisible) {
    }

    @Override
    public void setSettingBtnVisible(boolean isVisible) {
    }

    @Override
    public void showQuickSettingInfo(String info) {
    }

    @Override
    public int getSurfaceViewHeight() {
        // Reports the parent container's height, not the SurfaceView's own size.
        return ((View) mSurfaceView.getParent()).getHeight();
    }

    @Override
    public int getSurfaceViewWidth() {
        return ((View) mSurfaceView.getParent()).getWidth();
    }

    @Override
    public void setCaptureBtnEnable(boolean isEnable) {
        // Same dimming as setViewEnable, but applied only to the shutter; allControlViewEnable
        // never touches it.
        mIvTake.setEnabled(isEnable);
        mIvTake.setAlpha(isEnable ? 1F : 0.5F);
    }

    @Override
    public void setMinZoomRate(float temp) {
    }

    @Override
    public void setMaxZoomRate(float temp) {
    }

    @Override
    public void setPanoramaTypeBtnSrc(int resId) {
    }

    @Override
    public void setPanoramaTypeBtnVisibility(int visibility) {
    }

    @Override
    public void setVideoRadioBtnVisibility(int visibility) {
    }

    @Override
    public void setCaptureRadioBtnVisibility(int visibility) {
    }

    @Override
    public void scrollToCurrentModel(int curMode) {
    }

    @Override
    public void setSecondaryBtnBackgroundResource(int resId) {
    }

    @Override
    public void setWifiIcon(int resId) {
    }

    @Override
    public void setWbStatusVisibility(int visibility) {
    }

    @Override
    public void setWbStatusIcon(int resource) {
    }

    @Override
    public void setTimeLapseModeIcon(int resource) {
    }

    @Override
    public void setTimeLapseModeVisibility(int visibility) {
    }

    @Override
    public void setWifiStatusVisibility(int visibility) {
    }

    @Override
    public float getZoomViewMaxZoomRate() {
        // Always 0, as this screen has no zoom view.
        return 0;
    }

    @Override
    public void showZoomView() {

    }

    @Override
    public void updateZoomViewProgress(float progress) {
    }

    @Override
    public float getZoomViewProgress() {
        // Always 0, for the same reason as getZoomViewMaxZoomRate.
        return 0;
    }

    @Override
    public void showLowBatteryWarning() {
    }

    @Override
    public void showLoading() {
        LoadingUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * 倒计时控件显示/隐藏
     **/
    @Override
    public void setCountDownViewVisibility(int visibility, long time) {
        // Any visibility other than VISIBLE, including INVISIBLE, hides the countdown with GONE.
        if (visibility == View.VISIBLE) {
            mCircleTextProgressbar.setVisibility(View.VISIBLE);
            // The ring is reconfigured on every show: it counts back from time milliseconds with a
            // 20px white line. A colour of 0 is fully transparent, so the outline and inner circle
            // are not drawn.
            mCircleTextProgressbar.setProgressType(CircleTextProgressbar.ProgressType.COUNT_BACK);
            mCircleTextProgressbar.setProgressLineWidth(20);
            mCircleTextProgressbar.setTimeMillis(time);
            mCircleTextProgressbar.setProgressColor(Color.WHITE);
            mCircleTextProgressbar.setOutLineColor(0);
            mCircleTextProgressbar.setInCircleColor(0);
            mCircleTextProgressbar.start();
        } else {
            mCircleTextProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCountDownText(String text) {
        // Guarded against null, unlike setCountDownViewVisibility.
        if (mCircleTextProgressbar != null)
            mCircleTextProgressbar.setText(text);
    }

    @Override
    public void controlAllViewEnable(boolean enable) {
        // Uses the same helper as takeClick, so the shutter is left as it is.
        allControlViewEnable(enable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses the results to call onPermissionsDenied or onPermissionsGranted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denial for request code 360 shows the toast; other request codes are ignored.
        if (requestCode == RC_EXTERNAL_STORAGE) {
            ToastUtils.show(this, R.string.requst_rw_permission);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
