/*
 * Connects the phone to an action camera over Wi-Fi. A tap on the button calls connect(), which
 * reads the gateway address and SSID. It then either starts an ICatchPresenter connection or, if
 * the phone is on camera Wi-Fi, sets up the camera through PelviNoManager and connects with this
 * activity as listener. Otherwise it opens the system Wi-Fi settings or, from Android Q, offers a
 * QR scan whose SSID and password go to WifiBottomPopup. Permission results from EasyPermissions
 * are passed to that popup. A successful connection opens a control screen and closes this one.
 */
package com.pelvino.cameradv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.icatch.ICatchPresenter;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.Console;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.utils.UMEvent;
import com.pelvino.cameradv.utils.WifiHelper;
import com.pelvino.cameradv.widget.ScanCodeTipsDialog;
import com.pelvino.cameradv.widget.WifiBottomPopup;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class CamConnectionActivity extends AppCompatActivity implements View.OnClickListener,
        OnConnectionCameraListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request codes. The first two are matched in the permission callbacks to pass results to the
     * popup. The third marks the scan result in onActivityResult.
     */
    public static final int RC_EXTERNAL_LOCATION = 361;
    public static final int RC_CAMERA = 368;
    public static final int RC_SCAN_SCAN_DEFAULT_MODE = 369;
    /**
     * Created on the first connect() and reused after that. It cannot be cancelled, so it stays up
     * until a success or error callback dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private List<SJCameraSettingItem> mSettingItems;
    /**
     * Set only by showScan(). The permission and scan handlers check it for null because they can
     * run before any popup exists.
     */
    private WifiBottomPopup wifiBottomPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        BarUtils.transparentStatusBar(CamConnectionActivity.this);
        Android15Utils.setNaviBarCompat(findViewById(R.id.btn_connrction));
        ImageView ivBg = findViewById(R.id.iv_bg);
        // The cover image is chosen by SJCamera for this context.
        int resId = SJCamera.getCameraModelCover(this);
        Glide.with(this).load(resId).centerCrop().into(ivBg);
        // This is the only click source, so onClick does not check the view id.
        findViewById(R.id.btn_connrction).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        connect();
    }

    private void connect() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        String wifiRemoteIp = PelviNoTools.getWifiRemoteIp(this);
        String currentWifiSSID = PelviNoTools.getCurrentWifiSSID(this);
        // Only these two gateway addresses, together with an SSID containing "SJ6", send the
        // connection through ICatchPresenter. Every other case uses the PelviNoManager flow below.
        if (("192.168.101.1".equals(wifiRemoteIp) || "192.168.1.1".equals(wifiRemoteIp))
                && currentWifiSSID.contains("SJ6")) {
            // iCatch camera，不走sjcam通用流程，改用icatchTech sdk
            mProgressDialog.show();
            // A new presenter is created on every attempt, and no reference to it is kept here.
            ICatchPresenter iCatchPresenter = new ICatchPresenter(this, this);
            iCatchPresenter.beginConnectCamera(wifiRemoteIp, "SJ6PRO_009F71");
        } else {
            // Android Q and later take the branch below. Older versions connect if on camera Wi-Fi
            // and otherwise go straight to the settings prompt.
            if(Build.VERSION.SDK_INT >= (Build.VERSION_CODES.Q)){
                // Android Q上不主动扫描wifi弹出扫描二维码的提示框
                if(SJCamera.isConnectionCamWifi(this)){
                    PelviNoManager.initCamera(this);
                    // If initCamera leaves no camera, a short toast is shown and no dialog or
                    // connection starts.
                    if(!PelviNoManager.hasCamera()) {
                        ToastUtils.show(this, "Oh...");
                        return;
                    }
                    mProgressDialog.show();
                    WifiHelper.getInstance().bindProcessToWifi();
                    SJCamera camera = PelviNoManager.getCamera();
                    // Here the application context is passed, while the pre-Q branch passes the
                    // activity. The listener is this activity in both.
                    camera.connection(MyApplication.getContext(), CamConnectionActivity.this);
                }else{
                    // This is an exact, case-sensitive match on the manufacturer string. For these
                    // two makers the choice dialog is skipped: the process network binding is
                    // released and the settings prompt is shown.
                    if(Build.MANUFACTURER.equals("OPPO") || Build.MANUFACTURER.equals("OnePlus")) {
                        WifiHelper.getInstance().unBindProcessNetwork();
                        onNotConnectionToCameraWifi();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        // Item 0 is scanning a code and item 1 is manual connection. The which
                        // index below depends on this order.
                        builder.setItems(new String[]{getString(R.string.scan_code_connection), getString(R.string.manual_connection)},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            // 扫描二维码连接
                                            if(!PreferencesUtils.getBoolean(CamConnectionActivity.this, "SHOW_SCAN_TIPS", false)) {
                                                new XPopup.Builder(CamConnectionActivity.this).asCustom(new ScanCodeTipsDialog(CamConnectionActivity.this).setOnConfirmListener(new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        showScan();
                                                    }
                                                })).show();
                                            }else{
                                                showScan();
                                            }
                                        }else{
                                            // 手动连接wifi
                                            WifiHelper.getInstance().unBindProcessNetwork();
                                            // The binding is released before the settings prompt,
                                            // the same as in the manufacturer branch above.
                                            onNotConnectionToCameraWifi();
                                        }
                                    }
                                });
                        builder.show();
                    }
                }
            }else {
                if (SJCamera.isConnectionCamWifi(this)) {
                    PelviNoManager.initCamera(this);
                    if(!PelviNoManager.hasCamera()) {
                        ToastUtils.show(this, "Oh...");
                        return;
                    }
                    mProgressDialog.show();
                    WifiHelper.getInstance().bindProcessToWifi();
                    SJCamera camera = PelviNoManager.getCamera();
                    camera.connection(this, CamConnectionActivity.this);
                } else {
                    onNotConnectionToCameraWifi();
                }
            }
        }
    }

    private void showScan() {
        wifiBottomPopup = new WifiBottomPopup(this);
        wifiBottomPopup.setWifiConnectionListener(new WifiBottomPopup.WifiConnectionListener() {
            @Override
            public void onStartScan() {
                // Only QR codes are scanned, from the live camera rather than a chosen photo. The
                // result returns to onActivityResult under RC_SCAN_SCAN_DEFAULT_MODE.
                HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .setViewType(1)
                        .setPhotoMode(false)
                        .create();
                ScanUtil.startScan(CamConnectionActivity.this, RC_SCAN_SCAN_DEFAULT_MODE, options);

            }

            @Override
            public void onWifiConnected() {
                // Posted to the UI thread because the branches below show dialogs. runOnUiThread
                // runs it at once if already on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String wifiRemoteIp = PelviNoTools.getWifiRemoteIp(CamConnectionActivity.this);
                        // This is the same address and SSID test as in connect(), with the two
                        // addresses checked in the other order.
                        if (("192.168.1.1".equals(wifiRemoteIp) || "192.168.101.1".equals(wifiRemoteIp))
                                && PelviNoTools.getCurrentWifiSSID(CamConnectionActivity.this).contains("SJ6")) {
                            // iCatch camera，不走sjcam通用流程，改用icatchTech sdk
                            mProgressDialog.show();
                            ICatchPresenter iCatchPresenter = new ICatchPresenter(CamConnectionActivity.this, CamConnectionActivity.this);
                            iCatchPresenter.beginConnectCamera(wifiRemoteIp, "SJ6PRO_009F71");
                        }else{
                            // Runs the whole detection again, now on the newly joined network;
                            // connect() shows the progress dialog where a connection starts.
                            connect();
                        }
                    }
                });
            }
        });
        // Back, outside touches and dragging cannot dismiss the popup, so it stays until its own
        // code closes it.
        new XPopup.Builder(this).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(wifiBottomPopup)
                .show();
    }

    /**
     * Both notify methods do nothing when no scan popup has been created yet.
     */
    public void notifyLocationPermission(boolean isOk) {
        if(wifiBottomPopup != null) {
            wifiBottomPopup.notifyLocationPermission(isOk);
        }
    }

    public void notifyCameraPermission(boolean isOk) {
        if(wifiBottomPopup != null) {
            wifiBottomPopup.notifyCameraPermission(isOk);
        }
    }

    private void parseQrCodeResult(Intent data) {
        HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
        String originalValue;
        // The code text must hold '#'-separated fields, with the SSID in field 1 and the password
        // in field 2. For example, "x#MyCam#pw1" joins MyCam with pw1. Text without '#' or with
        // fewer than three fields is ignored.
        if (!TextUtils.isEmpty(scan.getOriginalValue())) {
            originalValue = scan.getOriginalValue();
            if(originalValue.contains("#")) {
                // split drops trailing empty strings, so "x#MyCam#" gives only two parts and is
                // ignored.
                String[] split = originalValue.split("#");
                if (split.length >= 3) {
                    String ssid = split[1];
                    String pass = split[2];
                    if(ssid != null && pass != null) {
                        if(wifiBottomPopup != null) {
                            // Any binding is released before the popup joins the scanned network.
                            // The popup's onWifiConnected then takes the flow onward.
                            WifiHelper.getInstance().unBindProcessNetwork();
                            wifiBottomPopup.connect(ssid, pass, null);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results of the scan request are parsed. super is still called for every
        // result.
        if(requestCode == RC_SCAN_SCAN_DEFAULT_MODE && resultCode == Activity.RESULT_OK && data != null) {
            parseQrCodeResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * OK opens the system Wi-Fi settings, and cancel just closes the dialog.
     */
    public void onNotConnectionToCameraWifi() {
        new AlertDialog.Builder(this).setMessage(R.string.check_wifi)
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();
    }

	@Override
	public void onConnectionToCameraSuccess(CameraInfoModel cameraInfoModel) {
        // The null check covers a call before connect() has created the dialog.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
		// Records that a camera has connected, as a stored true flag.
		PreferencesUtils.putBoolean(this, "CONNECT_CAMERA", true);
		Console.log("相机型号：" + cameraInfoModel.getCameraModel());
		// The model name "ICatch" opens ICatchControlActivity. Any other model is saved as the
		// model in use and routed by PelviNoManager. This screen closes in both cases.
		if(TextUtils.equals("ICatch", cameraInfoModel.getCameraModel())) {
			// 启动ICatch相机model
			Intent intent = new Intent(this, ICatchControlActivity.class);
			startActivity(intent);
		}else{
        	SJCamera.setUseCameraModel(this, cameraInfoModel.getCameraModel());
			PelviNoManager.jumpToControlActivity(this, cameraInfoModel);
			UMEvent.eventConnCameraSuccess(this, cameraInfoModel.getCameraModel());
		}
        // finish() runs after the next screen has been started in either branch.
        finish();
	}

    @Override
    public void onConnectionToCameraError() {
        // Unlike the success callback, this one switches to the UI thread before touching the
        // toast and the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(CamConnectionActivity.this, R.string.conn_cam_fail);
                if(mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied below, with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Request codes other than the location and camera ones are ignored.
        if(requestCode == RC_EXTERNAL_LOCATION) {
            notifyLocationPermission(true);
        }else if(requestCode == RC_CAMERA){
            notifyCameraPermission(true);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if(requestCode == RC_EXTERNAL_LOCATION) {
            notifyLocationPermission(false);
        }else if(requestCode == RC_CAMERA){
            notifyCameraPermission(false);
        }
    }
}
