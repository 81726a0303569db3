package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

/**
 * Stand-in for WifiUtils, not the real library: joins a WPA2 network through the platform
 * WifiManager (Android 9 and older, where apps may add networks) and reports, on the main thread,
 * success once the phone is on that SSID, or failure when it cannot add the network or the
 * timeout passes first.
 */
public class WifiUtils {

    private static final long POLL_MS = 500;

    private final WifiManager wifiManager;
    private String ssid;
    private String password;
    private long timeoutMillis = 30000;
    private ConnectionSuccessListener listener;

    private WifiUtils(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    public WifiUtils setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        if (!wifiManager.isWifiEnabled() && !wifiManager.setWifiEnabled(true)) {
            listener.failed(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        // The network is always set up as WPA-PSK from the password alone, with no scan first; the
        // WifiUtils library scans for the SSID and takes the security type from the scan result.
        config.preSharedKey = "\"" + password + "\"";
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            listener.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        wifiManager.reconnect();
        final long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && ("\"" + ssid + "\"").equals(info.getSSID())
                        && info.getSupplicantState() == SupplicantState.COMPLETED) {
                    listener.success();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    listener.failed(ConnectionErrorCode.TIMEOUT_OCCURRED);
                } else {
                    handler.postDelayed(this, POLL_MS);
                }
            }
        });
    }
}
