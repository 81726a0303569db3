/*
 * Shows a tab strip over a swipeable pager whose pages come from AlbumPagerAdapter. The pages are
 * children of this fragment, not of the activity. noticeScanMedia reaches into those child
 * fragments and asks the pages that are AlbumSubFragment instances to reload their albums.
 */
package com.pelvino.cameradv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.cameradv.utils.StatusBarUtil;
import com.pelvino.cameradv.widget.AlbumSubFragment;
import com.pelvino.cameradv.widget.adapter.AlbumPagerAdapter;

import java.util.List;

public class AlbumFragment extends Fragment{
	TabLayout mTablayout;
	ViewPager mVpager;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.frg_album, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mTablayout = view.findViewById(R.id.tablayout);
		StatusBarUtil.addMarginTopEqualStatusBarHeight(view.findViewById(R.id.tv_title));
		mVpager = view.findViewById(R.id.vpager);
		// The child fragment manager owns the pages, which is why noticeScanMedia looks them up
		// there. Tab titles are read from this adapter when setupWithViewPager links the tabs
		// below.
		AlbumPagerAdapter fragmentPagerAdapter = new AlbumPagerAdapter(getChildFragmentManager(), getContext());
		mVpager.setAdapter(fragmentPagerAdapter);
		mTablayout.setupWithViewPager(mVpager);
	}

	public void noticeScanMedia() {
		// Only the entries at index 0 and 1 are looked at. Each is refreshed only if it is an
		// AlbumSubFragment, so any other kind of child fragment is passed over.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if(fragments != null) {
			Fragment fragment0 = fragments.get(0);
			if(fragment0 instanceof AlbumSubFragment) {
				((AlbumSubFragment)fragment0).refreshAlbum();
			}
			Fragment fragment1 = fragments.get(1);
			if(fragment1 instanceof AlbumSubFragment) {
				((AlbumSubFragment)fragment1).refreshAlbum();
			}
		}
	}
}
