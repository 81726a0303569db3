/*
 * Drives CamConnectionActivity's connect button under Robolectric with faked WiFi, connectivity
 * and permission state. onWifi sets the phone's gateway and SSID, and the tests show these choose
 * the route. One gateway gives an AllWinCameraV2 and the control screen. The iCatch gateway with
 * an SJ6 network goes through SimCamera to ICatchControlActivity. Any other network opens a choice
 * between the scan route and the manual route. The scan route runs ScanKitActivity from the
 * screen's result request and then reports a joined network through the registered callback. setUp
 * sends camera connections to loopback through a system property, and tearDown releases
 * PelviNoManager so no camera leaks into the next test.
 */
package com.pelvino.cameradv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.icatchtek.sim.SimCamera;
import com.pelvino.cameradv.allwinner.AllWinCameraV2;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.utils.PreferencesUtils;
import com.weapons18.api.W18DVToolApi;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** The connect screen: the camera family, iCatch, the scan and manual routes. */
@RunWith(RobolectricTestRunner.class)
public class CamConnectionActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Its Robolectric shadow is what onWifi writes the gateway, SSID and connection state into.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    @Before
    public void setUp() {
        // The camera host is read from this property; the iCatch test checks that SimCamera saw
        // exactly this host.
        System.setProperty("cameradv.camera.host", "127.0.0.1");
        W18DVToolApi.initTool(app);
    }

    @After
    public void tearDown() {
        // Clears the manager's camera so hasCamera() in the next test reflects only that test's
        // connects.
        PelviNoManager.release();
        System.clearProperty("cameradv.camera.host");
    }

    /**
     * Fakes the phone being associated with a WiFi network whose DHCP gateway and SSID are those
     * given.
     */
    private void onWifi(String gateway, String ssid) {
        DhcpInfo dhcp = new DhcpInfo();
        String[] octets = gateway.split("\\.");
        // DhcpInfo holds the address with its first octet in the lowest byte: gateway a.b.c.d
        // packs as a | b<<8 | c<<16 | d<<24.
        dhcp.gateway = Integer.parseInt(octets[0]) | Integer.parseInt(octets[1]) << 8
                | Integer.parseInt(octets[2]) << 16 | Integer.parseInt(octets[3]) << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports SSIDs wrapped in double quotes, so the fake does too.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        // COMPLETED marks the association as finished, as a connected network reports it.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Each call builds a fresh activity, so tests that connect twice see two separate screens.
     */
    private CamConnectionActivity clickConnect() {
        CamConnectionActivity activity = Robolectric.buildActivity(CamConnectionActivity.class).setup().get();
        activity.findViewById(R.id.btn_connrction).performClick();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) for work the screen does off the main thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds. Each round idles the main looper so
        // results posted from background threads get to run. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void allWinnerWifiConnectsAndOpensTheControlScreen() {
        onWifi("192.168.100.1", "AW_CAM");
        CamConnectionActivity activity = clickConnect();

        assertTrue(PelviNoManager.getCamera() instanceof AllWinCameraV2);
        assertTrue(PreferencesUtils.getBoolean(app, "CONNECT_CAMERA", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CamControlActivity.class.getName(), next.getComponent().getClassName());
        // A successful connect leaves the connect screen, so it finishes.
        assertTrue(activity.isFinishing());

        // Backing out of the control screen releases the camera; connecting again on the same
        // WiFi, to the device that is still connected, opens the control screen again.
        ActivityController<CamControlActivity> control = Robolectric.buildActivity(CamControlActivity.class, next).setup();
        control.get().onBackPressed();
        control.pause().stop().destroy();
        // Back from the control screen, then its destroy, must leave the manager with no camera.
        assertFalse(PelviNoManager.hasCamera());
        CamConnectionActivity again = clickConnect();
        assertEquals(CamControlActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iCatchGatewayWithAnSj6NetworkGoesThroughTheICatchSdk() throws Exception {
        // Clears SimCamera's state from earlier tests, such as a powered-off camera or the last
        // host.
        SimCamera.reset();
        onWifi("192.168.1.1", "SJ6PRO_1");
        CamConnectionActivity activity = clickConnect();
        ShadowActivity shadow = shadowOf(activity);
        // The iCatch connect runs off the main thread, so the test polls until an activity has
        // been started.
        waitFor(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(ICatchControlActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("127.0.0.1", SimCamera.get().getLastHost());
        // The iCatch route does not go through PelviNoManager, so the manager still holds no
        // camera.
        assertFalse(PelviNoManager.hasCamera());
    }

    @Test
    public void aCameraWifiWithoutAFamilyOrAnAnswerIsReported() throws Exception {
        // the iCatch gateway on a network that is no SJ6: no family of this app's own
        onWifi("192.168.1.1", "HomeNet");
        clickConnect();
        assertEquals("Oh...", ShadowToast.getTextOfLatestToast());
        assertFalse(PelviNoManager.hasCamera());

        // an iCatch camera that does not answer
        SimCamera.reset().powerOff();
        onWifi("192.168.101.1", "SJ6PRO_1");
        clickConnect();
        waitFor(() -> app.getString(R.string.conn_cam_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the progress dialog has been dismissed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offTheCameraWifiTheManualRouteOpensTheWifiSettings() {
        // A gateway of no camera family brings up the two-route choice; item 1 is the manual
        // route.
        onWifi("10.0.0.1", "HomeNet");
        CamConnectionActivity activity = clickConnect();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getCount());
        shadowOf(choice.getListView()).performItemClick(1);
        idle();

        AlertDialog check = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the check dialog sends the user to the system WiFi settings.
        check.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Off the camera WiFi, with every permission: connect, the scan route, the popup asking for the scan. */
    private CamConnectionActivity openTheScan() {
        // Sets up WiFi enabled, GPS on and location and camera permission granted before connect,
        // so the scan route can go on to the scan.
        onWifi("10.0.0.1", "HomeNet");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        wifi.setWifiEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CamConnectionActivity activity = clickConnect();
        // Item 0 of the choice dialog is the scan route.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        idle();
        // the tips first, then the popup asks for the scan
        activity.getWindow().getDecorView().findViewById(R.id.actionConfirm).performClick();
        idle();
        // Robolectric never makes an Activity's window visible; the platform does, and the popup
        // asks for the scan then.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
        return activity;
    }

    /** The phone joins the scanned WiFi, whose gateway and SSID these are. */
    private void joinTheScannedWifi(String gateway, String ssid) {
        // Registers network 7 as the only connected WIFI network, fires onAvailable on the
        // screen's registered callback, then advances the looper two seconds so delayed work after
        // the join runs.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        onWifi(gateway, ssid);
        Network network = ShadowNetwork.newInstance(7);
        shadowOf(cm).clearAllNetworks();
        NetworkInfo wifiInfo = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name to "WIFI" through reflection, so the network info reports it as a
        // WiFi network.
        ReflectionHelpers.setField(wifiInfo, "mTypeName", "WIFI");
        shadowOf(cm).addNetwork(network, wifiInfo);
        // Takes the first callback; the scan test shows the screen has registered exactly one by
        // now.
        shadowOf(cm).getNetworkCallbacks().iterator().next().onAvailable(network);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aScannedCodeJoinsItsWifiAndAMalformedOneIsDropped() {
        CamConnectionActivity activity = openTheScan();

        // A code with a single field after the prefix is dropped: no WiFi dialog with an SSID
        // appears.
        scan(activity, "SJCAM#only-one-field");
        assertNull(activity.getWindow().getDecorView().findViewById(R.id.wifiSsid));

        // A well-formed code has three '#'-separated fields: the prefix, the SSID and the
        // password.
        scan(activity, "SJCAM#SJ_CAM_A1#12345678");
        TextView ssid = activity.getWindow().getDecorView().findViewById(R.id.wifiSsid);
        assertEquals("SJ_CAM_A1", ssid.getText().toString());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen waits for the join through one network callback.
        assertEquals(1, shadowOf(cm).getNetworkCallbacks().size());

        // the phone joins the camera's WiFi: the screen connects to the camera on it
        joinTheScannedWifi("192.168.100.1", "SJ_CAM_A1");
        assertTrue(PelviNoManager.getCamera() instanceof AllWinCameraV2);
        assertEquals(CamControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedWifiOnTheICatchGatewayButNoSj6IsReportedWithoutAHangingProgress() {
        CamConnectionActivity activity = openTheScan();
        scan(activity, "SJCAM#SJ_CAM_A1#12345678");

        // The joined network has the iCatch gateway but an SSID that is no SJ6, so the app's
        // families do not match.
        joinTheScannedWifi("192.168.1.1", "SJ_CAM_A1");
        assertEquals("Oh...", ShadowToast.getTextOfLatestToast());
        assertFalse(PelviNoManager.hasCamera());
        // The progress shown while joining is gone after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The user aims the (stand-in) scan screen at a code with this text. */
    private static void scan(CamConnectionActivity activity, String text) {
        // Consumes the pending startActivityForResult. If the screen started no new scan since the
        // last call, the earlier request is reused.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null) request = lastScanRequest;
        lastScanRequest = request;
        assertEquals(ScanKitActivity.class.getName(), request.intent.getComponent().getClassName());
        // Builds the scan screen from the request Intent and fills it in through its layout: child
        // 1 of the content root is the text field, and child 2 submits.
        Activity scanner = Robolectric.buildActivity(ScanKitActivity.class, request.intent).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(1)).setText(text);
        root.getChildAt(2).performClick();
        // Hands the scan screen's result code and Intent back to the connect screen as the answer
        // to its request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /**
     * Static, so it keeps its value across tests in this class; each test starts through
     * openTheScan, which makes a fresh request first.
     */
    private static ShadowActivity.IntentForResult lastScanRequest;
}
