/*
 * Ties the activity_icatch_control layout to typed fields for twenty-one views under a
 * RelativeLayout root. inflate creates the tree from R.layout.activity_icatch_control and passes
 * the root to bind. bind searches the tree for twenty views by id, takes rlRoot directly from the
 * root, and builds the binding only when every lookup succeeds. The private constructor means
 * these static entry points are the only way to get an instance, so a caller holding one can use
 * any public field without a null check.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.CirclePercentView;
import com.pelvino.cameradv.widget.CircleTextProgressbar;

public final class ActivityIcatchControlBinding implements ViewBinding {
  /**
   * Holds the same reference as rlRoot, because bind fills both from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleTextProgressbar circleTextProgressbar;

  @NonNull
  public final FrameLayout flTimelapseBg;

  @NonNull
  public final FrameLayout flTitlebar;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMedialib;

  @NonNull
  public final ImageView ivQuicksetting;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivShutdown;

  @NonNull
  public final ImageView ivTake;

  @NonNull
  public final ImageView ivYt;

  @NonNull
  public final RelativeLayout rlControl;

  /**
   * This view is not looked up by id; bind sets it to the root view itself, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final CirclePercentView takeCircleView;

  @NonNull
  public final TextView tvLiveviewTip;

  @NonNull
  public final TextView tvRecordtime;

  @NonNull
  public final TextView tvSize;

  /**
   * Declared as plain View, so whatever type of view carries the id v_bottom satisfies the lookup.
   */
  @NonNull
  public final View vBottom;

  private ActivityIcatchControlBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleTextProgressbar circleTextProgressbar, @NonNull FrameLayout flTimelapseBg,
      @NonNull FrameLayout flTitlebar, @NonNull FrameLayout framelayout,
      @NonNull ImageView ivBack, @NonNull ImageView ivBattery, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMedialib, @NonNull ImageView ivQuicksetting,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShutdown, @NonNull ImageView ivTake,
      @NonNull ImageView ivYt, @NonNull RelativeLayout rlControl, @NonNull RelativeLayout rlRoot,
      @NonNull SurfaceView surfaceView, @NonNull CirclePercentView takeCircleView,
      @NonNull TextView tvLiveviewTip, @NonNull TextView tvRecordtime, @NonNull TextView tvSize,
      @NonNull View vBottom) {
    this.rootView = rootView;
    this.circleTextProgressbar = circleTextProgressbar;
    this.flTimelapseBg = flTimelapseBg;
    this.flTitlebar = flTitlebar;
    this.framelayout = framelayout;
    this.ivBack = ivBack;
    this.ivBattery = ivBattery;
    this.ivLogo = ivLogo;
    this.ivMedialib = ivMedialib;
    this.ivQuicksetting = ivQuicksetting;
    this.ivSetting = ivSetting;
    this.ivShutdown = ivShutdown;
    this.ivTake = ivTake;
    this.ivYt = ivYt;
    this.rlControl = rlControl;
    this.rlRoot = rlRoot;
    this.surfaceView = surfaceView;
    this.takeCircleView = takeCircleView;
    this.tvLiveviewTip = tvLiveviewTip;
    this.tvRecordtime = tvRecordtime;
    this.tvSize = tvSize;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the root's layout
   * attributes are not applied until it is placed in a container.
   */
  @NonNull
  public static ActivityIcatchControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIcatchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, because attach is false. The view is added
    // on the next line when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_icatch_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIcatchControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in a fixed order, and each one stores its id before searching, so the first
    // absent view decides the error. For example, if everything through rl_control is found but
    // surface_view is not, the break leaves id as R.id.surface_view and no later id is checked.
    missingId: {
      id = R.id.circleTextProgressbar;
      CircleTextProgressbar circleTextProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circleTextProgressbar == null) {
        break missingId;
      }

      id = R.id.fl_timelapse_bg;
      FrameLayout flTimelapseBg = ViewBindings.findChildViewById(rootView, id);
      if (flTimelapseBg == null) {
        break missingId;
      }

      id = R.id.fl_titlebar;
      FrameLayout flTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (flTitlebar == null) {
        break missingId;
      }

      id = R.id.framelayout;
      FrameLayout framelayout = ViewBindings.findChildViewById(rootView, id);
      if (framelayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_medialib;
      ImageView ivMedialib = ViewBindings.findChildViewById(rootView, id);
      if (ivMedialib == null) {
        break missingId;
      }

      id = R.id.iv_quicksetting;
      ImageView ivQuicksetting = ViewBindings.findChildViewById(rootView, id);
      if (ivQuicksetting == null) {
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

      id = R.id.iv_take;
      ImageView ivTake = ViewBindings.findChildViewById(rootView, id);
      if (ivTake == null) {
        break missingId;
      }

      id = R.id.iv_yt;
      ImageView ivYt = ViewBindings.findChildViewById(rootView, id);
      if (ivYt == null) {
        break missingId;
      }

      id = R.id.rl_control;
      RelativeLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so there is no null check here and id still
      // holds R.id.rl_control. A root that is not a RelativeLayout throws ClassCastException, not
      // the missing-view error.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.take_circle_view;
      CirclePercentView takeCircleView = ViewBindings.findChildViewById(rootView, id);
      if (takeCircleView == null) {
        break missingId;
      }

      id = R.id.tv_liveview_tip;
      TextView tvLiveviewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveviewTip == null) {
        break missingId;
      }

      id = R.id.tv_recordtime;
      TextView tvRecordtime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordtime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view. The root is cast again for the
      // rootView field, so rootView and rlRoot point to one object.
      return new ActivityIcatchControlBinding((RelativeLayout) rootView, circleTextProgressbar,
          flTimelapseBg, flTitlebar, framelayout, ivBack, ivBattery, ivLogo, ivMedialib,
          ivQuicksetting, ivSetting, ivShutdown, ivTake, ivYt, rlControl, rlRoot, surfaceView,
          takeCircleView, tvLiveviewTip, tvRecordtime, tvSize, vBottom);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the layout id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
