/*
 * Binds the activity_jfcamera_control_sj8pro layout to typed references for its twenty-one named
 * views plus the RelativeLayout root. inflate builds the view tree and hands its root to bind.
 * bind looks up the children one by one in a fixed order, casts the root, and passes everything to
 * the private constructor. An instance comes only from bind after every lookup succeeds, so no
 * public field is ever null. A missing child raises NullPointerException with the name of the
 * missing id, and a root of the wrong type raises ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.CirclePercentView;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityJfcameraControlSj8proBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlControl;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final VLCVideoLayout ssVideo;

  @NonNull
  public final CirclePercentView takeCircleView;

  @NonNull
  public final TextView tvLiveviewTip;

  @NonNull
  public final TextView tvRecordtime;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final View vBottom;

  /**
   * bind passes arguments in this exact order. Nine ImageViews, three FrameLayouts, three
   * TextViews and three RelativeLayouts share types, so swapping two same-typed parameters would
   * still compile but silently cross the fields.
   */
  private ActivityJfcameraControlSj8proBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTimelapseBg, @NonNull FrameLayout flTitlebar,
      @NonNull FrameLayout framelayout, @NonNull ImageView ivBack, @NonNull ImageView ivBattery,
      @NonNull ImageView ivLogo, @NonNull ImageView ivMedialib, @NonNull ImageView ivQuicksetting,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShutdown, @NonNull ImageView ivTake,
      @NonNull ImageView ivYt, @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlControl,
      @NonNull RelativeLayout rlRoot, @NonNull VLCVideoLayout ssVideo,
      @NonNull CirclePercentView takeCircleView, @NonNull TextView tvLiveviewTip,
      @NonNull TextView tvRecordtime, @NonNull TextView tvSize, @NonNull View vBottom) {
    this.rootView = rootView;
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
    this.pbLoading = pbLoading;
    this.rlControl = rlControl;
    this.rlRoot = rlRoot;
    this.ssVideo = ssVideo;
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

  @NonNull
  public static ActivityJfcameraControlSj8proBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params, so the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJfcameraControlSj8proBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own RelativeLayout and not
    // parent. Attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_jfcamera_control_sj8pro, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJfcameraControlSj8proBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_control;
      RelativeLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      // This step does no lookup: rlRoot is the cast root itself, so id keeps R.id.rl_control and
      // the step cannot trigger the missing-id path. A root that is not a RelativeLayout throws
      // ClassCastException here, before ss_video is looked up.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.ss_video;
      VLCVideoLayout ssVideo = ViewBindings.findChildViewById(rootView, id);
      if (ssVideo == null) {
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

      // rootView appears twice, as the root and again in the rlRoot slot, which already holds the
      // same object from the earlier cast.
      return new ActivityJfcameraControlSj8proBinding((RelativeLayout) rootView, flTimelapseBg,
          flTitlebar, framelayout, ivBack, ivBattery, ivLogo, ivMedialib, ivQuicksetting, ivSetting,
          ivShutdown, ivTake, ivYt, pbLoading, rlControl, rlRoot, ssVideo, takeCircleView,
          tvLiveviewTip, tvRecordtime, tvSize, vBottom);
    }
    // Reached only by a break, so id names the first lookup that returned null. For example, if
    // every view up to iv_take is found but iv_yt is missing, id is R.id.iv_yt and the message
    // ends with its package:id/iv_yt resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
