package com.icatchtek.reliant.customer.transport;

/**
 * Stand-in for the iCatch SDK's network transport (not the real SDK): names the camera's address.
 * The stand-in opens no socket; sessions reach the simulated camera (com.icatchtek.sim.SimCamera).
 */
public class ICatchINETTransport {
    private final String ipAddress;

    public ICatchINETTransport(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }
}
