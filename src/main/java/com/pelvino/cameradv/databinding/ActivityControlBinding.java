/*
 * Binds the activity_control layout to typed references for 23 named descendants plus its
 * RelativeLayout root. These are image and text views, a FrameLayout, LinearLayouts, a
 * ProgressBar, a Toolbar, the custom CamBatteryWidget, CamShutterWidget and SimpleTabLinearLayout,
 * and a libVLC VLCVideoLayout. Both inflate overloads build the tree from the layout resource and
 * pass its root to bind, so every path checks that each required view exists before an instance is
 * made. The instance holds only final references fixed in the private constructor, and the views
 * stay in the hierarchy under getRoot.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.CamBatteryWidget;
import com.pelvino.cameradv.widget.CamShutterWidget;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityControlBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPreviewDisabledTimelapse;

  /**
   * Typed as the custom CamBatteryWidget, so the layout must declare iv_battery with that class or
   * a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CamBatteryWidget ivBattery;

  @NonNull
  public final ImageView ivCamModeCapture;

  @NonNull
  public final ImageView ivCamModeCaptureTimelapse;

  @NonNull
  public final ImageView ivCamModeRecord;

  @NonNull
  public final ImageView ivCamModeRecordTimelapse;

  @NonNull
  public final ImageView ivCamModeShoot;

  @NonNull
  public final ImageView ivCloseRemoteSettingIco;

  @NonNull
  public final ImageView ivMedialib;

  @NonNull
  public final ImageView ivPreviewDisabledLogo;

  /**
   * This is a LinearLayout rather than an ImageView, so bind requires iv_remote_cam_setting to be
   * declared with a LinearLayout type.
   */
  @NonNull
  public final LinearLayout ivRemoteCamSetting;

  @NonNull
  public final ImageView ivResulotionMenu;

  @NonNull
  public final ImageView ivShutdown;

  @NonNull
  public final CamShutterWidget ivTake;

  @NonNull
  public final SimpleTabLinearLayout jftab;

  @NonNull
  public final LinearLayout llPreviewArea;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlControl;

  /**
   * libVLC's VLCVideoLayout, the container a VLC MediaPlayer attaches its video output to.
   */
  @NonNull
  public final VLCVideoLayout ssVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPreviewDisabledResulotion;

  @NonNull
  public final TextView tvRecordtime;

  @NonNull
  public final TextView tvSize;

  private ActivityControlBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPreviewDisabledTimelapse, @NonNull CamBatteryWidget ivBattery,
      @NonNull ImageView ivCamModeCapture, @NonNull ImageView ivCamModeCaptureTimelapse,
      @NonNull ImageView ivCamModeRecord, @NonNull ImageView ivCamModeRecordTimelapse,
      @NonNull ImageView ivCamModeShoot, @NonNull ImageView ivCloseRemoteSettingIco,
      @NonNull ImageView ivMedialib, @NonNull ImageView ivPreviewDisabledLogo,
      @NonNull LinearLayout ivRemoteCamSetting, @NonNull ImageView ivResulotionMenu,
      @NonNull ImageView ivShutdown, @NonNull CamShutterWidget ivTake,
      @NonNull SimpleTabLinearLayout jftab, @NonNull LinearLayout llPreviewArea,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlControl,
      @NonNull VLCVideoLayout ssVideo, @NonNull Toolbar toolbar,
      @NonNull TextView tvPreviewDisabledResulotion, @NonNull TextView tvRecordtime,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.flPreviewDisabledTimelapse = flPreviewDisabledTimelapse;
    this.ivBattery = ivBattery;
    this.ivCamModeCapture = ivCamModeCapture;
    this.ivCamModeCaptureTimelapse = ivCamModeCaptureTimelapse;
    this.ivCamModeRecord = ivCamModeRecord;
    this.ivCamModeRecordTimelapse = ivCamModeRecordTimelapse;
    this.ivCamModeShoot = ivCamModeShoot;
    this.ivCloseRemoteSettingIco = ivCloseRemoteSettingIco;
    this.ivMedialib = ivMedialib;
    this.ivPreviewDisabledLogo = ivPreviewDisabledLogo;
    this.ivRemoteCamSetting = ivRemoteCamSetting;
    this.ivResulotionMenu = ivResulotionMenu;
    this.ivShutdown = ivShutdown;
    this.ivTake = ivTake;
    this.jftab = jftab;
    this.llPreviewArea = llPreviewArea;
    this.pbLoading = pbLoading;
    this.rlControl = rlControl;
    this.ssVideo = ssVideo;
    this.toolbar = toolbar;
    this.tvPreviewDisabledResulotion = tvPreviewDisabledResulotion;
    this.tvRecordtime = tvRecordtime;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived LayoutParams are made for the root; the caller
    // must attach getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create LayoutParams of the parent's type, while
    // attachment is held back here and done by addView below.
    View root = inflater.inflate(R.layout.activity_control, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // The root is added before bind runs, so it is already in the parent even if bind then throws
    // for a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in the same order as the constructor's parameters, and only the first
      // missing view is reported. For example, if both fl_preview_disabled_timelapse and tv_size
      // are absent, the message names fl_preview_disabled_timelapse.
      id = R.id.fl_preview_disabled_timelapse;
      FrameLayout flPreviewDisabledTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewDisabledTimelapse == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      // findChildViewById is generic, so the view's class is checked only when its result is
      // assigned to this typed local; a wrong class in the layout fails here, not in the caller.
      CamBatteryWidget ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_cam_mode_capture;
      ImageView ivCamModeCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCamModeCapture == null) {
        break missingId;
      }

      id = R.id.iv_cam_mode_capture_timelapse;
      ImageView ivCamModeCaptureTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCamModeCaptureTimelapse == null) {
        break missingId;
      }

      id = R.id.iv_cam_mode_record;
      ImageView ivCamModeRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivCamModeRecord == null) {
        break missingId;
      }

      id = R.id.iv_cam_mode_record_timelapse;
      ImageView ivCamModeRecordTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCamModeRecordTimelapse == null) {
        break missingId;
      }

      id = R.id.iv_cam_mode_shoot;
      ImageView ivCamModeShoot = ViewBindings.findChildViewById(rootView, id);
      if (ivCamModeShoot == null) {
        break missingId;
      }

      id = R.id.iv_close_remote_setting_ico;
      ImageView ivCloseRemoteSettingIco = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseRemoteSettingIco == null) {
        break missingId;
      }

      id = R.id.iv_medialib;
      ImageView ivMedialib = ViewBindings.findChildViewById(rootView, id);
      if (ivMedialib == null) {
        break missingId;
      }

      id = R.id.iv_preview_disabled_logo;
      ImageView ivPreviewDisabledLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewDisabledLogo == null) {
        break missingId;
      }

      id = R.id.iv_remote_cam_setting;
      LinearLayout ivRemoteCamSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoteCamSetting == null) {
        break missingId;
      }

      id = R.id.iv_resulotion_menu;
      ImageView ivResulotionMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivResulotionMenu == null) {
        break missingId;
      }

      id = R.id.iv_shutdown;
      ImageView ivShutdown = ViewBindings.findChildViewById(rootView, id);
      if (ivShutdown == null) {
        break missingId;
      }

      id = R.id.iv_take;
      CamShutterWidget ivTake = ViewBindings.findChildViewById(rootView, id);
      if (ivTake == null) {
        break missingId;
      }

      id = R.id.jftab;
      SimpleTabLinearLayout jftab = ViewBindings.findChildViewById(rootView, id);
      if (jftab == null) {
        break missingId;
      }

      id = R.id.ll_preview_area;
      LinearLayout llPreviewArea = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewArea == null) {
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

      id = R.id.ss_video;
      VLCVideoLayout ssVideo = ViewBindings.findChildViewById(rootView, id);
      if (ssVideo == null) {
        break missingId;
      }

      // This Toolbar is the androidx.appcompat class; a framework android.widget.Toolbar under
      // this id would fail the typed assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_preview_disabled_resulotion;
      TextView tvPreviewDisabledResulotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewDisabledResulotion == null) {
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

      // All 23 lookups have succeeded by this point; the cast still requires the layout's root
      // element to be a RelativeLayout, else ClassCastException.
      return new ActivityControlBinding((RelativeLayout) rootView, flPreviewDisabledTimelapse,
          ivBattery, ivCamModeCapture, ivCamModeCaptureTimelapse, ivCamModeRecord,
          ivCamModeRecordTimelapse, ivCamModeShoot, ivCloseRemoteSettingIco, ivMedialib,
          ivPreviewDisabledLogo, ivRemoteCamSetting, ivResulotionMenu, ivShutdown, ivTake, jftab,
          llPreviewArea, pbLoading, rlControl, ssVideo, toolbar, tvPreviewDisabledResulotion,
          tvRecordtime, tvSize);
    }
    // id still holds the value set just before the failed lookup, so getResourceName yields that
    // view's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the view, so a mismatch between layout and binding
    // surfaces at bind time rather than as a later null dereference in caller code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
