/*
 * Holds typed references to the views of the activity_allw_control layout, whose root is a
 * RelativeLayout. inflate creates the layout and passes it to bind. bind resolves seventeen
 * required children by id before calling the private constructor, so every public field is
 * non-null once a binding exists. A layout that lacks any of those views makes bind throw instead
 * of returning a partial binding.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelvino.cameradv.widget.RatioFrameLayout;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;

public final class ActivityAllwControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field types must match the view classes in the layout. findChildViewById casts without
   * checking, so a mismatch shows up as a ClassCastException inside bind.
   */
  @NonNull
  public final CamBatteryWidget ivBattery;

  @NonNull
  public final ImageView ivMedialib;

  @NonNull
  public final ImageView ivResulotionMenu;

  @NonNull
  public final ImageView ivShutdown;

  @NonNull
  public final ImageView ivTabCapture;

  @NonNull
  public final ImageView ivTabRecordTimelapse;

  @NonNull
  public final ImageView ivTabRecorde;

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

  @NonNull
  public final RatioFrameLayout ssVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvRecordtime;

  @NonNull
  public final TextView tvSize;

  /**
   * Private: instances come only from bind, which has already checked every argument.
   */
  private ActivityAllwControlBinding(@NonNull RelativeLayout rootView,
      @NonNull CamBatteryWidget ivBattery, @NonNull ImageView ivMedialib,
      @NonNull ImageView ivResulotionMenu, @NonNull ImageView ivShutdown,
      @NonNull ImageView ivTabCapture, @NonNull ImageView ivTabRecordTimelapse,
      @NonNull ImageView ivTabRecorde, @NonNull CamShutterWidget ivTake,
      @NonNull SimpleTabLinearLayout jftab, @NonNull LinearLayout llPreviewArea,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlControl,
      @NonNull RatioFrameLayout ssVideo, @NonNull Toolbar toolbar, @NonNull TextView tvCountdown,
      @NonNull TextView tvRecordtime, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.ivMedialib = ivMedialib;
    this.ivResulotionMenu = ivResulotionMenu;
    this.ivShutdown = ivShutdown;
    this.ivTabCapture = ivTabCapture;
    this.ivTabRecordTimelapse = ivTabRecordTimelapse;
    this.ivTabRecorde = ivTabRecorde;
    this.ivTake = ivTake;
    this.jftab = jftab;
    this.llPreviewArea = llPreviewArea;
    this.pbLoading = pbLoading;
    this.rlControl = rlControl;
    this.ssVideo = ssVideo;
    this.toolbar = toolbar;
    this.tvCountdown = tvCountdown;
    this.tvRecordtime = tvRecordtime;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllwControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no parent to resolve against, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllwControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be built for it even though attach is false.
    // Adding happens below, and attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_allw_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllwControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first missing view; id always holds the id being
    // checked, which is the one the throw reports.
    missingId: {
      id = R.id.iv_battery;
      CamBatteryWidget ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_medialib;
      ImageView ivMedialib = ViewBindings.findChildViewById(rootView, id);
      if (ivMedialib == null) {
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

      id = R.id.iv_tab_capture;
      ImageView ivTabCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCapture == null) {
        break missingId;
      }

      id = R.id.iv_tab_record_timelapse;
      ImageView ivTabRecordTimelapse = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecordTimelapse == null) {
        break missingId;
      }

      id = R.id.iv_tab_recorde;
      ImageView ivTabRecorde = ViewBindings.findChildViewById(rootView, id);
      if (ivTabRecorde == null) {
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
      RatioFrameLayout ssVideo = ViewBindings.findChildViewById(rootView, id);
      if (ssVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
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

      // Reached only when all seventeen lookups succeed. The root is cast to RelativeLayout, so a
      // layout with another root type throws ClassCastException here.
      return new ActivityAllwControlBinding((RelativeLayout) rootView, ivBattery, ivMedialib,
          ivResulotionMenu, ivShutdown, ivTabCapture, ivTabRecordTimelapse, ivTabRecorde, ivTake,
          jftab, llPreviewArea, pbLoading, rlControl, ssVideo, toolbar, tvCountdown, tvRecordtime,
          tvSize);
    }
    // A missing view is reported as a NullPointerException naming its resource, never as a null
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
