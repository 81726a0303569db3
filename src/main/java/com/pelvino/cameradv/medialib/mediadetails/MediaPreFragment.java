/*
 * Shows a media list in a ViewPager and lets the user delete the current item on the camera after
 * a confirm dialog. The arguments carry the list and start index into onCreate. onActivityCreated
 * binds the adapter to that same list, so successful deletions change it in place. Each deletion
 * the camera confirms is recorded in mDeleteList, which the host reads through checkDelete and
 * which is saved with the instance state. The host must implement OnFragmentInteractionListener to
 * receive page changes and the notice that the list has become empty.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaPreFragment extends Fragment implements ViewPager.OnPageChangeListener, DialogInterface.OnClickListener {

    private static final String ARG_LIST = "ARG_LIST";
    private static final String ARG_INDEX = "ARG_INDEX";
    private static final String STATE_DELETED = "STATE_DELETED";
    /**
     * Items are only ever added here, and only after the camera reports success. The list is kept
     * across recreation, as the pages (the arguments' list) are.
     */
    private List<MediaModel> mDeleteList = new ArrayList<>();
    ViewPager mViewPager;
    private List<MediaModel> mDatas;
    private int mCurrentPosition;
    private AlertDialog.Builder mDialog;
    private OnFragmentInteractionListener mListener;
    private MediaPreAdapter mMediaPreAdapter;

    /**
     * Stores the list and start index as arguments so they survive recreation of the fragment.
     */
    public static MediaPreFragment newInstance(ArrayList<MediaModel> mediaList, int currentPosition) {
        MediaPreFragment fragment = new MediaPreFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_LIST, mediaList);
        args.putInt(ARG_INDEX, currentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDatas = getArguments().getParcelableArrayList(ARG_LIST);
            mCurrentPosition = getArguments().getInt(ARG_INDEX);
        }
        if (savedInstanceState != null) {
            // Restore the deletions recorded before recreation. Without this, the host would
            // return nothing on back for items already removed.
            mDeleteList = savedInstanceState.getParcelableArrayList(STATE_DELETED);
        }
        // The dialog is built once. Only the positive button has a listener, so onClick needs no
        // check of which button was pressed.
        mDialog = new AlertDialog.Builder(getContext());
        mDialog.setMessage(R.string.delete_file_tips);
        mDialog.setPositiveButton(R.string.confirm, this);
        mDialog.setNegativeButton(R.string.cancel, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_pre, container, false);
        mViewPager = view.findViewById(R.id.viewpager);
        view.findViewById(R.id.ib_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.show();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMediaPreAdapter = new MediaPreAdapter(getContext(), mDatas);
        mViewPager.setAdapter(mMediaPreAdapter);
        // setCurrentItem must follow setAdapter, because the pager ignores it while it has no
        // adapter.
        mViewPager.setCurrentItem(mCurrentPosition);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mDeleteList is either created as an ArrayList or restored as one, so the cast holds.
        outState.putParcelableArrayList(STATE_DELETED, (ArrayList<MediaModel>) mDeleteList);
    }

    public List<MediaModel> checkDelete() {
        // Returns the live list, not a copy. The host reads it on back to build its result.
        return mDeleteList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. Attaching to any other context fails at
        // once with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // mListener is cleared in onDetach, so page callbacks that arrive after detach are
        // dropped.
        if (mListener != null) {
            mListener.onPageChange(position, mDatas.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The item is read from the pager's current page when the user confirms, not when the
        // dialog opened.
        final MediaModel model = mDatas.get(mViewPager.getCurrentItem());
        PelviNoManager.getCamera().deleteMediaFile(model.getPath(), new PelviNoResponseListener<PelviNoResponse>() {
            @Override
            public void onResponseSuccess(PelviNoResponse response) {
                // Local state changes only when the camera reports success. The item is recorded,
                // removed from the list the adapter shares, and then the adapter is notified so
                // the pages rebuild.
                if (response.isSuccess()) {
                    mDeleteList.add(model);
                    mDatas.remove(model);
                    mMediaPreAdapter.notifyDataSetChanged();
                    if (mListener != null) {
                        // For example, deleting the only item leaves size 0 and the host closes.
                        // Deleting one of three items instead retitles the toolbar from the
                        // pager's current item over 2.
                        if (mDatas.size() == 0) {
                            mListener.onDeleteFinish();
                        } else {
                            mListener.onPageChange(mViewPager.getCurrentItem(), mDatas.size());
                        }
                    }
                } else {
                    Toast.makeText(getContext(), R.string.delete_file_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponseError(String s) {
                Toast.makeText(getContext(), R.string.delete_file_failed, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public interface OnFragmentInteractionListener {
        void onPageChange(int currentPosition, int total);

        void onDeleteFinish();
    }

}
