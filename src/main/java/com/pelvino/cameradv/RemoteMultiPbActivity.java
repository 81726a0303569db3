/*
 * Displays the current camera's files as swipeable pages under a tab strip in the toolbar, acting
 * as the MultiPbView of a RemoteMultiPbPresenter. The activity forwards page selection, delete,
 * download, menu and back-key input to the presenter, which calls back to set the adapter and
 * page, show loading or toasts, and toggle the edit bar. onCreate wires views, the Glide loader
 * and EventBus before asking the presenter to load pages. The current camera's thumbnail loading
 * is switched on in onCreate and off in onDestroy.
 */
package com.pelvino.cameradv;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.pelvino.cameradv.amba.add.MFEvent;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.utils.FixedSpeedScroller;
import com.pelvino.cameradv.iview.MultiPbView;
import com.pelvino.cameradv.presenter.RemoteMultiPbPresenter;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.EventBusUtils;
import com.pelvino.cameradv.utils.LoadingUtils;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.utils.glide.TutkModelLoaderFactory;
import com.pelvino.cameradv.widget.LoadingDialog;
import com.pelvino.cameradv.widget.SimpleViewPager;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteMultiPbActivity extends AppCompatActivity implements MultiPbView {
    /**
     * Log tag used for every AppLog call in this activity.
     */
    private final String TAG = "RemoteMultiPbActivity";
    private RemoteMultiPbPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * Page index last chosen through check(); it is not updated when the user swipes or the
     * presenter changes pages.
     */
    private int indexPageId;
    private Toolbar mToolbar;
    private SimpleViewPager viewPager;

    ImageButton deleteBtn;
    ImageButton downloadBtn;
    FrameLayout multiPbEditLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_pb);
        // Camera thumbnails load through "tutk://" models.
        Glide.get(this).getRegistry().prepend(String.class, InputStream.class, new TutkModelLoaderFactory());
        mToolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewpager);
        deleteBtn = findViewById(R.id.ib_delete);
        downloadBtn = findViewById(R.id.ib_download);
        multiPbEditLayout = findViewById(R.id.fl_toolbar);

        // Registers for MFEvent delivery to callEvent; it is balanced by the unregister call in
        // onDestroy.
        EventBusUtils.register(this);
        setSupportActionBar(mToolbar);
        // The title is hidden because the tab strip added below takes the toolbar's centre.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //去除status栏 改变状态栏颜色
        BarUtils.transparentStatusBar(this);
        // With a transparent status bar the content draws underneath it, so the toolbar is pushed
        // down by the bar's height to stay clear of it.
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        BarUtils.setNavBarColor(this, getColor(R.color.home_main_color));
        Android15Utils.setNaviBarCompat(viewPager);

        TabLayout tabLayout = new TabLayout(this);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, android.R.color.darker_gray),
                ContextCompat.getColor(this, android.R.color.white));
        //tab居中显示
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        tabLayout.setTag(TabLayout.class.getSimpleName());
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.white));
        mToolbar.addView(tabLayout);
        // Tabs are built from the adapter's page titles and stay in sync with swipes in both
        // directions.
        tabLayout.setupWithViewPager(viewPager);

        loadingDialog = LoadingUtils.createLoadingDialog(this);
        // The presenter is created and given this view before any listener can call into it.
        presenter = new RemoteMultiPbPresenter(RemoteMultiPbActivity.this);
        presenter.setView(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whether from a swipe, a tab tap or setCurrentItem, is
                // reported to the presenter with the new index.
                presenter.updateViewpagerStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.delete();
            }
        });
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.download();
            }
        });
        // This must run after setView so the presenter can hand the adapter back through
        // setViewPageAdapter.
        presenter.loadViewPager();
        try {
            // ViewPager exposes no setter for its page-change animation, so its private scroller
            // field is replaced through reflection. If the field lookup or assignment throws, the
            // stock scroller stays in place and only a log line is written.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            scrollerField.set(viewPager, scroller);
            // The duration is set after the new scroller is installed. A value of 280 fixes how
            // long each page switch animates, whatever the swipe speed.
            scroller.setDuration(280);
        } catch (Exception e) {
            AppLog.e(TAG, "FixedSpeedScroller Exception");
        }
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        if (camera != null) {
            camera.setLoadThumbnail(true);
        }
        // Runs last, so the first page is selected after the pager has been set up.
        check(0);
    }

    private void check(int index) {
        indexPageId = index;
        viewPager.setCurrentItem(indexPageId);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_camera_lib, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, toggles edit mode. The toolbar's navigation icon has
        // its own listener and does not reach this method.
        presenter.inOrOutEditMode();
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.d(TAG, "onStop()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume. Nothing in this class removes it on pause or
        // stop.
        presenter.setSdCardEventListener();
        AppLog.d(TAG, "onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Thumbnail loading is switched off only when a camera is still current, matching the null
        // check in onCreate.
        MyCamera camera = CameraManager.getInstance().getCurCamera();
        if (camera != null) {
            camera.setLoadThumbnail(false);
        }
        // The presenter is reset before EventBus is unregistered, so an event can still arrive
        // while the reset runs.
        presenter.reset();
        EventBusUtils.unregister(this);
    }

    /**
     * Runs on the main thread. An event with id 310 finishes the activity, which leads to
     * onDestroy and its cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEvent(MFEvent event) {
        if (event.id == 310) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        LoadingUtils.showDialog(loadingDialog);
    }

    @Override
    public void closeLoading() {
        LoadingUtils.closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(RemoteMultiPbActivity.this, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                Log.d("AppStart", "home");
                return true;
            // The back key is consumed and handed to the presenter's reback, so the activity does
            // not close by default here. The toolbar arrow goes through onBackPressed instead.
            case KeyEvent.KEYCODE_BACK:
                Log.d("AppStart", "back");
                presenter.reback();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setViewPageAdapter(FragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    @Override
    public void setViewPageCurrentItem(int position) {
        AppLog.d(TAG, "setViewPageCurrentItem item=" + position);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void setEditLayoutVisibility(int visibility) {
        // Edit mode is defined by visibility alone: VISIBLE locks swiping, while GONE or INVISIBLE
        // hide the bar and unlock it.
        boolean isEdit = visibility == View.VISIBLE;
        viewPager.setScrollable(!isEdit);
        multiPbEditLayout.setVisibility(visibility);
    }

    @Override
    public int getViewPageIndex() {
        // Reads the pager directly, so it reflects swipes that indexPageId misses.
        return viewPager.getCurrentItem();
    }

    @Override
    public void setSelectNumText(String info) {
    }
}
