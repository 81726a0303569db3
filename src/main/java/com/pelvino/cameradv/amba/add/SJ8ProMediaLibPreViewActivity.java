/*
 * Shows camera media items in a swipeable pager, one SJ8ProMediaLibPreFragment per item, with a
 * "current/total" title. The items come from the EX_DATAS extra or, failing that, from
 * MediaListFragment.bigData; other extras give the start index, the data type and flags. delete(),
 * called from a fragment's delete button, asks for confirmation and tells the camera to delete the
 * file. It then removes the item and its fragment and posts an update event so the list can
 * follow.
 */
package com.pelvino.cameradv.amba.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.medialib.download.SDownloadManager;
import com.pelvino.cameradv.medialib.medialist.MediaListFragment;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

public class SJ8ProMediaLibPreViewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, SDownloadManager.OnSDownloadListener, View.OnClickListener {
    /**
     * Intent extra keys that callers use to start this screen.
     */
    public static String EX_DATAS = "DATAS";
    public static String EX_DATATYPE = "DATE_TYPE";
    public static String EX_INDEX = "INDEX";
    public static String EX_ISCAM360 = "ISCAM360";
    public static String EX_ISSJ8STAR = "IS_SJ8STAR";

    //更新界面
    public static final String EVENT_UPDATEVIEW = "updateview";
    /**
     * Events carry mDataType, and their obj is a pager position.
     */
    public static final String EVENT_REFRESH_DOWNLOAD_STATUS = "event_refresh_download_status";

    ImageView mIvBack;
    TextView mTvTitle;
    ViewPager mVpVpg;
    /**
     * Kept index-for-index with the adapter's fragments. delete removes the item and the fragment
     * together to keep them aligned.
     */
    private ArrayList<MediaModel> mDatas;
    private boolean mIs360;
    private SJ8VpContainerAdapter mVpContainerAdapter;
    private boolean isSJ8Pro;
    /**
     * Public so fragments can tag their events with the same data type.
     */
    public int mDataType;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_media_pre_view_sj8);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mVpVpg = findViewById(R.id.vp_vpg);
        mIvBack.setOnClickListener(this);

        Intent intent = getIntent();
        // With no intent, the screen stays empty and no adapter is set.
        if (intent == null) {
            return;
        }
        mDatas = intent.getParcelableArrayListExtra(EX_DATAS);
        if (mDatas == null) {
            // The fallback reuses the same list object, since a cast does not copy, so deletions
            // here also shrink MediaListFragment.bigData.
            mDatas = (ArrayList<MediaModel>) MediaListFragment.bigData;
        }

        int index = intent.getIntExtra(EX_INDEX, 0);
        mIs360 = intent.getBooleanExtra(EX_ISCAM360, false);
        mDataType = intent.getIntExtra(EX_DATATYPE, 0);
        isSJ8Pro = intent.getBooleanExtra(EX_ISSJ8STAR,false);
        mVpContainerAdapter = new SJ8VpContainerAdapter(getSupportFragmentManager());
        // Builds one fragment per item. The model goes under the "data" key that the fragment's
        // onCreate reads.
        for (int i = 0; i < mDatas.size(); i++) {
            SJ8ProMediaLibPreFragment fragment = new SJ8ProMediaLibPreFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", mDatas.get(i));
            fragment.setArguments(bundle);
            mVpContainerAdapter.addFragment(fragment);
        }
        mVpVpg.setAdapter(mVpContainerAdapter);
        // EX_INDEX is one-based. An index of 3 selects page 2 (zero-based), and the title reads
        // "3/n". The default of 0 gives -1, which ViewPager clamps to the first page.
        mVpVpg.setCurrentItem(index - 1);
        mTvTitle.setText((mVpVpg.getCurrentItem() + 1) + "/" + mDatas.size());
        mVpVpg.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    public void delete(){
        // The page shown when the dialog opens picks the model to delete, even if the user swipes
        // while the dialog is open.
        final int id = mVpVpg.getCurrentItem();
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.isDelete));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MediaModel model = mDatas.get(id);
                // The camera deletion is requested with a null second argument before the local
                // removal, and nothing waits for its result.
                PelviNoManager.getCamera().deleteMediaFile(model.getPath(), null);
                mDatas.remove(id);
                // Removes the fragment at the pager's current position. Because getItemPosition
                // returns POSITION_NONE, the pager rebuilds its pages after notifyDataSetChanged.
                mVpContainerAdapter.deleteItem(mVpContainerAdapter.getFragment(mVpVpg.getCurrentItem()));
                mVpContainerAdapter.notifyDataSetChanged();
                // ViewPager clamps the current item to the new count. For example, deleting page 5
                // of 5 shows "4/4".
                mTvTitle.setText((mVpVpg.getCurrentItem() + 1) + "/" + mDatas.size());
                EventModel updateEvent = new EventModel(EVENT_UPDATEVIEW,mDataType);
                updateEvent.setObj(id);
                EventBusUtils.post(updateEvent);

                // Deleting the last item closes the screen.
                if(mDatas.size() == 0){
                    finish();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public void onPageSelected(int position) {
        mTvTitle.setText((position + 1) + "/" + mDatas.size());
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onSDownload(int finishCount, int taskCount, int progress) {

    }

    /**
     * A non-null path sends a refresh event for the current page, the same event the fragment
     * sends after its own download.
     */
    public void onSDownloadFinish(String localPath) {
        if (localPath != null) {
            EventModel model = new EventModel(EVENT_REFRESH_DOWNLOAD_STATUS,mDataType);
            model.setObj(mVpVpg.getCurrentItem());
            model.send();
        }
    }

    public void onAllDownloadFinish(int succCount, int errorCount, int errorCode) {
    }

    /**
     * Pager adapter backed by a plain list of prebuilt fragments that can shrink on delete.
     */
    public static class SJ8VpContainerAdapter extends FragmentPagerAdapter {
        private List<SJ8ProMediaLibPreFragment> fragments = new ArrayList<>();

        public SJ8VpContainerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public void addFragment(SJ8ProMediaLibPreFragment fragment) {
            fragments.add(fragment);
        }

        public SJ8ProMediaLibPreFragment getFragment(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments==null?0:fragments.size();
        }

        private void deleteItem(SJ8ProMediaLibPreFragment fragment) {
            fragments.remove(fragment);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id. Using each fragment's hashCode keeps
            // a remaining fragment's tag stable when deletion shifts its position.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page be dropped and re-added on notifyDataSetChanged, so
            // the deleted fragment disappears and positions are rechecked.
            return POSITION_NONE;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only when the EX_ISSJ8STAR flag was true. Otherwise the result is left
        // at its default.
        if (isSJ8Pro){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }
}
