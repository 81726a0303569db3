package com.pelvino.cameradv.utils;

import java.util.Collection;

public class ListUtils {

    /**
     * True for null or for a list with no elements.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
