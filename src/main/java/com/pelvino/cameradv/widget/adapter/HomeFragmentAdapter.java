/*
 * Supplies the home screen's fragment navigator with two fragments created fresh on each request,
 * plus a distinct tag for each position.
 */
package com.pelvino.cameradv.widget.adapter;

import androidx.fragment.app.Fragment;

import com.pelvino.cameradv.AlbumFragment;
import com.pelvino.cameradv.widget.FragmentNavigatorAdapter;
import com.pelvino.cameradv.widget.PreferenceFragment;

/**
 * The home screen's two tabs: 0 is the local album, 1 the preferences.
 */
public class HomeFragmentAdapter implements FragmentNavigatorAdapter {

    private static final String TAG = "HomeFragment";

    @Override
    public Fragment onCreateFragment(int position) {
        // Any position other than 0 gets the preferences fragment.
        if (position == 0) {
            return new AlbumFragment();
        }
        return new PreferenceFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public String getTag(int position) {
        // Gives "HomeFragment0" and "HomeFragment1", one tag per position.
        return TAG + position;
    }
}
