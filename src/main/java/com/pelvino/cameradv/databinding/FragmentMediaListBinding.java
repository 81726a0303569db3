/*
 * Gives typed access to the eight views of the fragment_media_list layout, reached from its
 * LinearLayout root: a toolbar frame, delete and download buttons, a RecyclerView, a
 * SwipeRefreshLayout, and an empty view with its image and tips text. inflate builds the layout
 * and hands the root to bind. bind checks each child in a fixed order and only then calls the
 * private constructor, so every field holds a found, non-null view.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class FragmentMediaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageButton ibDelete;

  /**
   * Typed as AppCompatImageView, unlike ibDelete, so the view under ib_download must be
   * compatible, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ibDownload;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView tvEmptyTips;

  private FragmentMediaListBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIv,
      @NonNull RelativeLayout emptyView, @NonNull FrameLayout flToolbar,
      @NonNull ImageButton ibDelete, @NonNull AppCompatImageView ibDownload,
      @NonNull RecyclerView recyclerview, @NonNull SwipeRefreshLayout swiperefreshlayout,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyView = emptyView;
    this.flToolbar = flToolbar;
    this.ibDelete = ibDelete;
    this.ibDownload = ibDownload;
    this.recyclerview = recyclerview;
    this.swiperefreshlayout = swiperefreshlayout;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the returned View is the layout root. When
    // attachToParent is true, the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order from empty_iv to tv_empty_tips, and id is updated before
    // each one. If empty_iv through ib_download are found but recyclerview is missing, the block
    // is left with id equal to R.id.recyclerview, and the last two views are never searched.
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ib_download;
      AppCompatImageView ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout;
      SwipeRefreshLayout swiperefreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayout == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // All eight lookups succeeded, but the root must also be a LinearLayout or this cast throws
      // ClassCastException.
      return new FragmentMediaListBinding((LinearLayout) rootView, emptyIv, emptyView, flToolbar,
          ibDelete, ibDownload, recyclerview, swiperefreshlayout, tvEmptyTips);
    }
    // getResourceName turns the stored numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
