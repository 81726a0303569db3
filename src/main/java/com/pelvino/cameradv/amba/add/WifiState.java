/*
 * listener() puts in a fresh NetworkCallback limited to WiFi transport, and unListener() takes it
 * off, so each instance has at most one callback registered. The system calls that callback off
 * the main thread, and mainHandler passes each change on to the listener.
 */
package com.pelvino.cameradv.amba.add;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the phone's WiFi and tells the listener, on the main thread, when a WiFi network comes
 * (true) or goes (false), with the network as text.
 */
public class WifiState {
    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback callback;

    public WifiState(Context context) {
        // The application context keeps this object from holding on to an activity.
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void listener(OnWifiStateListener listener) {
        // Any earlier callback is dropped first, so repeated calls do not leave old ones
        // registered.
        unListener();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // This also fires at registration for a WiFi network that is already up; the text
                // is the Network's toString.
                mainHandler.post(() -> listener.onWifiState(true, String.valueOf(network)));
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> listener.onWifiState(false, String.valueOf(network)));
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        connectivityManager.registerNetworkCallback(request, callback);
    }

    public void unListener() {
        if (callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    public interface OnWifiStateListener {
        void onWifiState(boolean connected, String message);
    }
}
