/*
 * Holds typed references to the views of the activity_new_camera_media layout. Its
 * ConstraintLayout root carries back, delete, download and select actions, a tab strip, a list, an
 * empty-state text and a bottom menu. The inflate overloads build that layout and pass it to bind,
 * which looks up eleven ids in a fixed order and throws a NullPointerException naming the first
 * one missing. An instance exists only after every lookup succeeds, and getRoot and the public
 * rootView field then hold the same root.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.cameradv.R;

public final class ActivityNewCameraMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ImageView actionDownload;

  /**
   * Unlike the other actions, this is declared as AppCompatImageView, so the view found under
   * action_select must be that class or a subclass. Otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView actionSelect;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final TextView noContentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind. The constructor stores its arguments without checking them, and
   * rootView_ and rootView receive the same view.
   */
  private ActivityNewCameraMediaBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionBack, @NonNull ImageView actionDelete,
      @NonNull ImageView actionDownload, @NonNull AppCompatImageView actionSelect,
      @NonNull LinearLayout bottomMenu, @NonNull TextView noContentView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull TabLayout tablayout, @NonNull Space topSpace, @NonNull TextView tvSelectAll,
      @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.actionDelete = actionDelete;
    this.actionDownload = actionDownload;
    this.actionSelect = actionSelect;
    this.bottomMenu = bottomMenu;
    this.noContentView = noContentView;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tablayout = tablayout;
    this.topSpace = topSpace;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewCameraMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here. Attaching happens below only when asked, and parent must
    // then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_camera_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. A view of the right id but the wrong type fails on
   * assignment with ClassCastException, not with the missing-id error.
   */
  @NonNull
  public static ActivityNewCameraMediaBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the failed lookup, skipping the return. For
    // example, a missing bottom_menu leaves id at R.id.bottom_menu.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_delete;
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_download;
      ImageView actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_select;
      AppCompatImageView actionSelect = ViewBindings.findChildViewById(rootView, id);
      if (actionSelect == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.no_content_view;
      TextView noContentView = ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs after the first seven lookups. A root of another type therefore fails here
      // only once action_back through recyclerView have all been found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both root arguments are the same view, so getRoot() == rootView holds for every instance.
      return new ActivityNewCameraMediaBinding((ConstraintLayout) rootView, actionBack,
          actionDelete, actionDownload, actionSelect, bottomMenu, noContentView, recyclerView,
          rootView_, tablayout, topSpace, tvSelectAll, tvTitle);
    }
    // Yields e.g. "com.pelvino.cameradv:id/tablayout" when the tab strip lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
