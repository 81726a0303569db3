/*
 * Displays a pager of media items passed in through the intent, with a toolbar title that tracks
 * the position as "current/total". The list and start index go from the intent into
 * MediaPreFragment, which reports page changes and emptied lists back through its listener
 * interface. On back, the activity asks the fragment for the items it deleted and, if there are
 * any, returns them to the caller as the result. Deleting the last item also triggers back, so the
 * caller receives that list then too.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPreActivity extends AppCompatActivity implements MediaPreFragment.OnFragmentInteractionListener{
    public static final String EXTRA_LIST = "EXTRA_LIST";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_DELETE = "EXTRA_DELETE";
    Toolbar mToolbar;
    private ArrayList<MediaModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_pre);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        mList = intent.getParcelableArrayListExtra(EXTRA_LIST);
        // The index defaults to 1 when the extra is absent. The title adds 1 for display, so index
        // 0 of five items shows "1/5". The integer addition happens before the string
        // concatenation because evaluation runs left to right.
        int currentPosition = intent.getIntExtra(EXTRA_INDEX, 1);
        if (mList != null && !mList.isEmpty()) {
            mToolbar.setTitle(currentPosition + 1 + "/" + mList.size());
        }
        mToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        MediaPreFragment  mediaPreFragment = (MediaPreFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Create the fragment only when none is in the container. After recreation the fragment
        // manager restores the earlier fragment with its own arguments and state.
        if (mediaPreFragment == null) {
            mediaPreFragment = MediaPreFragment.newInstance(mList, currentPosition);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    mediaPreFragment, R.id.container);
        }
    }

    @Override
    public void onBackPressed() {
        List<MediaModel> deleteList = ((MediaPreFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container)).checkDelete();
        // Result code 1 and the deleted items are set only when something was deleted. Otherwise
        // no result is set before the activity finishes.
        if (deleteList.size() > 0) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra(EXTRA_DELETE, (ArrayList<? extends Parcelable>) deleteList);
            setResult(1, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onPageChange(int currentPosition, int total) {
        mToolbar.setTitle(currentPosition + 1 + "/" + total);
    }

    @Override
    public void onDeleteFinish() {
        // The fragment calls this once its list is empty. Going back here hands the deletion list
        // to the caller as in onBackPressed.
        onBackPressed();
    }

}
