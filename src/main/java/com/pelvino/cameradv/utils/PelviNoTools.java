package com.pelvino.cameradv.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.pelvino.cameradv.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class PelviNoTools {

    /** System property that points every camera/server address at another host (tests, runs). */
    public static final String CAMERA_HOST_PROPERTY = "cameradv.camera.host";

    /** BuildConfig.REGION_TYPE of the build made for mainland China. */
    public static final int REGION_CHINA = 1;

    /** Gateways of the camera families that need nothing more than the gateway to be known. */
    private static final String[] CAMERA_GATEWAYS = {"192.168.42.1", "192.168.1.254", "192.168.100.1"};
    /** iCatch gateways; they count only with an SSID holding "SJ6", as in CamConnectionActivity. */
    private static final String[] ICATCH_GATEWAYS = {"192.168.1.1", "192.168.101.1"};

    /**
     * The build for mainland China (REGION_TYPE 1) holds the SDKs back until the privacy dialog is
     * accepted and shows the policy and agreement rows.
     */
    public static boolean isChina() {
        return BuildConfig.REGION_TYPE == REGION_CHINA;
    }

    /**
     * The host the code should contact for codeHost: the cameradv.camera.host property when it
     * is set, else codeHost itself.
     */
    public static String cameraHost(String codeHost) {
        String host = System.getProperty(CAMERA_HOST_PROPERTY);
        return TextUtils.isEmpty(host) ? codeHost : host.trim();
    }

    /**
     * versionName of the installed package, or the build's VERSION_NAME when it has none.
     */
    public static String getAPPVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && !TextUtils.isEmpty(info.versionName)) {
                return info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Whether the phone's WiFi gateway is a camera: one of the camera addresses (as mapped by
     * cameraHost), or an iCatch address on an "SJ6" network.
     */
    public static boolean isConnectionCam(Context context) {
        String gateway = getWifiRemoteIp(context);
        if (TextUtils.isEmpty(gateway)) {
            return false;
        }
        for (String host : CAMERA_GATEWAYS) {
            if (gateway.equals(cameraHost(host))) {
                return true;
            }
        }
        for (String host : ICATCH_GATEWAYS) {
            if (gateway.equals(cameraHost(host)) && getCurrentWifiSSID(context).contains("SJ6")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The WiFi gateway (the camera when the phone is on a camera's network) as dotted text, or ""
     * when WiFi gives none.
     */
    public static String getWifiRemoteIp(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return "";
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return "";
        }
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * SSID of the current WiFi without the quotes Android adds, or "" when unknown.
     */
    public static String getCurrentWifiSSID(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return "";
        }
        String ssid = info.getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads the whole stream as UTF-8 and closes it.
     */
    public static String inputStreamToString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            inputStream.close();
        }
    }

    /**
     * The number in str (surrounding blanks ignored), or defaultValue when str is empty or not
     * an int.
     */
    public static int strToInt(String str, int defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The text between the first start tag and the end tag after it, e.g. the reply
     * {@code <Cmd>3016</Cmd>} with the tags {@code <Cmd>} and {@code </Cmd>} gives "3016"; "" when
     * the text or either tag is missing.
     */
    public static String subStr(String str, String start, String end) {
        if (str == null || start == null || end == null) {
            return "";
        }
        int from = str.indexOf(start);
        if (from < 0) {
            return "";
        }
        from += start.length();
        int to = str.indexOf(end, from);
        if (to < 0) {
            return "";
        }
        return str.substring(from, to);
    }

    /**
     * Parses str as an int (the camera's numeric reply fields); 0 when empty or not a number.
     */
    public static int str2Int(String str) {
        return strToInt(str, 0);
    }

    /**
     * Parses str as a long (the camera's sizes); 0 when empty or not a number.
     */
    public static long str2Long(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** DhcpInfo and WifiInfo keep addresses as little-endian ints. */
    static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
