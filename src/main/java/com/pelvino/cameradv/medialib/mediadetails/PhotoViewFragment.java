/*
 * Built through newInstance, which stores the path in the arguments Bundle; onCreate reads it back
 * into mPath, and onCreateView hands it to Glide and wires the tap. The listener is taken from the
 * host in onAttach and cleared in onDetach, so taps only reach a host the fragment is attached to.
 */
package com.pelvino.cameradv.medialib.mediadetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvino.cameradv.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one image, from a local path or a camera URL, in a zoomable PhotoView. A tap asks the host
 * to close, so the host must implement OnFragmentInteractionListener, or onAttach throws.
 */
public class PhotoViewFragment extends Fragment {
    private static final String ARG_PATH = "ARG_PATH";
    private String mPath;
    private OnFragmentInteractionListener mListener;

    /**
     * The path goes into the arguments rather than a field, because Android restores arguments
     * when it re-creates the fragment.
     */
    public static PhotoViewFragment newInstance(String path) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (a bare constructor call), mPath stays null.
        if (getArguments() != null) {
            mPath = getArguments().getString(ARG_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        PhotoView photoView = view.findViewById(R.id.photoview);
        // DiskCacheStrategy.ALL keeps both the source data and the resized image on disk, so a
        // camera URL opened again can come from disk instead of the network.
        Glide.with(this).load(mPath).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap that arrives after onDetach has cleared the listener is ignored.
                if (mListener != null) {
                    mListener.onFragmentInteraction();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Drops the reference to the host activity once detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
