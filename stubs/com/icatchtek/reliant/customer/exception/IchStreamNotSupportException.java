package com.icatchtek.reliant.customer.exception;

/**
 * Stand-in for the iCatch SDK's IchStreamNotSupportException (not the real SDK): thrown when the
 * camera cannot stream with the parameters asked for.
 */
public class IchStreamNotSupportException extends Exception {
    public IchStreamNotSupportException(String message) {
        super(message);
    }
}
