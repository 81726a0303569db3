/*
 * Previews a list of album items passed in the launching intent, paged by a ViewPager that starts
 * at a given index. The title shows the one-based page over the item count. The edit button is
 * hidden for videos. syncTitle and syncEdit re-run both whenever the page changes or an item is
 * deleted. The list mDatas is the same object the pager adapter reads, so deletions made here
 * change what it shows. Share, edit and tap-to-play all act on the item at the pager's current
 * index.
 */
package com.pelvino.cameradv;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.ImageEditLib.ImageEditActivity;
import com.pelvino.cameradv.model.AlbumItemModel;
import com.pelvino.cameradv.utils.Android15Utils;
import com.pelvino.cameradv.utils.BarUtils;
import com.pelvino.cameradv.widget.adapter.AlbumPreviewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlbumPreviewActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener,
        AlbumPreviewPagerAdapter.OnAlbumPreviewItemClickListener, View.OnClickListener{
    /**
     * Extra keys written by open() and read back in onCreate. Both sides must use the same
     * strings.
     */
    private static final String ARG_DATA = "data";
    private static final String ARG_POSITION = "position";
	private String TAG = getClass().getSimpleName();
    Toolbar mToolbar;
    ViewPager mVpager;
    private AlbumPreviewPagerAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<AlbumItemModel> mDatas;
    ImageView mIvDelete, mIvEdit;

    /**
     * The cast needs the caller to pass an ArrayList of Parcelable items. position is the
     * zero-based index shown first.
     */
    public static void open(Context context, List<AlbumItemModel> datas, int position) {
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra(ARG_DATA, (ArrayList<? extends Parcelable>) datas);
        intent.putExtra(ARG_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        mToolbar = findViewById(R.id.toolbar);
        mVpager = findViewById(R.id.vpager);
		mIvDelete = findViewById(R.id.iv_delete);
		mIvEdit = findViewById(R.id.iv_edit);
		mIvDelete.setOnClickListener(this);
		mIvEdit.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BarUtils.transparentStatusBar(AlbumPreviewActivity.this);
        // With the status bar made transparent, the toolbar is pushed down by the status-bar
        // height so it stays below it.
        BarUtils.addMarginTopEqualStatusBarHeight(mToolbar);
		Android15Utils.setNaviBarCompat(findViewById(R.id.ll_bottom));
		BarUtils.setNavBarColor(this, getColor(R.color.home_main_color));

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(this);

        Intent intent = getIntent();
        if (intent == null) {
            Log.e(TAG, "Intent is empty!!!");
            finish();
            return;
        }

        mDatas = intent.getParcelableArrayListExtra(ARG_DATA);
        // The start index falls back to 0 when the extra is absent.
        int position = intent.getIntExtra(ARG_POSITION, 0);
        mAdapter = new AlbumPreviewPagerAdapter(mDatas, this);
        mVpager.setAdapter(mAdapter);
        mVpager.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the first page is not reported to it. The
        // block further down syncs that page by hand.
        mVpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // syncTitle takes a one-based number and syncEdit a zero-based index. For example,
                // page index 2 of 5 items shows "3/5".
                syncTitle(position + 1);
                syncEdit(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

		// The edit button shows for images only; it follows the item on screen as the page changes.
		if(mDatas != null && mDatas.size() > 0) {
			syncEdit(mVpager.getCurrentItem());
			syncTitle(mVpager.getCurrentItem() + 1);
		}
    }

    private void syncTitle(int position) {
        setTitle(position + "/" + mDatas.size());
    }

    private void syncEdit(int position) {
        // The index must lie within mDatas. Every item that is not a video keeps the button
        // visible.
        mIvEdit.setVisibility(mDatas.get(position).isVideo() ? View.GONE : View.VISIBLE);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Deleting waits for confirmation. The cancel button only closes the dialog.
			case R.id.iv_delete:
				new AlertDialog.Builder(this).setMessage(R.string.delete_file_tips)
						.setNegativeButton(R.string.dialog_cancel, null)
						.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteFile();
							}
						})
						.show();
				break;
			case R.id.iv_edit:
				int position = mVpager.getCurrentItem();
				// The edit screen receives only the content URI of the item on screen.
				Uri uri = mDatas.get(position).getUri();
				ImageEditActivity.open(this, uri);
				break;
		}
	}

	private void deleteFile() {
		// The entry removed is the one on screen. The pager keeps its index, which then holds the
		// next item (or, after the last, the new last one), and the title and edit button follow it.
		int position = mVpager.getCurrentItem();
		//删除列表中的当前数据  预览下一页
		Uri uri = mDatas.get(position).getUri();
		mDatas.remove(position);
		// The pager rebuilds from the shortened list before its current index is read again for
		// the title.
		mAdapter.notifyDataSetChanged();
		syncTitle(mVpager.getCurrentItem() + 1);
		try {
			// A failure of the content-resolver delete is ignored. The item stays out of the list
			// either way.
			getContentResolver().delete(uri, null, null);
		}catch (Exception e) {
		}

		// When the last item is gone the activity closes, so syncEdit is never called with nothing
		// to read.
		if(mDatas.size() == 0) {
			finish();
		} else {
			syncEdit(mVpager.getCurrentItem());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_album_share, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_share:
				// Only menu_share is acted on. Every click returns true, marking the item as
				// handled.
				AlbumItemModel albumItemModel = mDatas.get(mVpager.getCurrentItem());
				shareContent(albumItemModel.isImage(), albumItemModel.getUri());
		}
		return true;
	}

	private void shareContent(boolean isImage, Uri uri) {
		String type = isImage ? "image" : "video";
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType(type + "/*");
		sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(sharingIntent, ""));
	}

	public void playVideoForSys(final Uri uri) {
		// The code maps choice 0 to the in-app VideoPlayerActivity and choice 1 to any outside
		// viewer. The select_player array must list them in that order.
		String[] selectPlayer = getResources().getStringArray(R.array.select_player);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(selectPlayer, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(AlbumPreviewActivity.this, VideoPlayerActivity.class);
					intent.putExtra("uri", uri);
					startActivity(intent);
				} else if (which == 1) {//使用第三方播放器播放
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// Read permission is granted so the outside player can open the content
						// URI. If starting it fails, for example when no app can play video, the
						// error is only printed.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setDataAndType(uri, "video/*");
						startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		});
		builder.show();
	}

	@Override
	public void onAlbumPreviewItemClick(int position) {
		AlbumItemModel albumItemModel = mDatas.get(position);
		// Tapping an image does nothing; only videos open the player choice.
		if(albumItemModel.isVideo()) {
			playVideoForSys(albumItemModel.getUri());
		}
	}
}
