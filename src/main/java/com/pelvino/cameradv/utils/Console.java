/*
 * Both log methods have empty bodies, so calling either does nothing.
 */
package com.pelvino.cameradv.utils;

public final class Console {
    public static void log(String msg) {
    }

    public static void log(String msg,String tag) {
    }
}
