/*
 * Hosts two MediaListFragment pages in a SimpleViewPager, photos at index 0 and videos at index 1,
 * with tabs placed inside the toolbar. onStart puts the camera into its media mode, choosing the
 * call by getCameraChip. onStop restores the camera's mode unless a preview or download, reported
 * through the fragment callbacks, is running. The menu item and the back key toggle a selection
 * mode through control(), which locks paging, swaps the tabs for a title showing the selected
 * count and tells the current fragment. A camera disconnect notifies that fragment and closes the
 * activity.
 */
package com.pelvino.cameradv.medialib.medialist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.cameradv.R;
import com.pelvino.cameradv.amba.AmbaCamera;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.callback.OnCameraDisconnectListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.widget.SimpleViewPager;

import java.util.ArrayList;
import java.util.List;

public class MediaListActivity extends AppCompatActivity implements MediaListFragment.OnFragmentInteractionListener, OnCameraDisconnectListener {
    Toolbar mToolbar;
    SimpleViewPager mViewPager;

    private List<Fragment> mFragments;
    private MediaFragmentAdapter mAdapter;
    private boolean canChoose = false;
    private SJCamera mSjCamera;
    /**
     * Starts true and is cleared by whichever onStart branch first attaches the adapter.
     */
    private boolean adapterPending = true;
    /**
     * Set through onDownloadStatusChange and read in onStop.
     */
    private boolean isDownloading;
    /**
     * Set by onPreviewChange and cleared in onResume, so only a preview that is in progress keeps
     * the camera in media mode.
     */
    private boolean isPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_media_list);
        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.viewpager);
        // Without a camera, the method returns before mSjCamera is assigned or the listener is
        // added. That is why onDestroy checks for null.
        if (!PelviNoManager.hasCamera()) {
            finish();
            return;
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TabLayout layout = new TabLayout(this);
        layout.setTabTextColors(ContextCompat.getColor(this, android.R.color.darker_gray), ContextCompat.getColor(this, android.R.color.white));

        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The tag lets control() find the tab strip again with findViewWithTag.
        layout.setTag(TabLayout.class.getSimpleName());
        layout.setLayoutParams(params);
        layout.setTabTextColors(getColor(R.color.white), getColor(R.color.press));
        layout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.white));

        mToolbar.addView(layout);

        // The pager has no adapter yet, so the tabs are filled in once onStart attaches it.
        layout.setupWithViewPager(mViewPager);

        final int[] titles = {R.string.photo, R.string.video};
        mFragments = new ArrayList<>();
        // The arguments 0 and 1 follow the order of titles and the photo/video type values used by
        // getMediaList.
        mFragments.add(MediaListFragment.newInstance(0));
        mFragments.add(MediaListFragment.newInstance(1));

        // The adapter is attached to the pager in onStart, once the camera is in media mode
        mAdapter = new MediaFragmentAdapter(this, getSupportFragmentManager(), titles, mFragments);
        mSjCamera = PelviNoManager.getCamera();
        mSjCamera.addCameraDisconnectListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_camera_lib, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item selection toggles selection mode.
        control();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a preview clears the flag, so a later onStop leaves media mode again.
        isPreview = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // For chip 2 the pager gets its adapter only after the camera confirms the mode change; on
        // error it stays empty. adapterPending makes repeated onStart calls attach the adapter just
        // once.
        if (mSjCamera.getCameraChip() == 2) {
            mSjCamera.changeCameraModel(2, new PelviNoResponseListener<PelviNoResponse>() {
                @Override
                public void onResponseSuccess(PelviNoResponse pelviNoResponse) {
                    if (adapterPending) {
                        adapterPending = false;
                        mViewPager.setAdapter(mAdapter);
                    }
                }

                @Override
                public void onResponseError(String errorMsg) {
                }
            });
        } else if (mSjCamera.getCameraChip() == 1) {
            ((AmbaCamera) mSjCamera).inMediaLib();
            if (adapterPending) {
                adapterPending = false;
                mViewPager.setAdapter(mAdapter);
            }
        } else {
            if (adapterPending) {
                adapterPending = false;
                mViewPager.setAdapter(mAdapter);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // A running preview or download keeps the camera in media mode. Otherwise, when
        // getCameraChip is 2, changeCameraModel is called with the camera's own getCameraModel
        // value.
        if (isPreview) {
            return;
        }
        if (isDownloading) {
            return;
        }
        if (mSjCamera.getCameraChip() == 2) {
            mSjCamera.changeCameraModel(mSjCamera.getCameraModel(), null);
        } else if (mSjCamera.getCameraChip() == 1) {
            ((AmbaCamera) mSjCamera).outMediaLib(null);
        }
    }

    private void control() {
        // Each call flips the mode. Calling control() twice restores the tabs and the menu icon.
        canChoose = !canChoose;
        MenuItem item = mToolbar.getMenu().findItem(R.id.action_edit);

        if (canChoose) {
            item.setIcon(R.drawable.ic_close_white_24dp);
            item.setTitle(R.string.cancel);
        } else {
            item.setIcon(R.drawable.ic_playlist_add_check_white_24dp);
            item.setTitle(R.string.choose);
        }

        // Paging is locked so the selection stays on the fragment that was told to enter selection
        // mode.
        mViewPager.setScrollable(!canChoose);
        ((MediaListFragment) mFragments.get(mViewPager.getCurrentItem())).canChoose(canChoose);

        mToolbar.findViewWithTag(TabLayout.class.getSimpleName()).setVisibility(canChoose ? View.GONE : View.VISIBLE);

        if (canChoose) {
            TextView title = new TextView(this);
            title.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            title.setText(mViewPager.getCurrentItem() == 0 ? R.string.photo : R.string.video);
            // The "title" tag is how the else branch below and onSelectedChange find this view.
            // The view exists only while selection mode is on.
            title.setTag("title");

            Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            title.setTextSize(18);
            title.setLayoutParams(params);

            mToolbar.addView(title);
        } else {
            mToolbar.removeView(mToolbar.findViewWithTag("title"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and closes the activity only when selection mode is
        // off.
        if (canChoose) {
            control();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSjCamera!=null) {
            mSjCamera.removeCameraDisconnectListener(this);
        }
    }

    @Override
    public void onSelectedChange(int selectSize, boolean canNotChoose) {
        // When canNotChoose is true, selection mode is toggled off. Otherwise the title shows the
        // count: on page 0 with selectSize 3 it reads the photo string followed by "(3)", and with
        // 0 just the photo string. This relies on the title view from control() being present.
        if (canNotChoose) {
            control();
        } else {
            TextView textView = (TextView) mToolbar.findViewWithTag("title");
            if (mViewPager.getCurrentItem() == 0) {
                textView.setText(selectSize == 0 ? getString(R.string.photo) : getString(R.string.photo) + "(" + selectSize + ")");
            } else
                textView.setText(selectSize == 0 ? getString(R.string.video) : getString(R.string.video) + "(" + selectSize + ")");
        }
    }

    @Override
    public void onDownloadStatusChange(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    @Override
    public void onPreviewChange(boolean isPreview) {
        this.isPreview = isPreview;
    }

    /**
     * The current page's fragment is notified of the disconnect before the activity finishes.
     */
    @Override
    public void onCameraDisconnect() {
        ((MediaListFragment)mAdapter.getItem(mViewPager.getCurrentItem())).disconnectFromCamera();
        finish();
    }
}
