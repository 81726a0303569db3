package com.icatchtek.reliant.customer.exception;

/**
 * Stand-in for the iCatch SDK's IchSocketException (not the real SDK): thrown when the camera is
 * not reachable, its session is closed or the camera is off.
 */
public class IchSocketException extends Exception {
    public IchSocketException(String message) {
        super(message);
    }
}
