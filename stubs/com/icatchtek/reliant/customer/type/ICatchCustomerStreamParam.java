package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's custom stream parameters (not the real SDK): a port and a stream
 * description such as "MJPG?W=640&H=360&Q=50&BR=5000000", read into codec, size and bit rate.
 * A description without FPS streams at 30 frames a second.
 */
public class ICatchCustomerStreamParam extends ICatchStreamParam {
    private final int port;
    private final String description;

    public ICatchCustomerStreamParam(int port, String description) {
        this.port = port;
        this.description = description;
        int q = description.indexOf('?');
        this.codec = q < 0 ? description : description.substring(0, q);
        this.frameRate = 30;
        if (q >= 0) {
            for (String pair : description.substring(q + 1).split("&")) {
                String[] kv = pair.split("=");
                if (kv.length != 2) {
                    continue;
                }
                int v;
                try {
                    v = Integer.parseInt(kv[1]);
                } catch (NumberFormatException e) {
                    continue;
                }
                switch (kv[0]) {
                    case "W": width = v; break;
                    case "H": height = v; break;
                    case "BR": bitRate = v; break;
                    case "FPS": frameRate = v; break;
                    default: break;
                }
            }
        }
    }
}
