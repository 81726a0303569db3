/*
 * Wraps the image_edit_layout_action_item layout: under a FrameLayout root, a background
 * ImageView, a title TextView and a plain View with the v_select_rect ID. inflate creates the root
 * and passes it to bind, which returns a binding only once all three are found.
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

public final class ImageEditLayoutActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as a plain View, so any view type under v_select_rect passes the lookup.
   */
  @NonNull
  public final View vSelectRect;

  private ImageEditLayoutActionItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBg, @NonNull TextView tvTitle, @NonNull View vSelectRect) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvTitle = tvTitle;
    this.vSelectRect = vSelectRect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditLayoutActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditLayoutActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root, not parent, is returned. An attach request
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.image_edit_layout_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditLayoutActionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search and survives a break. For example, if iv_bg is found but
    // tv_title is not, id stays R.id.tv_title, v_select_rect is skipped, and tv_title is named in
    // the error.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_select_rect;
      View vSelectRect = ViewBindings.findChildViewById(rootView, id);
      if (vSelectRect == null) {
        break missingId;
      }

      return new ImageEditLayoutActionItemBinding((FrameLayout) rootView, ivBg, tvTitle,
          vSelectRect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
