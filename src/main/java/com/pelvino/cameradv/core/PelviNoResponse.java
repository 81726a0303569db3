package com.pelvino.cameradv.core;

/**
 * One reply from a camera, whatever its family. Each family reads its own wire format; a reply
 * with state code 0 is a success.
 */
public abstract class PelviNoResponse {

    public boolean isSuccess() {
        return getStateCode() == 0;
    }

    /** The reply as it came from the camera. */
    public abstract String getSource();

    /** The command the reply answers. */
    public abstract int getCmd();

    public abstract int getStateCode();

    public abstract <T> T getParam();

    public abstract String getValue();

    public int getRes() {
        return 0;
    }

    public int getGolf() {
        return 0;
    }

    /** Card size in the reply, 0 when it names none. */
    public long getTotal() {
        return 0;
    }

    /** Free card space in the reply, 0 when it names none. */
    public long getFree() {
        return 0;
    }
}
