/*
 * Holds typed references to the views of the activity_sdcard_info layout, a ConstraintLayout
 * screen with a back icon, a format Button, a ProgressBar, a Group, a card view and text views for
 * the total, used and available values, their titles and indicators, plus a no-sdcard message.
 * Callers inflate the layout with one of the inflate methods, or pass an existing view to bind.
 * bind resolves all sixteen children one after another and stops at the first id it cannot find.
 * The object is built only when every lookup succeeded, so all public fields are non-null. The
 * root is exposed twice, through getRoot and through the public rootView field.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ActivitySdcardInfoBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It refers to the same view as the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final AppCompatImageView actionBack;

  @NonNull
  public final Button actionFormat;

  @NonNull
  public final View availableIndicator;

  @NonNull
  public final TextView availableTitle;

  /**
   * A ConstraintLayout Group is itself looked up like any other child. If it is missing, bind
   * throws just as it would for a visible view.
   */
  @NonNull
  public final Group cardInfoGroup;

  @NonNull
  public final View cardView;

  /**
   * Public alias of the root, set from the same cast view as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar spaceProgressBar;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView totalTitle;

  @NonNull
  public final TextView tvAvailable;

  @NonNull
  public final TextView tvNoSdcard;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUsed;

  @NonNull
  public final View usedIndicator;

  @NonNull
  public final TextView usedTitle;

  /**
   * Only bind calls this constructor, and only once every lookup has returned a view. Each
   * parameter is assigned to the field of the same name.
   */
  private ActivitySdcardInfoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull AppCompatImageView actionBack, @NonNull Button actionFormat,
      @NonNull View availableIndicator, @NonNull TextView availableTitle,
      @NonNull Group cardInfoGroup, @NonNull View cardView, @NonNull ConstraintLayout rootView,
      @NonNull ProgressBar spaceProgressBar, @NonNull Space topSpace,
      @NonNull TextView totalTitle, @NonNull TextView tvAvailable, @NonNull TextView tvNoSdcard,
      @NonNull TextView tvTitle, @NonNull TextView tvTotal, @NonNull TextView tvUsed,
      @NonNull View usedIndicator, @NonNull TextView usedTitle) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.actionFormat = actionFormat;
    this.availableIndicator = availableIndicator;
    this.availableTitle = availableTitle;
    this.cardInfoGroup = cardInfoGroup;
    this.cardView = cardView;
    this.rootView = rootView;
    this.spaceProgressBar = spaceProgressBar;
    this.topSpace = topSpace;
    this.totalTitle = totalTitle;
    this.tvAvailable = tvAvailable;
    this.tvNoSdcard = tvNoSdcard;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvUsed = tvUsed;
    this.usedIndicator = usedIndicator;
    this.usedTitle = usedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the private field, which is the same object as the public rootView.
    return rootView_;
  }

  @NonNull
  public static ActivitySdcardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySdcardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so the inflater uses parent only to build layout params. A
    // true attachToParent with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.activity_sdcard_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySdcardInfoBinding bind(@NonNull View rootView) {
    int id;
    // Before each search the id is written to id, so a break leaves the first missing view's id
    // for the error message. For example, if only tv_used is absent, the thirteen lookups before
    // it succeed and id ends as R.id.tv_used.
    missingId: {
      id = R.id.action_back;
      AppCompatImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_format;
      Button actionFormat = ViewBindings.findChildViewById(rootView, id);
      if (actionFormat == null) {
        break missingId;
      }

      id = R.id.available_indicator;
      View availableIndicator = ViewBindings.findChildViewById(rootView, id);
      if (availableIndicator == null) {
        break missingId;
      }

      id = R.id.available_title;
      TextView availableTitle = ViewBindings.findChildViewById(rootView, id);
      if (availableTitle == null) {
        break missingId;
      }

      id = R.id.card_info_group;
      Group cardInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoGroup == null) {
        break missingId;
      }

      id = R.id.card_view;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast comes after six lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only once those six views were found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.space_progress_bar;
      ProgressBar spaceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceProgressBar == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalTitle == null) {
        break missingId;
      }

      id = R.id.tv_available;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard;
      TextView tvNoSdcard = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSdcard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      id = R.id.used_indicator;
      View usedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (usedIndicator == null) {
        break missingId;
      }

      // This is the last required child. Passing this check means every field can be filled.
      id = R.id.used_title;
      TextView usedTitle = ViewBindings.findChildViewById(rootView, id);
      if (usedTitle == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as the public rootView. Both fields
      // refer to the same view.
      return new ActivitySdcardInfoBinding((ConstraintLayout) rootView, actionBack, actionFormat,
          availableIndicator, availableTitle, cardInfoGroup, cardView, rootView_, spaceProgressBar,
          topSpace, totalTitle, tvAvailable, tvNoSdcard, tvTitle, tvTotal, tvUsed, usedIndicator,
          usedTitle);
    }
    // Converts the id of the failed lookup to its resource name, so the exception names the view
    // instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
