/*
 * Supplies a fragment for each position, the total count and a tag string for each position.
 */
package com.pelvino.cameradv.widget;

import androidx.fragment.app.Fragment;

public interface FragmentNavigatorAdapter {

    Fragment onCreateFragment(int position);

    /**
     * 返回Fragment总数
     */
    public int getCount();


    public String getTag(int position);
}
