/*
 * Holds typed references to the activity_photo_pre_view layout: a RelativeLayout root with a
 * ProgressBar and a PhotoView from the uk.co.senab.photoview library. inflate loads the layout and
 * passes it to bind, which requires both children before it constructs the object.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

import uk.co.senab.photoview.PhotoView;

public final class ActivityPhotoPreViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar previewLoading;

  @NonNull
  public final PhotoView previewPhoto;

  private ActivityPhotoPreViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar previewLoading, @NonNull PhotoView previewPhoto) {
    this.rootView = rootView;
    this.previewLoading = previewLoading;
    this.previewPhoto = previewPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only shapes layout params. Attaching is left to
    // addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_photo_pre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPreViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in a fixed order, loading indicator first and then the photo, and id always names
    // the view just looked up.
    missingId: {
      id = R.id.preview_loading;
      ProgressBar previewLoading = ViewBindings.findChildViewById(rootView, id);
      if (previewLoading == null) {
        break missingId;
      }

      id = R.id.preview_photo;
      PhotoView previewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (previewPhoto == null) {
        break missingId;
      }

      // Both children were found. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityPhotoPreViewBinding((RelativeLayout) rootView, previewLoading,
          previewPhoto);
    }
    // This line is reached only through a break, so id holds the missing view's id, which is
    // reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
