/*
 * A bottom-sheet popup that takes the user through connecting to a camera's Wi-Fi once four things
 * hold: fine-location permission, Wi-Fi on, the GPS provider on and camera permission. If any is
 * missing, onCreate shows a panel of switches that open system settings or request permissions.
 * The host activity reports permission results through notifyLocationPermission and
 * notifyCameraPermission, and window visibility changes refresh the switches after the user
 * returns from settings. When all four hold, scanWifi removes the panel and tells the listener to
 * start scanning. The host then calls connect, which shows a progress panel and hands the
 * credentials to WifiHelper; on success it saves them and dismisses, and on failure it shows tips
 * and a manual-connection route.
 */
package com.pelvino.cameradv.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelvino.cameradv.CamConnectionActivity;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.WifiHelper;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Every click in the popup's panels is routed to this single onClick, which dispatches by view id.
 */
public class WifiBottomPopup extends BottomPopupView implements View.OnClickListener {
    /**
     * Preference keys for the credentials of the last successful connection; the BSSID is saved
     * under a key built from the SSID instead.
     */
    private static final String WIFI_SSID = "WIFI_SSID";
    private static final String WIFI_PASSWORD = "WIFI_PASSWORD";
    private static final String WIFI_BSSID = "WIFI_BSSID";
    /**
     * Views of the connecting panel, assigned by showConnectingView and then updated by connect
     * and its failure callback.
     */
    View connectWifiView;
    FrameLayout frameLayout;
    LinearLayout loadingLayout;
    AppCompatTextView wifiSsidTextView;
    ProgressBar progressBar;
    private final WifiManager wifiManager;
    private final LocationManager locationManager;

    private WifiConnectionListener wifiConnectionListener;
    private final String curSSID = null;
    /**
     * Credentials of the latest connect call, kept so the manual-connection panel can show them;
     * empty strings until connect runs.
     */
    private String wifiSsid = "";
    private String wifiPassword = "";
    private final List<ScanResult> mData = new ArrayList<>();

