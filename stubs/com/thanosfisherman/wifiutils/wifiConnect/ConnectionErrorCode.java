package com.thanosfisherman.wifiutils.wifiConnect;

/** Stand-in for WifiUtils' ConnectionErrorCode, not the real library: why a connection failed. */
public enum ConnectionErrorCode {
    COULD_NOT_ENABLE_WIFI,
    COULD_NOT_CONNECT,
    TIMEOUT_OCCURRED
}
