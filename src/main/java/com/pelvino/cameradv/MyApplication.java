/*
 * Keeps a static application context and a shared Handler, and starts the device tool and
 * crash-report SDKs at launch, except when PelviNoTools.isChina() holds, where they start here
 * only if privacy consent is already stored.
 */
package com.pelvino.cameradv;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.tencent.bugly.crashreport.CrashReport;
import com.weapons18.api.W18DVToolApi;

public class MyApplication extends MultiDexApplication {
    private static Context mContext;
    public static final Handler appHandler = new Handler();
    /**
     * Set true only in the consent branch below; MainActivity.init reads it to avoid starting the
     * SDKs a second time.
     */
    public static Boolean isInitSdk=false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        if (PelviNoTools.isChina()){
            // SDKs are only initialised once the privacy dialog has been accepted
            if (PreferencesUtils.getBoolean(this, "PrivacyDialog", false)) {
                isInitSdk = true;
                W18DVToolApi.initTool(this);
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            }
        }else {
            // Outside the isChina case no consent check applies, so the SDKs start on every
            // launch.
            W18DVToolApi.initTool(this);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }
    public static Context getContext() {
        return mContext;
    }
    public static Handler getHandler() {
        return appHandler;
    }

}
