/*
 * Joins the phone to a camera's Wi-Fi and binds the app's process traffic to it, as a lazily
 * created singleton holding WifiManager and ConnectivityManager from the application context. On
 * Android 10 and later, connectWifi adds a network suggestion and a specific network request; two
 * seconds after the network appears, ConnectResultRunnable checks the camera link, records the
 * network and binds the process. On older versions the WifiUtils library connects and the last
 * Wi-Fi network found is recorded. bindProcessToWifi binds to that recorded network, or else
 * searches for any Wi-Fi network, while clearCodeNetWork and unBindProcessNetwork reset the shared
 * fields; a scan result cache is also kept.
 */
package com.pelvino.cameradv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.pelvino.cameradv.MyApplication;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.icatch.AppLog;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance; the
     * instance holds only services taken from the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WifiHelper helper;
    /**
     * Replaced wholesale by updateScanResult; getScanResults hands out this same list object, not
     * a copy.
     */
    private final List<ScanResult> scanResults = new ArrayList<>();
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /**
     * Guards only the search branch of bindProcessToWifi; once true, that branch stops rebinding
     * until unBindProcessNetwork resets it.
     */
    private boolean isBindToWifi = false;
    /**
     * Set by either connectWifi path; when non-null, bindProcessToWifi binds to it directly
     * instead of searching.
     */
    private Network wifiNetwork;
    /**
     * Assigned only when the search finds a Wi-Fi network and cleared only by
     * unBindProcessNetwork, so an earlier match survives later failed searches.
     */
    private Network currentConnectWifiNetWork;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * 40 000 ms, used both as the network request timeout and the WifiUtils connect timeout.
     */
    private static final int TIMEOUT = 40000;



    private WifiHelper() {
        wifiManager = (WifiManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Any exception while constructing is swallowed, in which case this returns null.
     */
    public static WifiHelper getInstance() {
        try {
            if (helper == null) {
                synchronized (WifiHelper.class) {
                    if (helper == null) {
                        helper = new WifiHelper();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return helper;
    }


    public void updateScanResult(List<ScanResult> scanResult) {
        // An empty list keeps the previous results; a null list throws NullPointerException here.
        if (scanResult.size() == 0) return;
        scanResults.clear();
        scanResults.addAll(scanResult);
    }

    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public Network getWifiNetwork() {
        return wifiNetwork;
    }


    public void connectWifi(final String ssid, final String password,final String bssid, final ConnectionCallBack callBack, Handler handler) {
        // Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppLog.e("二维码扫描","wifi连接====ssid="+ssid+" password=***"+" bssid="+bssid  + " handler="+handler);
            WifiNetworkSuggestion suggestion = new WifiNetworkSuggestion.Builder()
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build();
            List<WifiNetworkSuggestion> list = new ArrayList<>();
            list.add(suggestion);
            // Registers the SSID as a WPA2 suggestion before the specific request below.
            wifiManager.addNetworkSuggestions(list);
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
            if(null!=bssid){
                // The BSSID is optional; MacAddress.fromString throws IllegalArgumentException on
                // malformed text.
                builder.setBssid(MacAddress.fromString(bssid));
            }
            WifiNetworkSpecifier wifiNetworkSpecifier = builder
                    .setSsid(ssid)
                    .setWpa2Passphrase(password)
                    .build();
            // Asks only for a Wi-Fi network matching the specifier that is trusted and not
            // restricted.
            NetworkRequest request =
                    new NetworkRequest.Builder()
                            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                            .setNetworkSpecifier(wifiNetworkSpecifier)
                            .build();

            // Each call replaces this field, so unregisterProcessNetwork can only release the most
            // recent request.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    AppLog.e("二维码扫描","wifi可用");
                    // Waits 2000 ms before verifying, and passes this callback so the runnable can
                    // unregister it if binding fails.
                    handler.postDelayed(new ConnectResultRunnable(ssid, password,network,wifiManager ,connectivityManager, this, callBack), 2000);
                }
                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    AppLog.e("二维码扫描","wifi不可用或者用户点了取消");
                    // Reached when the 40 s timeout passes or the user cancels the system prompt.
                    callBack.onConnectFail();
                }
            };
            // Callbacks are delivered on the caller's handler, so the handler's thread also runs
            // ConnectResultRunnable.
            connectivityManager.requestNetwork(request, networkCallback, handler, TIMEOUT);
        } else {
            WifiUtils.withContext(MyApplication.getContext().getApplicationContext())
                    .connectWith(ssid, password)
                    .setTimeout(TIMEOUT)
                    .onConnectionResult(new ConnectionSuccessListener() {
                        @Override
                        public void success() {
                            ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            Network[] networks = manager.getAllNetworks();
                            // No break, so with several Wi-Fi networks the last one listed is
                            // kept.
                            for (Network nw : networks) {
                                NetworkInfo networkInfo = manager.getNetworkInfo(nw);
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                                        || networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                                    wifiNetwork = nw;
                                }
                            }
                            // Passes the caller's bssid through unchanged, possibly null, whereas
                            // the Android 10 path reads it from the live connection.
                            callBack.onConnectSuccess(ssid,password,bssid);
                        }

                        @Override
                        public void failed(@NonNull ConnectionErrorCode e) {
                            callBack.onConnectFail();//连接不成功
                        }
                    })
                    .start();
        }
    }


    /**
     * True only when the default network uses cellular transport; no active network or no
     * capabilities gives false.
     */
    public boolean isMobileDataEnabled() {
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return false;
    }

    public void unregisterProcessNetwork() {
        if (connectivityManager != null && networkCallback != null) {
            // Clearing the field afterwards makes a second call do nothing.
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }

    }

    public void bindProcessToWifi() {
        // Two branches: a recorded network is bound on every call without consulting isBindToWifi;
        // otherwise the first network with Wi-Fi transport is searched for.
        if (wifiNetwork == null) {

            Network[] networks = connectivityManager.getAllNetworks();
            for (Network nw : networks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(nw);
                AppLog.e("网络连接","手动连接-------capabilities====="+capabilities);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    currentConnectWifiNetWork = nw;
                    AppLog.e("网络连接","当前网支持wifi传输");
                    break;
                }
            }
            if (currentConnectWifiNetWork != null) {
                AppLog.e("网络连接","手动链接----绑定指定的wifi网络====netWork====" + currentConnectWifiNetWork);
                if (!isBindToWifi) {
                    if (connectivityManager.bindProcessToNetwork(currentConnectWifiNetWork)) {
                        AppLog.e("网络连接","手动连接-------绑定指定的wifi网络成功");
                        isBindToWifi = true;
                    }else {
                        AppLog.e("网络连接","手动连接-------绑定指定的wifi网络失败");
                    }
                }
            }
        } else {
            AppLog.e("网络连接","扫码连接----绑定指定的wifi网络=======netWork===" + this.wifiNetwork);
            // This branch leaves isBindToWifi unchanged.
            connectivityManager.bindProcessToNetwork(wifiNetwork);
        }
        AppLog.e("网络连接","当前连接wifi的网关地址:"+ NetUtils.getWifiRemoteIp(MyApplication.getContext()));
    }

    /**
     * Dropping only wifiNetwork sends the next bindProcessToWifi down the search branch.
     */
    public void clearCodeNetWork(){
        if (wifiNetwork != null) {
            wifiNetwork = null;
        }
        AppLog.e("网络连接","用户进行了网络切换===就是用户进行手动连接");

    }

    public void unBindProcessNetwork() {
        AppLog.e("网络连接","解除绑定网络");
        ConnectivityManager cm = (ConnectivityManager)MyApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The binding is cleared only while some network is active, but all three fields below are
        // reset either way.
        if (cm.getActiveNetwork() != null) cm.bindProcessToNetwork(null);
        isBindToWifi = false;
        currentConnectWifiNetWork = null;
        wifiNetwork = null;
    }

    public String getNetworkIPAddress() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network boundNetwork = cm.getActiveNetwork();
        if (boundNetwork != null) {
            try {
                // Resolves the host name "wifi" through the active network; no active network or a
                // failed lookup gives null.
                return boundNetwork.getByName("wifi").getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Receives the outcome of connectWifi; success carries the SSID, password and BSSID.
     */
    public interface ConnectionCallBack {
        void onConnectSuccess(String targetSSID, String targetPwd,String bssid);

        void onConnectFail();


    }

    /**
     * An inner class, so run can write the enclosing helper's wifiNetwork and networkCallback.
     */
    class ConnectResultRunnable implements Runnable {
        private final String ssid;
        private final String password;
        private final WifiManager wifiManager;
        private final ConnectivityManager connectivityManager;
        private final ConnectivityManager.NetworkCallback networkCallback;
        private final ConnectionCallBack connectionCallBack;
        private final Network network;

        ConnectResultRunnable(String ssid,String password, Network network,WifiManager wifiManager, ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback, ConnectionCallBack connectionCallBack) {
            this.ssid = ssid;
            this.password = password;
            this.network =  network;
            this.wifiManager = wifiManager;
            this.connectivityManager = connectivityManager;
            this.networkCallback = networkCallback;
            this.connectionCallBack = connectionCallBack;
        }

        @Override
        public void run() {
            if (!SJCamera.isConnectionCamWifi(MyApplication.getContext())) {
                // Fails before any field changes, leaving the network request registered.
                connectionCallBack.onConnectFail();
                return;
            }
            // The BSSID comes from the current connection rather than from the caller.
            final String bssid = wifiManager.getConnectionInfo().getBSSID();
            // Recorded before binding, so it stays set even if binding fails.
            wifiNetwork = network;
            for (Network nw : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(nw);
                if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
                    networkInfo.getTypeName().equalsIgnoreCase("MOBILE");
                }
            }
            AppLog.e("二维码","准备开始连接");
            if (connectivityManager.bindProcessToNetwork(wifiNetwork)) {
                // On success the request stays registered until unregisterProcessNetwork releases
                // it.
                connectionCallBack.onConnectSuccess(ssid,password,bssid);
            } else {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                // Clears the field only if it still refers to this request, so a newer request
                // started meanwhile stays releasable.
                if (WifiHelper.this.networkCallback == networkCallback) WifiHelper.this.networkCallback = null;
                connectionCallBack.onConnectFail();
            }
        }
    }
}