    /**
     * Both managers come from the application context and are queried again on every prerequisite
     * check.
     */
    public WifiBottomPopup(Context context) {
        super(context);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * May stay null; every call on it below is null-checked.
     */
    public void setWifiConnectionListener(WifiConnectionListener wifiConnectionListener) {
        this.wifiConnectionListener = wifiConnectionListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every panel is added into this container on top of earlier ones; only the permissions
        // panel is ever removed.
        frameLayout = findViewById(R.id.container);
        loadingLayout = findViewById(R.id.loading_layout);
        findViewById(R.id.actionClose).setOnClickListener(this);
        // The negation of hasAllPermission; when all four prerequisites already hold, no
        // permissions panel is built and the switch fields stay null.
        if (!(EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && wifiManager.isWifiEnabled() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                || !EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            permissionsView = LayoutInflater.from(getContext()).inflate(R.layout.permissions_check_layout, null);
            frameLayout.addView(permissionsView);
            switchWifi = permissionsView.findViewById(R.id.wifiSwitch);
            switchGps = permissionsView.findViewById(R.id.gpsSwitch);
            switchLocation = permissionsView.findViewById(R.id.locationSwitch);
            switchCamera = permissionsView.findViewById(R.id.cameraSwitch);
            switchWifi.setChecked(wifiManager.isWifiEnabled());
            switchGps.setChecked(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            switchLocation.setChecked(EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
            switchCamera.setChecked(EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA));
            // The location switch gets no click listener; initEvent gives it a checked-change
            // listener that drives the permission dialog.
            switchWifi.setOnClickListener(this);
            switchGps.setOnClickListener(this);
            switchCamera.setOnClickListener(this);
            initEvent();
        }
    }

    /**
     * Lets the host check the same four prerequisites that onCreate and scanWifi test.
     */
    public boolean hasAllPermission() {
        return (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && wifiManager.isWifiEnabled() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                && EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA);
    }

    /**
     * Called by the host after a location permission result; scanWifi then checks all four
     * prerequisites again, so the panel stays while anything is still missing.
     */
    public void notifyLocationPermission(boolean isOk) {
        this.switchLocation.setChecked(isOk);
        scanWifi();
    }

    public void notifyCameraPermission(boolean isOk) {
        this.switchCamera.setChecked(isOk);
        scanWifi();
    }

    /**
     * A fresh panel is inflated on each call and stacked over whatever is already in the
     * container.
     */
    private void showConnectingView() {
        connectWifiView = LayoutInflater.from(getContext()).inflate(R.layout.connect_wifi_layout, null);
        wifiSsidTextView = connectWifiView.findViewById(R.id.wifiSsid);
        progressBar = connectWifiView.findViewById(R.id.progressBar);
        errorView = connectWifiView.findViewById(R.id.errorView);
        connectTipsView = connectWifiView.findViewById(R.id.connectTipsView);
        actionToWifi = connectWifiView.findViewById(R.id.actionConnectByUser);
        actionToWifi.setOnClickListener(this);
        frameLayout.addView(connectWifiView);
    }

    /**
     * Returns silently unless location permission, Wi-Fi and GPS are all on; camera permission is
     * not checked here.
     */
    public void connect(String ssid, String password, String bssid) {
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) || !wifiManager.isWifiEnabled() || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            return;
        showConnectingView();
        this.wifiSsid = ssid;
        this.wifiPassword = password;
        if (wifiSsidTextView != null) wifiSsidTextView.setText(ssid);
        if (errorView != null) errorView.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (connectTipsView != null) connectTipsView.setText(R.string.connecting_to_wifi);
        // The view's Handler is passed along with the callback.
        WifiHelper.getInstance().connectWifi(ssid, password, bssid, new WifiHelper.ConnectionCallBack() {
            @Override
            public void onConnectSuccess(String ssid, String pwd, String bssid) {
                PreferencesUtils.putString(getContext(), WIFI_SSID, ssid);
                PreferencesUtils.putString(getContext(), WIFI_PASSWORD, pwd);
                // A BSSID for SSID "CAM_01" is stored under the key "CAM_01_bssid".
                if (bssid != null) PreferencesUtils.putString(getContext(), ssid + "_bssid", bssid);
                // The listener is notified only after the popup has finished dismissing.
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (wifiConnectionListener != null) wifiConnectionListener.onWifiConnected();
                    }
                });
            }

            @Override
            public void onConnectFail() {
                // Hides the spinner and reveals the error icon and the manual-connection action
                // that opens the manual panel in onClick.
                progressBar.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                actionToWifi.setVisibility(View.VISIBLE);
                connectTipsView.setText(getContext().getString(R.string.connect_fail) + "\n" +
                        getContext().getString(R.string.please_confirm_that_the_camera_wifi_can_be_searched_in_the_mobile_phone_wifi_settings) + "\n" +
                        getContext().getString(R.string.remove_the_camera_wifi_in_the_phone_wifi_settings_and_then_scan_the_qr_code_to_connect_again) + "\n" +
                        getContext().getString(R.string.restart_the_camera_and_turn_on_the_wifi_again_then_scan_the_qr_code_to_connect));
            }
        }, getHandler());
    }

    /**
     * Set once scanWifi has passed its checks, so later visibility changes do not start another
     * scan.
     */
    private boolean isNotifyScan = false;

    /**
     * Does nothing while any prerequisite is missing, which leaves the permissions panel in place.
     */
    private void scanWifi() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && wifiManager.isWifiEnabled() && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            isNotifyScan = true;
            if (permissionsView != null) {
                frameLayout.removeView(permissionsView);
            }
            if (wifiConnectionListener != null) wifiConnectionListener.onStartScan();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.e("丢雷", "onWindowVisibilityChanged = isWifiEnabled=" + visibility + "|||" + isNotifyScan);
        // The window becomes visible again when the user returns from system settings, so the
        // Wi-Fi and GPS switches are synced to the real state.
        if (visibility == View.VISIBLE) {
            if (switchWifi != null)
                switchWifi.setChecked(wifiManager.isWifiEnabled());
            if (switchGps != null)
                switchGps.setChecked(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            // An existing camera connection skips scanning entirely and reports success straight
            // away.
            if (PelviNoTools.isConnectionCam(getContext())) {
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (wifiConnectionListener != null)
                            wifiConnectionListener.onWifiConnected();
                    }
                });
            } else if ((EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) && wifiManager.isWifiEnabled() &&
                    locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) && !isNotifyScan) {
                scanWifi();
                isNotifyScan = true;
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // The height is 60% of the screen; on a 2000-pixel screen that gives 1200 pixels.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.6f);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 60% of screen height as getMaxHeight.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * 0.6f);
    }

    private AlertDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionClose:
                dismiss();
                break;
            // Tapping toggles the switch, but it only opens settings; onWindowVisibilityChanged
            // later resets it to the real Wi-Fi state.
            case R.id.wifiSwitch: {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                getContext().startActivity(intent);
                break;
            }
            case R.id.gpsSwitch: {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getContext().startActivity(intent);
                break;
            }
            case R.id.cameraSwitch: {
                // Requires the popup's context to be an Activity; the result reaches it under
                // RC_CAMERA, and the host then calls notifyCameraPermission.
                EasyPermissions.requestPermissions((Activity) getContext(), getContext().getString(R.string.the_app_needs_to_access_the_camera_to_scan_the_qr_code), CamConnectionActivity.RC_CAMERA,
                        Manifest.permission.CAMERA);
                break;
            }
            case R.id.actionConnectByUser: {
                // Shows the SSID and password from the latest connect call so the user can enter
                // them in system settings.
                View manualConnectionView = LayoutInflater.from(getContext()).inflate(R.layout.manual_connection_layout, null);
                frameLayout.addView(manualConnectionView);
                ((TextView) manualConnectionView.findViewById(R.id.ssidTextView)).setText(wifiSsid);
                ((TextView) manualConnectionView.findViewById(R.id.passwordTextView)).setText(wifiPassword);
                AppCompatButton btnOpenSetting = manualConnectionView.findViewById(R.id.btnOpenSetting);
                btnOpenSetting.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        getContext().startActivity(intent);
                        // The popup is dismissed without notifying the listener.
                        dismiss();
                    }
                });
                break;
            }
        }
    }

    /**
     * Stays null unless onCreate found a missing prerequisite.
     */
    View permissionsView;

    AppCompatImageView errorView;
    AppCompatCheckBox checkBox;
    AppCompatTextView connectTipsView;
    AppCompatButton connectButton;
    AppCompatTextView actionToWifi;
    AppCompatEditText passwordEditText;
    View inputPasswordView;
    SwitchCompat switchWifi;
    SwitchCompat switchGps;
    SwitchCompat switchLocation;
    SwitchCompat switchCamera;

    /**
     * Only called from onCreate after the permissions panel has assigned switchLocation.
     */
    private void initEvent() {
        switchLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener is detached while it handles a change, so its own setChecked calls
                // do not re-enter it, and it is reattached at the end.
                switchLocation.setOnCheckedChangeListener(null);
                if (isChecked) {
                    // If the permission is already granted, turning the switch on needs no dialog.
                    if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Only the most recent dialog is kept, so onDestroy can dismiss it.
                        dialog = new AlertDialog.Builder(getContext())
                                .setTitle(getContext().getString(R.string.hint))
                                .setMessage(getContext().getString(R.string.location_permission_tips))
                                .setPositiveButton(getContext().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The result reaches the activity under
                                        // RC_EXTERNAL_LOCATION, and the host is then expected to
                                        // call notifyLocationPermission.
                                        EasyPermissions.requestPermissions((Activity) getContext(), getContext().getString(R.string.location_permission_tips),
                                                CamConnectionActivity.RC_EXTERNAL_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION);
                                    }
                                }).setNegativeButton(getContext().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Runs after the listener has been reattached, so this
                                        // goes through the else branch, which syncs the switch to
                                        // the real permission again.
                                        switchLocation.setChecked(false);
                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Back or an outside tap resyncs the switch as Cancel does.
                                        switchLocation.setChecked(false);
                                    }
                                }).show();
                    }
                } else {
                    // Unchecking cannot revoke a permission, so the switch snaps back: if the
                    // permission is granted it turns on again, and if not it stays off.
                    switchLocation.setChecked(EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
                }
                switchLocation.setOnCheckedChangeListener(this);
            }
        });
    }

    /**
     * Dismisses a pending permission dialog so it does not outlive the popup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * onStartScan fires once all four prerequisites hold; onWifiConnected fires after the popup
     * has dismissed following a successful connection or a detected camera connection.
     */
    public interface WifiConnectionListener {

        void onStartScan();

        void onWifiConnected();
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain the container, loading_layout and actionClose views that
        // onCreate looks up.
        return R.layout.wifi_bottom_popup_layout;
    }

}
