/*
 * Sets the phone's WiFi gateway through the shadow WifiManager and checks two things: whether
 * SJCamera sees a camera WiFi, and which camera chip PelviNoManager.initCamera creates for it.
 * Three gateways must yield chips 1 to 3 in order. A fourth is camera WiFi but yields no camera,
 * and a fifth is not camera WiFi at all.
 */
package com.pelvino.cameradv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which camera family the phone's WiFi gateway picks. */
@RunWith(RobolectricTestRunner.class)
public class CameraFamilyTest {

    /**
     * Each test runs in a fresh Robolectric application.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void onGateway(String gateway) {
        DhcpInfo dhcp = new DhcpInfo();
        String[] octets = gateway.split("\\.");
        // Packs the dotted octets low byte first, so a.b.c.d becomes a | b<<8 | c<<16 | d<<24. A
        // last octet of 128 or more shifts into the sign bit and makes the int negative, which is
        // the order the DhcpInfo gateway field holds.
        dhcp.gateway = Integer.parseInt(octets[0]) | Integer.parseInt(octets[1]) << 8
                | Integer.parseInt(octets[2]) << 16 | Integer.parseInt(octets[3]) << 24;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @After
    public void tearDown() {
        // Releases the camera initCamera created, so each test starts without one.
        PelviNoManager.release();
    }

    @Test
    public void eachFamilysGatewayCreatesThatFamily() {
        String[] gateways = {"192.168.42.1", "192.168.1.254", "192.168.100.1"};
        // Chip numbers start at 1 while the array index starts at 0, hence chip - 1.
        for (int chip = 1; chip <= 3; chip++) {
            onGateway(gateways[chip - 1]);
            assertTrue(SJCamera.isConnectionCamWifi(context));
            PelviNoManager.initCamera(context);
            assertEquals(chip, PelviNoManager.getCamera().getCameraChip());
        }
    }

    @Test
    public void otherGatewaysMakeNoCamera() {
        // An iCatch gateway is a camera WiFi, but its cameras go through their own SDK.
        onGateway("192.168.1.1");
        assertTrue(SJCamera.isConnectionCamWifi(context));
        PelviNoManager.initCamera(context);
        // initCamera still runs on this gateway, but no camera is registered.
        assertFalse(PelviNoManager.hasCamera());

        onGateway("10.0.0.1");
        assertFalse(SJCamera.isConnectionCamWifi(context));
    }
}
