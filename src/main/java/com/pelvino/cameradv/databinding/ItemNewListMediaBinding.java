/*
 * Binds item_new_list_media, a media item view on a ConstraintLayout root. It holds a checked
 * cover, downloaded and type icons, a select icon, a thumbnail and a size text. inflate builds the
 * view tree and calls bind, which looks up the six children in a fixed order and stops at the
 * first one missing, throwing a NullPointerException with that id's resource name. The private
 * constructor runs only when all six are present, so every public field of an instance is
 * non-null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.imageView.OvalCornerImageView;

public final class ItemNewListMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCheckedCover;

  @NonNull
  public final ImageView ivMediaDownloaded;

  @NonNull
  public final ImageView ivMediaType;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final OvalCornerImageView ivThumbnail;

  @NonNull
  public final TextView tvSize;

  private ItemNewListMediaBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCheckedCover,
      @NonNull ImageView ivMediaDownloaded, @NonNull ImageView ivMediaType,
      @NonNull AppCompatImageView ivSelect, @NonNull OvalCornerImageView ivThumbnail,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivCheckedCover = ivCheckedCover;
    this.ivMediaDownloaded = ivMediaDownloaded;
    this.ivMediaType = ivMediaType;
    this.ivSelect = ivSelect;
    this.ivThumbnail = ivThumbnail;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewListMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewListMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; attaching is done
    // by the addView below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_list_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewListMediaBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.iv_checked_cover;
      // iv_checked_cover is taken as a plain View, so its lookup accepts any view type.
      View ivCheckedCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedCover == null) {
        break missingId;
      }

      id = R.id.iv_media_downloaded;
      ImageView ivMediaDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaDownloaded == null) {
        break missingId;
      }

      id = R.id.iv_media_type;
      ImageView ivMediaType = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaType == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      // The target type comes from this variable, so a view of another class under iv_thumbnail
      // throws ClassCastException here instead of taking the missing-id path.
      OvalCornerImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ItemNewListMediaBinding((ConstraintLayout) rootView, ivCheckedCover,
          ivMediaDownloaded, ivMediaType, ivSelect, ivThumbnail, tvSize);
    }
    // For example, with the first five children present and tv_size absent, id holds R.id.tv_size
    // when control arrives here, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
