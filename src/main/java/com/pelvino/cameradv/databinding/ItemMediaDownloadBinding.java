/*
 * Wraps the item_media_download layout in a holder that exposes the cancel action, the thumbnail,
 * the progress bar and two status texts. inflate creates the tree, adds it to a parent if asked,
 * and then calls bind. bind fetches the five children in a fixed order and builds the instance
 * through the private constructor; the root must be a ConstraintLayout. Binding succeeds only when
 * all five ids are present; otherwise no instance exists and the caller gets a
 * NullPointerException.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.pb.OvalHorizontalPb;

public final class ItemMediaDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionCancel;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final OvalHorizontalPb progressBar;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvMediaName;

  private ItemMediaDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionCancel, @NonNull ImageView ivThumbnail,
      @NonNull OvalHorizontalPb progressBar, @NonNull TextView tvDownloadStatus,
      @NonNull TextView tvMediaName) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.ivThumbnail = ivThumbnail;
    this.progressBar = progressBar;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvMediaName = tvMediaName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and attaching is left to the explicit
    // addView below, so root is the inflated view itself and not the parent.
    View root = inflater.inflate(R.layout.item_media_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaDownloadBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.action_cancel;
      ImageView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The result type comes from this variable, so a view under progress_bar that is not an
      // OvalHorizontalPb throws ClassCastException instead of breaking out.
      OvalHorizontalPb progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_download_status;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_media_name;
      TextView tvMediaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMediaName == null) {
        break missingId;
      }

      return new ItemMediaDownloadBinding((ConstraintLayout) rootView, actionCancel, ivThumbnail,
          progressBar, tvDownloadStatus, tvMediaName);
    }
    // For example, if action_cancel and iv_thumbnail are found but progress_bar is not, id still
    // holds R.id.progress_bar, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
