/*
 * Hosts the home screen, where a two-tab bar switches between two fragments held by a
 * FragmentNavigator and an icon opens the camera connection screen. Before it starts the device
 * tool and crash-report SDKs, it may show a privacy dialog. It skips starting them when
 * MyApplication has already done so and set isInitSdk. On each resume after the CONNECT_CAMERA
 * preference is set, it asks for media-read permission, and a grant tells the album fragment to
 * rescan local media.
 */
package com.pelvino.cameradv;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.utils.StatusBarUtil;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.utils.UMEvent;
import com.pelvino.cameradv.widget.FragmentNavigator;
import com.pelvino.cameradv.widget.PrivacyDialog;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;
import com.pelvino.cameradv.widget.adapter.HomeFragmentAdapter;
import com.tencent.bugly.crashreport.CrashReport;
import com.weapons18.api.W18DVToolApi;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements SimpleTabLinearLayout.TabSelectListener , EasyPermissions.PermissionCallbacks, View.OnClickListener{

    ImageView mIvConnect;
    private FragmentNavigator mFragmentNavigator;
    SimpleTabLinearLayout mTab;
    /**
     * Request code handed to EasyPermissions and echoed back to the callbacks below, which do not
     * branch on it.
     */
    private static final int RC_EXTERNAL_STORAGE = 360;
    /**
     * Asked for below API 33; from API 33 onResume switches to the media-specific pair in
     * EXTERNAL_STORAGE_PERMS33.
     */
    public static final String[] EXTERNAL_STORAGE_PERMS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] EXTERNAL_STORAGE_PERMS33 = new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The dialog appears only when PelviNoTools.isChina() holds and the PrivacyDialog
        // preference is still false; in every other case init runs at once.
        if (PelviNoTools.isChina() && !PreferencesUtils.getBoolean(this, "PrivacyDialog", false)) {
            // The SDKs wait for consent; accepting starts them, cancelling leaves the app.
            new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .asCustom(new PrivacyDialog(this).setOnPositiveListener(this::init)).show();
        } else {
            init();
        }
        ImmersionBar.with(this).transparentBar().init();
        Android15Utils.setNaviBarCompat(findViewById(R.id.fl_bottom));
        StatusBarUtil.setNavBarColor(this,getColor(R.color.home_main_color));
        mTab = findViewById(R.id.tab);
        mIvConnect = findViewById(R.id.iv_connect);
        mIvConnect.setOnClickListener(this);
        // The navigator places fragments from HomeFragmentAdapter into ff_container and receives
        // the same bundle that its onSaveInstanceState writes into.
        mFragmentNavigator = new FragmentNavigator(getSupportFragmentManager(), new HomeFragmentAdapter(), R.id.ff_container);
        mFragmentNavigator.onCreate(savedInstanceState);
        mTab.setTabSelectListener(this);
        mTab.setSelectTabForIndex(0);

    }

    /**
     * Starts the tool and crash-report SDKs unless MyApplication.onCreate already did and set
     * isInitSdk; it is called directly from onCreate or from the privacy dialog's positive button.
     */
    private void init()
    {
        if(!MyApplication.isInitSdk)
        {
            W18DVToolApi.initTool(this);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mFragmentNavigator != null) {
            mFragmentNavigator.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onClick(View v) {
        // Only mIvConnect registers this listener, so any click here opens the camera connection
        // screen.
        startActivity(new Intent(this, CamConnectionActivity.class));
    }

    @Override
    public void onTabSelect(View tabView) {
        int index;
        // The album tab maps to fragment 0 and any other tab view maps to fragment 1.
        if (tabView.getId() == R.id.iv_tab_album) {
            index = 0;
        }
        else{
            index = 1;
        }
        mFragmentNavigator.showFragment(index);
    }

    //友盟统计
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        UMEvent.onResume(this);
        // Permission is requested only once CONNECT_CAMERA is true, and it is asked again on every
        // resume while still missing.
        if (PreferencesUtils.getBoolean(this, "CONNECT_CAMERA", false)) {
            String[] perms = EXTERNAL_STORAGE_PERMS;
            if (Build.VERSION.SDK_INT >= 33) {
                perms = EXTERNAL_STORAGE_PERMS33;
            }
            if (EasyPermissions.hasPermissions(this, perms)) {
                //有读写SD卡权限
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.local_media_permission), RC_EXTERNAL_STORAGE, perms);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMEvent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the result and calls onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Slot 0 is the album; the instanceof check also rejects a null fragment.
        Fragment albumFragment = mFragmentNavigator.getFragment(0);
        if (albumFragment instanceof AlbumFragment) {
            AlbumFragment fragment = (AlbumFragment)albumFragment;
            fragment.noticeScanMedia();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial reuses the rationale string as a toast and does not ask again.
        ToastUtils.show(this, R.string.local_media_permission);
    }
}
