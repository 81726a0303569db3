/*
 * Drives the live camera control screen. onCreate takes the shared camera from PelviNoManager,
 * makes this activity its listener and starts its event listener, then syncs the widgets to the
 * camera state and starts the RTSP preview. User actions (mode tabs, shutter button or volume
 * keys, the resolution dialog, shutdown) go to the camera, and the camera answers through the
 * OnCameraListener callbacks, mostly numbered events in onCameraEvent that drive the shutter, the
 * record timer and which controls are enabled. Preview playback follows the lifecycle: onPause
 * stops it, and startPlay replays only while visible or right after a remote setting session.
 */
package com.pelvino.cameradv;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.core.callback.OnCameraListener;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.medialib.medialist.MediaListActivity;
import com.pelvino.cameradv.player.VlcRtspPlayer;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.utils.WifiHelper;
import com.pelvino.cameradv.widget.CamBatteryWidget;
import com.pelvino.cameradv.widget.CamShutterWidget;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;

import java.util.List;
import java.util.Objects;

public class CamControlActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener,
        OnCameraListener, SimpleTabLinearLayout.TabSelectListener, View.OnClickListener {
    private Toolbar mToolbar;
    private ImageView mIvResolutionMenu;
    private TextView mTvResolution;
    private CamBatteryWidget mIvBattery;
    private LinearLayout mPreviewArea;
    private ProgressBar mLoading;
    private CamShutterWidget mShutter;
    private ImageView mIvPreviewDisabledLogo;
    private SimpleTabLinearLayout mCamModeTab;
    private ImageView mIvMedialib;
    private VlcRtspPlayer mPlayer;
    private SJCamera mCamera;

    private FrameLayout mPreviewDisabledModeView;

    private MenuItem mCamSettings;

    /**
     * Set by camera event 13. The next startPlay consumes and clears it, and then plays even when
     * the activity is not visible.
     */
    private boolean mReconnectAfterRemoteSetting;
    private TextView mTvRecordtime;

    private View mControlArea;
    /**
     * Touch-down position saved by dispatchTouchEvent, used to tell a tap from a drag on
     * ACTION_UP.
     */
    private float mDownX;
    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this screen shows the preview or a recording.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_control);
        mToolbar = findViewById(R.id.toolbar);
        mLoading = findViewById(R.id.pb_loading);
        mIvPreviewDisabledLogo = findViewById(R.id.iv_preview_disabled_logo);
        mPreviewDisabledModeView = findViewById(R.id.fl_preview_disabled_timelapse);
        mPreviewArea = findViewById(R.id.ll_preview_area);
        mTvResolution = findViewById(R.id.tv_size);
        mIvBattery = findViewById(R.id.iv_battery);
        mIvResolutionMenu = findViewById(R.id.iv_resulotion_menu);
        mShutter = findViewById(R.id.iv_take);
        mIvMedialib = findViewById(R.id.iv_medialib);
        mCamModeTab = findViewById(R.id.jftab);
        mTvRecordtime = findViewById(R.id.tv_recordtime);
        mControlArea = findViewById(R.id.rl_control);
        mVRemoteCamSettingIco = findViewById(R.id.iv_remote_cam_setting);
        // Click listeners are set before the camera check, so they exist even when the activity
        // finishes right away.
        findViewById(R.id.iv_shutdown).setOnClickListener(this);
        findViewById(R.id.iv_resulotion_menu).setOnClickListener(this);
        findViewById(R.id.iv_take).setOnClickListener(this);
        findViewById(R.id.iv_medialib).setOnClickListener(this);
        findViewById(R.id.iv_close_remote_setting_ico).setOnClickListener(this);
        // Without a camera the activity finishes before mCamera is assigned. This is why onResume
        // and onPause null-check mCamera.
        if (!PelviNoManager.hasCamera()){finish();return;}
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCamera = PelviNoManager.getCamera();
        // The listener is attached before the event listener starts, so callbacks raised once it
        // runs have a receiver.
        mCamera.setCameraListener(this);
        mCamera.startCameraEventlistener();
        initAll();
    }
    private void initAll(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(this);
        mCamModeTab.setTabSelectListener(this);
        // syncCamera fills the widgets first. initPlayer must run before startPlay, because
        // startPlay returns early while mPlayer is null.
        syncCamera();
        initPlayer();
        startPlay();
    }

    /**
     * 初始化 RTSP 预览播放器
     */
    private void initPlayer() {
        // Value passed as the last VlcRtspPlayer argument. The device model "Pixel 8" gets 500
        // instead of 300.
        int minMs = 300;
        if(Objects.equals(Build.MODEL, "Pixel 8")){
            minMs=500;
        }
        mPlayer = new VlcRtspPlayer(this, R.id.ss_video,
                mCamera.getPreviewVideoUrl(),minMs);
        mPlayer.setIStateListener(new VlcRtspPlayer.IStateListener() {
            @Override
            public void onBufferReady() {
            }

            @Override
            public void onPlaying() {
                AppLog.e("播放","onPlaying");
                showLoading(false);
            }

            @Override
            public void onError() {
            }
            @Override
            public void onPlayStop() {
                AppLog.e("播放","===stop");
                showLoading(true);
                // Only the first stop triggers an automatic restart, and only if WifiHelper
                // reports mobile data enabled. Later stops just show the spinner.
                if(isFirst){
                    isFirst = false;
                    if(WifiHelper.getInstance().isMobileDataEnabled()) startPlay();
                }
            }

            @Override
            public void onPlayUrlError() {
                CamControlActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(CamControlActivity.this,getString(R.string.camera_preview_error));
                    }
                });
            }
        });
    }

    /**
     * Cleared by the first onPlayStop, so the automatic restart there happens at most once per
     * activity.
     */
    private boolean isFirst = true;
    private boolean isA10;

    /**
     * Copies the camera state into the UI: mode tabs, selected tab, resolution label, shutter mode
     * and state, timelapse tip, and the locked controls while recording.
     */
    private void syncCamera(){
        mTvRecordtime.setVisibility(mCamera.isRecording() ? View.VISIBLE : View.GONE);
        // A10 型号：显示射击模式，隐藏拍照延时模式
        isA10 = mCamera.getCameraInfoModel().getCameraModel().equals("658-A10") ||
                mCamera.getCameraInfoModel().getCameraModel().equals("658-A10_IMX307");
        // On the A10 models the capture-timelapse tab is hidden and the shoot tab shown. Every
        // other model gets the reverse.
        mCamModeTab.setTabVisibility(R.id.iv_cam_mode_capture_timelapse,!isA10);
        mCamModeTab.setTabVisibility(R.id.iv_cam_mode_shoot,isA10);
        selectCameraModel(mCamera.getCameraModel());
        mTvResolution.setText(mCamera.getCurrentResolutionValue());
        // 录像、录像延时模式对应快门模式 2，其余为 1
        int cameraModel = mCamera.getCameraModel();
        int shutterState = (cameraModel == 1 || cameraModel == 3) ? 2 : 1;
        mShutter.changeMode(shutterState);
        mShutter.status(mCamera.isRecording());
        // The tip is shown only in mode 3 or 4 while a recording is running. In every other case
        // it is asked to hide.
        showTimelapseTip(((mCamera.getCameraModel() == 4) || (mCamera.getCameraModel() == 3)) && mCamera.isRecording());
        if (mCamera.isRecording()){
            // Posted to the shutter's message queue, so it runs after the current setup pass.
            // Everything is greyed out except the shutter, which stays usable to stop the
            // recording.
            mShutter.post(new Runnable() {
                @Override
                public void run() {
                    allControlWidgetEnable(false);
                    setViewEnable(mShutter,true);
                }
            });
            mTvRecordtime.setVisibility(View.VISIBLE);
        }

        Bundle bundle = mCamera.getCameraExInfo();
        if(bundle != null){
            // Runs after the A10 check, so a true "model_r_c" hides both timelapse tabs whatever
            // the A10 setting was.
            boolean showTimelapseTabs = !bundle.getBoolean("model_r_c");
            mCamModeTab.setTabVisibility(R.id.iv_cam_mode_capture_timelapse,showTimelapseTabs);
            mCamModeTab.setTabVisibility(R.id.iv_cam_mode_record_timelapse,showTimelapseTabs);
        }
    }

    /**
     * Maps a camera mode number to its tab: 0 capture, 3 record timelapse, 4 capture timelapse, 6
     * shoot. Mode 1 and any unknown value fall back to the record tab.
     */
    private void selectCameraModel(int model){
        int id;
        switch (model){
            case 0:
                id = R.id.iv_cam_mode_capture;
                break;
            case 3:
                id = R.id.iv_cam_mode_record_timelapse;
                break;
            case 4:
                id = R.id.iv_cam_mode_capture_timelapse;
                break;
            case 6:
                id = R.id.iv_cam_mode_shoot;
                break;
            case 1:
            default:
                id = R.id.iv_cam_mode_record;
                break;
        }
        mCamModeTab.setSelectTab(id,false);
    }

    /**
     * 显示加载
     * @param show
     */
    private void showLoading(boolean show){
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置所有控制按钮相应状态
     *
     * @param enable false : 禁用
     */
    private void allControlWidgetEnable(boolean enable) {
        // The menu item is null until onPrepareOptionsMenu has run, so early calls skip it.
        if (mCamSettings != null) mCamSettings.setEnabled(enable);
        setViewEnable(mCamModeTab,enable);
        setViewEnable(mIvResolutionMenu,enable);
        setViewEnable(mIvMedialib,enable);
        setViewEnable(mShutter,enable);
    }

    /**
     * 禁用|开启 视图
     * @param v 视图
     * @param enable true启用 || false禁用
     */
    private void setViewEnable(View v, boolean enable){
        if(v == null) return;
        // Disabled views are drawn at half opacity as well as disabled, so the locked state is
        // visible.
        v.setAlpha(enable ? 1.0f : 0.5f);
        v.setEnabled(enable);
    }

    /**
     * 显示/隐藏 延时模式提示
     * @param visible true:显示 || false:隐藏
     */
    private void showTimelapseTip(boolean visible){
        // Asking to hide an already hidden tip does nothing. Example: mode 4 and chip 2 with
        // visible=true sets the capture-timelapse logo, then returns before changing visibility.
        if(mPreviewDisabledModeView.getVisibility() == View.GONE && !visible) return;
        int res = (mCamera.getCameraModel() == 4) ? R.mipmap.ic_capture_timelapse_logo : R.mipmap.ic_record_timelapse_logo;
        mIvPreviewDisabledLogo.setImageResource(res);
        // 拍照延时模式且芯片类型为 2 时不改变提示的显示状态
        if (mCamera.getCameraModel() == 4 && mCamera.getCameraChip() == 2) return;
        mPreviewDisabledModeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示分辨率列表
     */
    private void showResolutionMenu(){
        // A null list means no menu is shown. The dialog's checked row comes from
        // getCurrentResolutionIndex, so the list order must match that index.
        List<SJCameraSettingItem.Items> resolutionList = mCamera.getResolution();
        if(resolutionList == null) return;
        String[] values = new String[resolutionList.size()];
        for (int i = 0; i < resolutionList.size(); i++) {
            values[i] = resolutionList.get(i).value;
        }
        int checkedIndex = mCamera.getCurrentResolutionIndex();
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(values, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is not updated here. It is refreshed in
                        // onCameraResolutionChange through refreshResolutionDefaultValue.
                        mCamera.changeResolution(which,null);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 打开相机参数编辑
     */
    private void onOpenCamSettingsClick() {
        startActivity(new Intent(this, CamSettingsActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_resulotion_menu:showResolutionMenu();break;
            case R.id.iv_shutdown: // 关机
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage(R.string.camcore_shutdown)
                        .setNegativeButton(R.string.dialog_cancel,null)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // shutdown is called and the activity finishes right away, without
                                // waiting for a camera event.
                                mCamera.shutdown();
                                finish();
                            }
                        }).show();
                break;
            case R.id.iv_take:  // 快门
                // All controls lock until a camera event, such as 2, 4 or 15, re-enables them. The
                // shutter itself is re-enabled by events 1, 5 and 7.
                allControlWidgetEnable(false);
                // 根据当前快门状态取反
                boolean state = !mShutter.isStart();
                mCamera.shutter(state,null);
                break;
            case R.id.iv_medialib: // 手机存储管理
                startActivity(new Intent(this, MediaListActivity.class));
                break;
            // Hides only the remote-setting banner. Controls stay as the last camera event left
            // them.
            case R.id.iv_close_remote_setting_ico: mVRemoteCamSettingIco.setVisibility(View.GONE); break;
            default: break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = mControlArea.getLayoutParams();
        layoutParams.height = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
                ? getResources().getDimensionPixelSize(R.dimen.control_area_portait_height)
                : getResources().getDimensionPixelSize(R.dimen.control_area_landscape_height);
        mControlArea.setLayoutParams(layoutParams);
        int top = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? getResources().getDimensionPixelSize(R.dimen.preview_area_top) : 0;
        int bottom = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? getResources().getDimensionPixelSize(R.dimen.preview_area_bottom) : 0;
        mPreviewArea.setPadding(mPreviewArea.getPaddingLeft(),top,mPreviewArea.getPaddingRight(),bottom);
        // 计时文本
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvRecordtime.getLayoutParams();
        params.topMargin = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ?
                getResources().getDimensionPixelSize(R.dimen.recorde_time_top_margin)
                :getResources().getDimensionPixelSize(R.dimen.recorde_time_landscape_top_margin) ;
        params.rightMargin = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ?
                getResources().getDimensionPixelSize(R.dimen.recorde_time_right_margin)
                :getResources().getDimensionPixelSize(R.dimen.recorde_time_landscape_right_margin);
        mTvRecordtime.setLayoutParams(params);
        // A rule value of 0 removes a rule. Portrait aligns the timer to the parent's right and
        // drops centring; landscape does the opposite.
        params.addRule((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        params.addRule((newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_RIGHT,0);
        // Landscape taps can hide the control area, so returning to portrait forces it visible.
        // The toolbar then follows the control area's visibility.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mControlArea.getVisibility() == View.GONE){
            mControlArea.setVisibility(View.VISIBLE);
        }
        mToolbar.setVisibility(mControlArea.getVisibility());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_cam_settings) {
            onOpenCamSettingsClick();
        }
        // Returning false does not stop the settings activity from opening, since it is started
        // just above.
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cam_setting,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached so allControlWidgetEnable can grey the settings item along with the other
        // controls.
        mCamSettings = menu.findItem(R.id.menu_cam_settings);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCameraBatteryChange(int status) {
        mIvBattery.setBatteryLevel(status);
    }

    @Override
    public void onCameraModeChange() {
    }

    @Override
    public void onCameraResolutionChange() {
        refreshResolutionDefaultValue();
    }

    /**
     * 刷新 分辨率文本显示
     */
    private void refreshResolutionDefaultValue(){
        String defaultVal = mCamera.getCurrentResolutionValue();
        mTvResolution.setText("" + defaultVal);
    }

    @Override
    public void onCameraLostConnection() {
        // A lost connection ends this screen after a toast, and preview and controls are not reset
        // first.
        ToastUtils.show(this, R.string.check_wifi);
        finish();
    }



    @Override
    public void onCameraRecordTime(String fmtTime) {
        mTvRecordtime.setText(fmtTime);
    }

    @Override
    public void onCameraEvent(int event, Bundle bundle) {
        switch (event){
            // 录像开始
            case 1:
            case 5:
                mTvRecordtime.setVisibility(View.VISIBLE);
            case 7:
                mShutter.start();
                allControlWidgetEnable(false);
                setViewEnable(mShutter,true);
                // Only event 1 leaves the timelapse tip alone. Events 5 and 7 show it.
                if(event != 1)
                    showTimelapseTip(true);
                break;
            // 录像、拍照结束
            case 6:
            // Events 6 and 8 hide the tip, then fall into case 2, which hides and resets the
            // timer, then into case 4, which stops the shutter and unlocks the controls.
            case 8:
                showTimelapseTip(false);
            case 2:
                mTvRecordtime.setVisibility(View.GONE);
                mTvRecordtime.setText("00:00:00");
            case 4:
                mShutter.stop();
                allControlWidgetEnable(true);
                break;
            case 9:// 刷新预览
                Console.log("刷新视频。。。");
                startPlay();
                break;
            // 模式变化
            case 10:
                selectCameraModel(mCamera.getCameraModel());
                break;
            case 11: // 存储空间不足
                ToastUtils.show(this, R.string.storage_runout);
                mShutter.stop();
                allControlWidgetEnable(true);
                mTvRecordtime.setVisibility(View.GONE);
                break;
            // While the camera is being set up remotely the preview stops and the controls lock.
            // Event 13 unlocks them and marks the preview for reconnection on the next startPlay.
            case 12:    // 显示远程设置提示、禁用控制按钮
                mVRemoteCamSettingIco.setVisibility(View.VISIBLE);
                allControlWidgetEnable(false);
                stopPlay();
                break;
            case 13:   // 隐藏远程设置提示、恢复控制按钮
                mVRemoteCamSettingIco.setVisibility(View.GONE);
                allControlWidgetEnable(true);
                mReconnectAfterRemoteSetting = true;
                break;
            case 14:
                allControlWidgetEnable(false); // SJ7
                break;
            case 15:
                allControlWidgetEnable(true);
                break;
            case 16:
                ToastUtils.show(this,R.string.camcore_tip_check_sdcard);
                allControlWidgetEnable(true);
                break;
            case 17:
                stopPlay();
                break;
            // Returns to the connection screen and closes this one.
            case 18:
                startActivity(new Intent(this,CamConnectionActivity.class));
                finish();
                break;
        }
    }

    /**
     * Replays the camera's preview URL. The remote-setting flag takes priority and ignores
     * visibility; otherwise playback starts only while the activity is visible.
     */
    private void startPlay(){
        if (mPlayer == null) return;
        // 远程设置模式结束后，不论是否可见都重新连接预览
        if(mReconnectAfterRemoteSetting){
            mReconnectAfterRemoteSetting = false;
            mPlayer.playByUrl(mCamera.getPreviewVideoUrl());
            return;
        }
        // isVisible starts true, so the first call from onCreate plays before onResume runs.
        if (isVisible) mPlayer.playByUrl(mCamera.getPreviewVideoUrl());
    }

    private void stopPlay(){
        if (mPlayer != null) mPlayer.stop();
    }

    /**
     * Cleared in onPause and set again in onResume. startPlay checks it before playing.
     */
    private boolean isVisible = true;

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
        if (mCamera != null) mCamera.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        // Playback stops before the camera is paused, and isVisible is already false, so a
        // startPlay call from an event does not restart playback while paused.
        stopPlay();
        if (mCamera != null) mCamera.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared camera through PelviNoManager, then drops this activity's reference.
        PelviNoManager.release();
        mCamera = null;
    }

    private View mVRemoteCamSettingIco;

    @Override
    public void onTabSelect(View v) {
        int id = v.getId();
        int dstState;
        switch (id) {
            case R.id.iv_cam_mode_record:   // 录像
                dstState = 1;
                break;
            case R.id.iv_cam_mode_record_timelapse:  // 录像延时
                dstState = 3;
                break;
            case R.id.iv_cam_mode_capture_timelapse:  // 拍照延时
                dstState = 4;
                break;
            case R.id.iv_cam_mode_capture:    // 拍照
                dstState = 0;
                break;
            case R.id.iv_cam_mode_shoot:    // 射击模式
                dstState = 6;
                break;
            default:
                dstState = 1;
                break;
        }
        // Same rule as in syncCamera: record and record timelapse use shutter mode 2, every other
        // mode uses 1.
        int status = (dstState == 1 || dstState == 3) ? 2 : 1;
        mShutter.changeMode(status);
        mCamera.changeCameraModel(dstState,null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int threshold = 5;
        int toolBarViewBottom = (mToolbar.getTop() + mToolbar.getHeight());
        int controlAreaViewTop = mControlArea.getTop();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 横屏下在预览区域内的单击
                if (Math.abs(mDownX - ev.getX()) <= threshold && Math.abs(mDownY - ev.getY()) <= threshold
                        && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        && ev.getAction() == MotionEvent.ACTION_UP
                        && ev.getY() > toolBarViewBottom
                        && ev.getY() < controlAreaViewTop) {
                    // 预览区域内、切换主操作按钮状态
                    mToolbar.setVisibility(mToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // The control area copies the toolbar's new visibility, so the two always
                    // toggle together.
                    mControlArea.setVisibility(mToolbar.getVisibility());
                }
                break;
            default:
                break;
        }
        // The event always goes on to the normal dispatch, so a tap still reaches the views under
        // it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than volume up and down keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN)
            return super.onKeyDown(keyCode, event);
        // While the controls are locked the shutter is too, and the key does nothing.
        if (!mShutter.isEnabled()) return true;
        System.out.println("==================++++++");
        // Either volume key acts like the shutter button: the controls lock and the shutter state
        // is inverted. Returning true uses up the key, so the volume does not change.
        allControlWidgetEnable(false);
        // 根据当前快门状态取反
        boolean state = !mShutter.isStart();
        mCamera.shutter(state,null);
        return true;
    }
}
