/*
 * Binds view_item_media: a FrameLayout root with background, check, placeholder and video
 * ImageViews plus two TextViews. bind first takes the root itself as container. It then looks up
 * iv_bg, iv_check, iv_placeholder, iv_video, tv_d_mark and tv_size in that order. The first one
 * missing ends the search and its resource name goes into a NullPointerException; otherwise the
 * private constructor stores every view in a final field.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ViewItemMediaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a nested child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvDMark;

  @NonNull
  public final TextView tvSize;

  /**
   * Receives the root twice, once as rootView and once as container.
   */
  private ViewItemMediaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView ivBg, @NonNull ImageView ivCheck, @NonNull ImageView ivPlaceholder,
      @NonNull ImageView ivVideo, @NonNull TextView tvDMark, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.container = container;
    this.ivBg = ivBg;
    this.ivCheck = ivCheck;
    this.ivPlaceholder = ivPlaceholder;
    this.ivVideo = ivVideo;
    this.tvDMark = tvDMark;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMediaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any missing-id check. Because it is a cast and not a lookup, container can never be
      // reported missing.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      // Example: if only tv_d_mark is absent, the first four lookups succeed, id is left as
      // R.id.tv_d_mark and tv_size is never looked up.
      id = R.id.tv_d_mark;
      TextView tvDMark = ViewBindings.findChildViewById(rootView, id);
      if (tvDMark == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ViewItemMediaBinding((FrameLayout) rootView, container, ivBg, ivCheck,
          ivPlaceholder, ivVideo, tvDMark, tvSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
