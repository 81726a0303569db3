package com.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/** Stand-in for WifiUtils' ConnectionSuccessListener, not the real library. */
public interface ConnectionSuccessListener {
    void success();

    void failed(@NonNull ConnectionErrorCode errorCode);
}
