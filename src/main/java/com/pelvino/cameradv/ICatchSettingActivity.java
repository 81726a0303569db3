/*
 * Settings screen: sets up a toolbar with an up arrow that finishes the activity, a transparent
 * status bar and a vertical RecyclerView. It then builds an ICatchSettingPresenter with the camera
 * mode from the "app_cur_mode" extra. The presenter loads the menu and hands back the finished
 * adapter through setSettingMenuListAdapter, and it drives the loading dialog and toast messages
 * through the other view methods.
 */
package com.pelvino.cameradv;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.cameradv.adapter.ICatchSettingAdapter;
import com.pelvino.cameradv.iview.ICatchSettingView;
import com.pelvino.cameradv.presenter.ICatchSettingPresenter;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.utils.LoadingUtils;
import com.pelvino.cameradv.utils.ToastUtils;
import com.pelvino.cameradv.widget.LoadingDialog;

/**
 * 设置页
 */
public class ICatchSettingActivity extends AppCompatActivity implements ICatchSettingView {

    Toolbar mToolbar;
    RecyclerView recyclerView;
    private ICatchSettingPresenter mPresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icatch_setting);

        mToolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);

        //ToolBar
        setSupportActionBar(mToolbar);
        // Safe to dereference because setSupportActionBar has just installed mToolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.camcore_settings);

        //状态栏透明
        BarUtils.transparentStatusBar(this);
        // With the status bar transparent, this margin keeps the toolbar from drawing under it.
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
        Android15Utils.setNaviBarCompat(recyclerView);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingDialog = LoadingUtils.createLoadingDialog(this);

        //列表控件初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Falls back to -1 when the launching intent carries no mode.
        int curAppMode = getIntent().getIntExtra("app_cur_mode", -1);
        mPresenter = new ICatchSettingPresenter(this, curAppMode, this);
        // The layout manager is already set, so the adapter the presenter supplies can be laid out
        // as soon as it arrives.
        mPresenter.loadSettingMenuList();

    }

    @Override
    public void setSettingMenuListAdapter(ICatchSettingAdapter adapter) {
        // Replaces any previously set adapter, so each new list from the presenter redraws the
        // whole menu.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        LoadingUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.closeDialog(loadingDialog);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(this, msg);
    }

}
