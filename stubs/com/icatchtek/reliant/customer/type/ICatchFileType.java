package com.icatchtek.reliant.customer.type;

/**
 * Stand-in for the iCatch SDK's file type codes (not the real SDK).
 */
public final class ICatchFileType {
    public static final int ICH_FILE_TYPE_IMAGE = 1;
    public static final int ICH_FILE_TYPE_VIDEO = 2;

    private ICatchFileType() {
    }
}
