/*
 * Holds typed references to the views of the activity_new_media_preview layout: a ConstraintLayout
 * root with back, delete and download icons, a bottom LinearLayout and a Guideline, a spacer, a
 * title and a ViewPager2. Both inflate methods load the layout and hand it to bind. bind resolves
 * the eight children in a fixed order and builds the object only when all of them exist. Otherwise
 * it throws at the first gap, so any instance a caller holds has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvino.cameradv.R;

public final class ActivityNewMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final ImageView actionDownload;

  /**
   * The Guideline has to be present as well. If it is missing, bind fails just as it would for a
   * visible view.
   */
  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager2;

  private ActivityNewMediaPreviewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionBack, @NonNull ImageView actionDelete,
      @NonNull ImageView actionDownload, @NonNull Guideline bottomGuideLine,
      @NonNull LinearLayout bottomMenu, @NonNull ConstraintLayout rootView,
      @NonNull Space topSpace, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager2) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.actionDelete = actionDelete;
    this.actionDownload = actionDownload;
    this.bottomGuideLine = bottomGuideLine;
    this.bottomMenu = bottomMenu;
    this.rootView = rootView;
    this.topSpace = topSpace;
    this.tvTitle = tvTitle;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object stored in the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityNewMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the returned root detached for
    // the caller to place, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params.
    // Real attaching happens through addView, so attachToParent true with a null parent fails on
    // that call.
    View root = inflater.inflate(R.layout.activity_new_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so it still names the failed lookup when control breaks
    // out of this block. For example, when only action_download is absent, id ends as
    // R.id.action_download.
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

      id = R.id.bottom_guide_line;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      // The cast happens after the first five lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only if those five views were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as the public rootView
      // field.
      return new ActivityNewMediaPreviewBinding((ConstraintLayout) rootView, actionBack,
          actionDelete, actionDownload, bottomGuideLine, bottomMenu, rootView_, topSpace, tvTitle,
          viewPager2);
    }
    // getResourceName maps the id back to its resource name, so the exception names the missing
    // view rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
