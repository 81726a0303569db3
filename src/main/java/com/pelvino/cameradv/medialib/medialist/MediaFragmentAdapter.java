/*
 * Supplies the pager's pages from a fixed list of fragments. Each page title comes from the string
 * resource id at the same index in the titles array.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MediaFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private int[] mTitles;
    private List<Fragment> mFragments;

    public MediaFragmentAdapter(Context context, FragmentManager fm, int[] titles, List<Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Gives null for a null or empty list. Otherwise position must be a valid index in the
        // list.
        return mFragments != null && mFragments.size() > 0 ? mFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so titles must have at least as many
        // entries as there are fragments.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For an empty or null titles array this returns "" instead of reading the array.
        return mTitles != null && mTitles.length > 0 ? mContext.getString(mTitles[position]) : "";
    }

}
