/*
 * Binds the children of the activity_allwin_new_control_v2 layout to typed public fields. Both
 * inflate methods inflate the layout and end in bind. bind looks up 28 child views one after
 * another and, only when all are found, passes them to the private constructor; otherwise it
 * throws a NullPointerException naming the first id it could not find. The fields are final, so
 * each binding keeps referring to the single view tree bind was given.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.discretescrollview.DiscreteScrollView;

/**
 * Each public field is set once by the constructor, and a binding never switches to another tree.
 */
public final class ActivityAllwinNewControlV2Binding implements ViewBinding {
  /**
   * Private top-level view returned by getRoot; bind casts the root it receives to
   * ConstraintLayout, so the layout's outermost element must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final FrameLayout flTimelapseBg;

  @NonNull
  public final View grayLine;

  @NonNull
  public final ImageView ivAvailable;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivGimbal;

  @NonNull
  public final ImageView ivMedialib;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShutdown;

  @NonNull
  public final ImageView ivUnavailable;

  /**
   * Typed as ConstraintLayout, so the layout_top view must be one; it is found among the root's
   * descendants and is never the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final Guideline line;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final DiscreteScrollView modelPicker;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Space space;

  /**
   * Typed as RelativeLayout, so the ss_video view must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ssVideo;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvParameter;

  @NonNull
  public final TextView tvRecordtime;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so only bind builds an instance, and all 28 views it receives have already been
   * checked for null.
   */
  private ActivityAllwinNewControlV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View coverView, @NonNull FrameLayout flTimelapseBg, @NonNull View grayLine,
      @NonNull ImageView ivAvailable, @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
      @NonNull ImageView ivBattery, @NonNull ImageView ivGimbal, @NonNull ImageView ivMedialib,
      @NonNull ImageView ivRedPoint, @NonNull ImageView ivSetting, @NonNull ImageView ivShutdown,
      @NonNull ImageView ivUnavailable, @NonNull ConstraintLayout layoutTop,
      @NonNull Guideline line, @NonNull Guideline line1, @NonNull DiscreteScrollView modelPicker,
      @NonNull ProgressBar pbLoading, @NonNull Space space, @NonNull RelativeLayout ssVideo,
      @NonNull View topView, @NonNull TextView tvCountdown, @NonNull TextView tvParameter,
      @NonNull TextView tvRecordtime, @NonNull TextView tvResolution,
      @NonNull FrameLayout videoLayout, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.flTimelapseBg = flTimelapseBg;
    this.grayLine = grayLine;
    this.ivAvailable = ivAvailable;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivBattery = ivBattery;
    this.ivGimbal = ivGimbal;
    this.ivMedialib = ivMedialib;
    this.ivRedPoint = ivRedPoint;
    this.ivSetting = ivSetting;
    this.ivShutdown = ivShutdown;
    this.ivUnavailable = ivUnavailable;
    this.layoutTop = layoutTop;
    this.line = line;
    this.line1 = line1;
    this.modelPicker = modelPicker;
    this.pbLoading = pbLoading;
    this.space = space;
    this.ssVideo = ssVideo;
    this.topView = topView;
    this.tvCountdown = tvCountdown;
    this.tvParameter = tvParameter;
    this.tvRecordtime = tvRecordtime;
    this.tvResolution = tvResolution;
    this.videoLayout = videoLayout;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Returns rootView unchanged; every view held in a public field sits below it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form with no parent and no attach, so the root comes back detached and without
   * layout parameters from a parent.
   */
  @NonNull
  public static ActivityAllwinNewControlV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityAllwinNewControlV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true LayoutInflater.inflate returns the
    // parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_allwin_new_control_v2, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a bind failure leaves the inflated root already inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks follows the field order; for example, if layout_top and view2 are both
   * absent, layout_top is checked first (right after iv_unavailable) and is the one named in the
   * error.
   */
  @NonNull
  public static ActivityAllwinNewControlV2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Only a complete pass reaches the return at the end of this block; each break skips it and
    // leaves id set to the lookup that failed.
    missingId: {
      id = R.id.cover_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_timelapse_bg;
      FrameLayout flTimelapseBg = ViewBindings.findChildViewById(rootView, id);
      if (flTimelapseBg == null) {
        break missingId;
      }

      id = R.id.gray_line;
      View grayLine = ViewBindings.findChildViewById(rootView, id);
      if (grayLine == null) {
        break missingId;
      }

      id = R.id.iv_available;
      ImageView ivAvailable = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailable == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back2;
      ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_gimbal;
      ImageView ivGimbal = ViewBindings.findChildViewById(rootView, id);
      if (ivGimbal == null) {
        break missingId;
      }

      id = R.id.iv_medialib;
      ImageView ivMedialib = ViewBindings.findChildViewById(rootView, id);
      if (ivMedialib == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_shutdown;
      ImageView ivShutdown = ViewBindings.findChildViewById(rootView, id);
      if (ivShutdown == null) {
        break missingId;
      }

      id = R.id.iv_unavailable;
      ImageView ivUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivUnavailable == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // Assigning the result to a ConstraintLayout variable casts it, so a layout_top view of
      // another class throws ClassCastException here instead of breaking out.
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.model_picker;
      DiscreteScrollView modelPicker = ViewBindings.findChildViewById(rootView, id);
      if (modelPicker == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.ss_video;
      RelativeLayout ssVideo = ViewBindings.findChildViewById(rootView, id);
      if (ssVideo == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_parameter;
      TextView tvParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvParameter == null) {
        break missingId;
      }

      id = R.id.tv_recordtime;
      TextView tvRecordtime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordtime == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The cast of rootView waits until every child lookup has passed, so a root of the wrong
      // class surfaces as a ClassCastException only when all children are present.
      return new ActivityAllwinNewControlV2Binding((ConstraintLayout) rootView, coverView,
          flTimelapseBg, grayLine, ivAvailable, ivBack, ivBack2, ivBattery, ivGimbal, ivMedialib,
          ivRedPoint, ivSetting, ivShutdown, ivUnavailable, layoutTop, line, line1, modelPicker,
          pbLoading, space, ssVideo, topView, tvCountdown, tvParameter, tvRecordtime, tvResolution,
          videoLayout, view1, view2);
    }
    // getResourceName turns the failing id into "package:id/entry" form, e.g.
    // "com.pelvino.cameradv:id/layout_top".
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
