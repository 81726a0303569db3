/*
 * Feeds the album's ViewPager a fixed two pages, each an AlbumSubFragment filtered by one media
 * type, with a localized tab title. TYPES and TITLES are read at the same index, so page 0 is
 * photos and page 1 is videos.
 */
package com.pelvino.cameradv.widget.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.AlbumItemModel;
import com.pelvino.cameradv.widget.AlbumSubFragment;

/**
 * The album's two pages: photos, then videos, titled for the tab strip.
 */
public class AlbumPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to TITLES: getCount uses this array's length, so the two arrays must stay the same
     * length and order.
     */
    private static final int[] TYPES = {AlbumItemModel.TYPE_IMAGE, AlbumItemModel.TYPE_VIDEO};
    private static final int[] TITLES = {R.string.photo, R.string.video};
    private final Context mContext;

    public AlbumPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        // Kept only to resolve the title string resources in getPageTitle.
        mContext = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position outside 0..1 throws ArrayIndexOutOfBoundsException; the pager only asks for
        // positions below getCount.
        return AlbumSubFragment.newFragment(TYPES[position]);
    }

    @Override
    public int getCount() {
        return TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(TITLES[position]);
    }
}
