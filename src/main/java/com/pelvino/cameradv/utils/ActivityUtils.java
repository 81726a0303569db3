/*
 * Adds a fragment into a container view through one committed fragment transaction, and does
 * nothing when the manager or the fragment is null.
 */
package com.pelvino.cameradv.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

//Fragment工具类
public class ActivityUtils {

    //添加fragment
    public static void addFragmentToActivity(FragmentManager fragmentManager,Fragment fragment, int frameId) {
        if (fragmentManager == null) return;
        if (fragment == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

}
