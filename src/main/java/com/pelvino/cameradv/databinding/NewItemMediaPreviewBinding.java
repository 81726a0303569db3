/*
 * Binds a media preview cell: a FrameLayout root holding an ImageView and a MoxGeekImageView. Both
 * inflate methods funnel into bind, which fetches the two children and keeps them in final fields
 * for the life of the binding. If either child is missing, bind throws immediately.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.imageView.MoxGeekImageView;

public final class NewItemMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionPlay;

  @NonNull
  public final MoxGeekImageView ivThumbnail;

  private NewItemMediaPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView actionPlay, @NonNull MoxGeekImageView ivThumbnail) {
    this.rootView = rootView;
    this.actionPlay = actionPlay;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true it is added to parent afterwards,
    // so parent must not be null in that case.
    View root = inflater.inflate(R.layout.new_item_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemMediaPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_play;
      ImageView actionPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionPlay == null) {
        // If action_play is absent, iv_thumbnail is never looked up, so the exception names only
        // the first missing id.
        break missingId;
      }

      id = R.id.iv_thumbnail;
      MoxGeekImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The cast requires the given view to be a FrameLayout; any other class throws
      // ClassCastException here.
      return new NewItemMediaPreviewBinding((FrameLayout) rootView, actionPlay, ivThumbnail);
    }
    // The name has the package:type/entry form, for example "com.pelvino.cameradv:id/iv_thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
