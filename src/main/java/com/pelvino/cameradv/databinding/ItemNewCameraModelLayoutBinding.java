/*
 * Binds the item_new_camera_model_layout layout to a holder with its model image and model title.
 * inflate builds the views and defers to bind, which needs both children and a LinearLayout root
 * before it calls the private constructor. On a built instance, the two public fields and getRoot
 * never return null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemNewCameraModelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivModelImage;

  @NonNull
  public final TextView tvModelTitle;

  private ItemNewCameraModelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivModelImage, @NonNull TextView tvModelTitle) {
    this.rootView = rootView;
    this.ivModelImage = ivModelImage;
    this.tvModelTitle = tvModelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCameraModelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCameraModelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached even when attachToParent is true, so a parent can be given
    // just for its layout parameters; the add below then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_camera_model_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCameraModelLayoutBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.iv_model_image;
      ImageView ivModelImage = ViewBindings.findChildViewById(rootView, id);
      if (ivModelImage == null) {
        break missingId;
      }

      // This lookup runs only after iv_model_image was found; if tv_model_title is absent, id
      // already points at it, so the error names tv_model_title and not the image.
      id = R.id.tv_model_title;
      TextView tvModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModelTitle == null) {
        break missingId;
      }

      return new ItemNewCameraModelLayoutBinding((LinearLayout) rootView, ivModelImage,
          tvModelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
