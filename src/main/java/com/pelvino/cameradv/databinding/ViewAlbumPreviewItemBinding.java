/*
 * Binds the view_album_preview_item layout: a FrameLayout root with a PhotoView and a play
 * ImageView, both required. inflate builds the tree and hands its root to bind. bind looks up
 * iv_bg and then iv_play, then either constructs the binding or throws naming the first missing
 * id.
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

import uk.co.senab.photoview.PhotoView;

public final class ViewAlbumPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as PhotoView, so the view under iv_bg must be a PhotoView. A plain ImageView there makes
   * the lookup in bind throw ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final PhotoView ivBg;

  @NonNull
  public final ImageView ivPlay;

  private ViewAlbumPreviewItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView ivBg,
      @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlbumPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlbumPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, not the parent; the root
    // is attached on the next line.
    View root = inflater.inflate(R.layout.view_album_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlbumPreviewItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_bg;
      PhotoView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      return new ViewAlbumPreviewItemBinding((FrameLayout) rootView, ivBg, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
