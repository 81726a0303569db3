/*
 * Launches MainActivity from the package's launch intent and walks the app's first screens. The
 * first test accepts the privacy dialog and checks which fragment is visible before and after
 * tapping the settings tab. It also checks that connect starts CamConnectionActivity. The second
 * test fakes the Wi-Fi state with Robolectric shadows and points the app at SimCamera on localhost
 * through a system property, then follows each started intent from connect to
 * ICatchControlActivity. tearDown clears that property so it does not reach other tests in the
 * same JVM.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.pelvino.cameradv.widget.PreferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;

/** The start: launcher to home, the tab bar, and from home through connect to a control screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        System.clearProperty("cameradv.camera.host");
    }

    private MainActivity startHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is no longer MainActivity, since MainActivity is
        // then built directly.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is; the checks
     * rely on only the current tab being visible.
     */
    private static Fragment shown(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeAsksForConsentShowsTheAlbumSwitchesTabsAndOpensTheConnectScreen() {
        MainActivity home = startHome();
        // China region: the consent dialog comes first; Agree stores the consent.
        home.getWindow().getDecorView().findViewById(R.id.action_confirm).performClick();
        assertTrue(PreferencesUtils.getBoolean(app, "PrivacyDialog", false));
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(shown(fm) instanceof AlbumFragment);

        ((android.view.View) home.findViewById(R.id.iv_tab_settings).getParent()).performClick();
        // The tab switch is finished through the main looper, so it runs before the visible
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(fm) instanceof PreferenceFragment);

        home.findViewById(R.id.iv_connect).performClick();
        // getNextStartedActivity only returns the recorded intent; Robolectric does not start the
        // connect screen.
        assertEquals(CamConnectionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromHomeThroughConnectToTheICatchControlScreen() throws Exception {
        System.setProperty("cameradv.camera.host", "127.0.0.1");
        // Brings SimCamera back to its starting state so that an earlier test's session does not
        // carry over.
        SimCamera.reset();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // Packs the bytes 192, 168, 1, 1 from the low byte up, the order DhcpInfo uses for IPv4
        // addresses.
        dhcp.gateway = 192 | 168 << 8 | 1 << 16 | 1 << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The quotes match the form getSSID reports, and COMPLETED marks the association as
        // finished.
        shadowOf(info).setSSID("\"SJ6LEGEND_01\"");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);

        MainActivity home = startHome();
        home.findViewById(R.id.iv_connect).performClick();
        Intent toConnect = shadowOf(home).getNextStartedActivity();
        // The recorded intent is not started for the test, so the next activity is built from it
        // to carry its extras over.
        CamConnectionActivity connect = Robolectric.buildActivity(CamConnectionActivity.class, toConnect).setup().get();
        connect.findViewById(R.id.btn_connrction).performClick();

        ShadowActivity shadow = shadowOf(connect);
        // Polls at most 100 times 50 ms, about 5 s, idling the main looper each round so that
        // posted results are delivered; if nothing starts, getNextStartedActivity returns null and
        // the next line throws.
        for (int i = 0; i < 100 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent toControl = shadow.getNextStartedActivity();
        assertEquals(ICatchControlActivity.class.getName(), toControl.getComponent().getClassName());
        ICatchControlActivity control = Robolectric.buildActivity(ICatchControlActivity.class, toControl).setup().get();
        // isShown is true only when the view and all its ancestors are visible and attached.
        assertTrue(control.findViewById(R.id.rl_root).isShown());
    }
}
