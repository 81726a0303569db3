/*
 * Binds the views of the activity_allwin_new_control layout to typed fields, so callers can reach
 * each child without their own lookups. Callers either inflate through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind finds
 * all 27 child views in a fixed order and only then builds the object through the private
 * constructor, so an instance exists only when every view was found. A failed lookup stops the
 * whole bind with a NullPointerException that names that view's id.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.RatioFrameLayout;
import com.pelvino.cameradv.widget.discretescrollview.DiscreteScrollView;

/**
 * Holds one final reference per view, set at construction and never reassigned, so a binding stays
 * tied to the single view tree it was built from.
 */
public final class ActivityAllwinNewControlBinding implements ViewBinding {
  /**
   * Private top-level view, exposed through getRoot; bind casts the root it receives to
   * ConstraintLayout, so the layout's outermost element must be one.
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

  @NonNull
  public final Guideline line;

  @NonNull
  public final Guideline line1;

  /**
   * Typed as DiscreteScrollView from the app's widget package, so the model_picker view must be
   * that class or a subclass for bind to succeed.
   */
  @NonNull
  public final DiscreteScrollView modelPicker;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Space space;

  /**
   * Typed as RatioFrameLayout, so bind needs the ss_video view to be that class or a subclass.
   */
  @NonNull
  public final RatioFrameLayout ssVideo;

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

  private ActivityAllwinNewControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull View coverView, @NonNull FrameLayout flTimelapseBg, @NonNull View grayLine,
      @NonNull ImageView ivAvailable, @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
      @NonNull ImageView ivBattery, @NonNull ImageView ivGimbal, @NonNull ImageView ivMedialib,
      @NonNull ImageView ivRedPoint, @NonNull ImageView ivSetting, @NonNull ImageView ivShutdown,
      @NonNull ImageView ivUnavailable, @NonNull Guideline line, @NonNull Guideline line1,
      @NonNull DiscreteScrollView modelPicker, @NonNull ProgressBar pbLoading,
      @NonNull Space space, @NonNull RatioFrameLayout ssVideo, @NonNull View topView,
      @NonNull TextView tvCountdown, @NonNull TextView tvParameter, @NonNull TextView tvRecordtime,
      @NonNull TextView tvResolution, @NonNull FrameLayout videoLayout, @NonNull View view1,
      @NonNull View view2) {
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
   * Returns the view that was passed to bind, the ancestor of every view held in the public
   * fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so the root has no layout
   * parameters from a parent and stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityAllwinNewControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when attachToParent is true the code
   * calls parent.addView directly, so a null parent then throws a NullPointerException.
   */
  @NonNull
  public static ActivityAllwinNewControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, because with true LayoutInflater.inflate returns the
    // parent instead of the new root, and bind needs the root; parent, when given, only supplies
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_allwin_new_control, parent, false);
    // The root is attached before bind runs, so if bind throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the first id not found ends the search; if iv_back and view2
   * are both absent, the message names only iv_back.
   */
  @NonNull
  public static ActivityAllwinNewControlBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Only a full pass reaches the return at the end of this block; each break skips past it, and
    // id still holds the lookup that failed.
    missingId: {
      id = R.id.cover_view;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.fl_timelapse_bg;
      // Assigning the result to a FrameLayout variable casts it, so a fl_timelapse_bg view of
      // another class throws ClassCastException here instead of breaking out.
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
      RatioFrameLayout ssVideo = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all 27 lookups succeed, so a root of the wrong class shows up
      // as a ClassCastException, not as a missing view.
      return new ActivityAllwinNewControlBinding((ConstraintLayout) rootView, coverView,
          flTimelapseBg, grayLine, ivAvailable, ivBack, ivBack2, ivBattery, ivGimbal, ivMedialib,
          ivRedPoint, ivSetting, ivShutdown, ivUnavailable, line, line1, modelPicker, pbLoading,
          space, ssVideo, topView, tvCountdown, tvParameter, tvRecordtime, tvResolution,
          videoLayout, view1, view2);
    }
    // Resolves the id to its full name, e.g. R.id.iv_back becomes "com.pelvino.cameradv:id/iv_back",
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
