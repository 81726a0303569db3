/*
 * Wraps the fragment_photo_view layout: a FrameLayout root around one PhotoView from the
 * uk.co.senab PhotoView library. bind looks up that view and throws when it is absent, so
 * photoview is non-null in any returned binding.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

import uk.co.senab.photoview.PhotoView;

public final class FragmentPhotoViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoview;

  private FragmentPhotoViewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoview) {
    this.rootView = rootView;
    this.photoview = photoview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflated root is what bind receives. A requested attach then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photoview;
      // The generic lookup is cast to PhotoView at this assignment, so a different view type under
      // the photoview ID throws ClassCastException rather than breaking out.
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      return new FragmentPhotoViewBinding((FrameLayout) rootView, photoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
