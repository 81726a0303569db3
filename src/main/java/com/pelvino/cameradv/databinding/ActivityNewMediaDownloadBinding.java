/*
 * Holds typed references to the views of the activity_new_media_download layout: a
 * ConstraintLayout root holding a close icon, a RecyclerView, a spacer, two text views and a plain
 * View. Callers get an instance either from one of the two inflate methods, which both end in
 * bind, or by passing an already inflated view straight to bind. bind looks up all six children by
 * id and calls the private constructor only when every one was found, so no public field is ever
 * null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ActivityNewMediaDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same ConstraintLayout object that getRoot returns, because bind passes the cast
   * root view for both fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vvLine;

  private ActivityNewMediaDownloadBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionClose, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull Space topSpace,
      @NonNull AppCompatTextView tvTip, @NonNull TextView tvTitle, @NonNull View vvLine) {
    this.rootView_ = rootView_;
    this.actionClose = actionClose;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topSpace = topSpace;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vvLine = vvLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewMediaDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMediaDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root here; parent is passed only so layout params can be built
    // for it. Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_media_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMediaDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view in the order checked. ViewBindings.findChildViewById returns
    // null when no matching view lies under rootView.
    missingId: {
      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout. The
      // root itself is never looked up by id.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vv_line;
      View vvLine = ViewBindings.findChildViewById(rootView, id);
      if (vvLine == null) {
        break missingId;
      }

      return new ActivityNewMediaDownloadBinding((ConstraintLayout) rootView, actionClose,
          recyclerView, rootView_, topSpace, tvTip, tvTitle, vvLine);
    }
    // Turns the numeric id into its resource name for the message, in the form package:id/tv_tip
    // when tv_tip is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
