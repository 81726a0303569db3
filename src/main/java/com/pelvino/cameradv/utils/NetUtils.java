package com.pelvino.cameradv.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtils {

    /**
     * The WiFi gateway; same as PelviNoTools.getWifiRemoteIp.
     */
    public static String getWifiRemoteIp(Context context) {
        return PelviNoTools.getWifiRemoteIp(context);
    }

    /**
     * This phone's address on the WiFi network as dotted text, or "" when it has none.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = PelviNoTools.getWifiManager(context);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getIpAddress() == 0) {
            return "";
        }
        return PelviNoTools.intToIp(info.getIpAddress());
    }

    /**
     * Turns the phone's WiFi off (a reset camera restarts its network). Android 10 and later
     * refuse this to ordinary apps, so there it does nothing.
     */
    public static void shutdownWifi(Context context) {
        WifiManager wifiManager = PelviNoTools.getWifiManager(context);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }
}
