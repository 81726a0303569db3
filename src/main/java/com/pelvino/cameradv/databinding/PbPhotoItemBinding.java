/*
 * Binds a photo item laid out in a RelativeLayout with a PhotoView, a SurfaceView and a
 * ProgressBar. Inflate creates the tree from pb_photo_item and passes it to bind. Bind resolves
 * the three children in the order photo, photo_surfaceView, progressBar and stores them in final
 * fields.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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

public final class PbPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * PhotoView is a class from the uk.co.senab.photoview library; nothing about it is configured
   * here.
   */
  @NonNull
  public final PhotoView photo;

  @NonNull
  public final SurfaceView photoSurfaceView;

  @NonNull
  public final ProgressBar progressBar;

  private PbPhotoItemBinding(@NonNull RelativeLayout rootView, @NonNull PhotoView photo,
      @NonNull SurfaceView photoSurfaceView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.photo = photo;
    this.photoSurfaceView = photoSurfaceView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PbPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PbPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added to parent when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.pb_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PbPhotoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.photo;
      PhotoView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_surfaceView;
      SurfaceView photoSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (photoSurfaceView == null) {
        break missingId;
      }

      // This lookup uses R.id.progressBar in camelCase, unlike the underscored photo_surfaceView
      // above. A layout whose progress bar has another id fails at this step.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a view of another class throws ClassCastException
      // here.
      return new PbPhotoItemBinding((RelativeLayout) rootView, photo, photoSurfaceView,
          progressBar);
    }
    // For example, if photo is found but photo_surfaceView is not, id still holds
    // R.id.photo_surfaceView and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
