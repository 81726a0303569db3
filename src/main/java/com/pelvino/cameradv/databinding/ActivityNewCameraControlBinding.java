/*
 * Holds typed references to the views of the activity_new_camera_control layout: a
 * CoordinatorLayout root with camera action buttons, status icons, text readouts, a picker, a list
 * and a VLCVideoLayout. Callers either use an inflate overload, which builds the view tree and
 * passes it on, or hand an existing tree straight to bind. bind looks up the 29 required child ids
 * in a fixed order and throws a NullPointerException naming the first one it cannot find. Only
 * bind reaches the private constructor, so an instance exists only when every lookup has
 * succeeded.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.HorizontalPicker;
import com.pelvino.cameradv.widget.RecordView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * All 31 fields are final and are set once. The same root object sits in both the private
 * rootView_ and the public rootView field.
 */
public final class ActivityNewCameraControlBinding implements ViewBinding {
  /**
   * Backing field for getRoot. bind stores the same CoordinatorLayout here and in rootView, so the
   * two fields refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final ImageView actionDarkMode;

  @NonNull
  public final ImageView actionLightMode;

  @NonNull
  public final RecordView actionShutter;

  @NonNull
  public final ImageView actionToMediaLib;

  @NonNull
  public final ImageView actionToSetting;

  @NonNull
  public final ImageView actionTurnOff;

  @NonNull
  public final ImageView actionZoomIn;

  @NonNull
  public final ImageView actionZoomOut;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View dragView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivCameraMenu;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final HorizontalPicker picker;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object that getRoot returns. bind casts the view it was given to
   * CoordinatorLayout and passes that view for both root parameters.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility also applies that visibility to every view
   * the group references, so it can override the visibility set on those views directly.
   */
  @NonNull
  public final Group sensorSwitchGroup;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final View switchBg;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final AppCompatTextView tvCountdown;

  @NonNull
  public final TextView tvQuickSettingTitle;

  @NonNull
  public final TextView tvQuickSettingValue;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvSdInfo;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final VLCVideoLayout vlcVideo;

  /**
   * Only bind calls this constructor, and the constructor checks nothing, so it relies on bind
   * having found every view. The argument order must match the field list exactly, because many
   * neighbouring parameters share a type (ImageView, TextView) and a swap would still compile.
   */
  private ActivityNewCameraControlBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull ImageView actionBack, @NonNull ImageView actionDarkMode,
      @NonNull ImageView actionLightMode, @NonNull RecordView actionShutter,
      @NonNull ImageView actionToMediaLib, @NonNull ImageView actionToSetting,
      @NonNull ImageView actionTurnOff, @NonNull ImageView actionZoomIn,
      @NonNull ImageView actionZoomOut, @NonNull ConstraintLayout bottomSheetLayout,
      @NonNull ConstraintLayout container, @NonNull View dragView, @NonNull ImageView ivBattery,
      @NonNull ImageView ivCameraMenu, @NonNull ImageView ivSd, @NonNull HorizontalPicker picker,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout rootView,
      @NonNull Group sensorSwitchGroup, @NonNull TextView settingTitle, @NonNull View switchBg,
      @NonNull Space topSpace, @NonNull AppCompatTextView tvCountdown,
      @NonNull TextView tvQuickSettingTitle, @NonNull TextView tvQuickSettingValue,
      @NonNull TextView tvRecordTime, @NonNull TextView tvResolution, @NonNull TextView tvSdInfo,
      @NonNull FrameLayout videoLayout, @NonNull VLCVideoLayout vlcVideo) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.actionDarkMode = actionDarkMode;
    this.actionLightMode = actionLightMode;
    this.actionShutter = actionShutter;
    this.actionToMediaLib = actionToMediaLib;
    this.actionToSetting = actionToSetting;
    this.actionTurnOff = actionTurnOff;
    this.actionZoomIn = actionZoomIn;
    this.actionZoomOut = actionZoomOut;
    this.bottomSheetLayout = bottomSheetLayout;
    this.container = container;
    this.dragView = dragView;
    this.ivBattery = ivBattery;
    this.ivCameraMenu = ivCameraMenu;
    this.ivSd = ivSd;
    this.picker = picker;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.sensorSwitchGroup = sensorSwitchGroup;
    this.settingTitle = settingTitle;
    this.switchBg = switchBg;
    this.topSpace = topSpace;
    this.tvCountdown = tvCountdown;
    this.tvQuickSettingTitle = tvQuickSettingTitle;
    this.tvQuickSettingValue = tvQuickSettingValue;
    this.tvRecordTime = tvRecordTime;
    this.tvResolution = tvResolution;
    this.tvSdInfo = tvSdInfo;
    this.videoLayout = videoLayout;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewCameraControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params from, so the layout_
    // attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // the parent without adding the view. Adding is done separately just below. When
    // attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_camera_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it has been attached, so the lookups behave the same in
    // both cases.
    return bind(root);
  }

  /**
   * Accepts any view tree built from this layout. The root must be a CoordinatorLayout, otherwise
   * the cast partway through the lookups throws ClassCastException.
   */
  @NonNull
  public static ActivityNewCameraControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block acts as a forward jump: any break skips the return and lands on the error
    // path with id holding the failed lookup. For example, if action_back and action_dark_mode are
    // found but action_light_mode is not, the exception names action_light_mode.
    missingId: {
      id = R.id.action_back;
      // findChildViewById searches the children of rootView and their subtrees. If a found view
      // does not match the declared variable type, the assignment throws ClassCastException
      // instead of the lookup returning null.
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_dark_mode;
      ImageView actionDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (actionDarkMode == null) {
        break missingId;
      }

      id = R.id.action_light_mode;
      ImageView actionLightMode = ViewBindings.findChildViewById(rootView, id);
      if (actionLightMode == null) {
        break missingId;
      }

      id = R.id.action_shutter;
      RecordView actionShutter = ViewBindings.findChildViewById(rootView, id);
      if (actionShutter == null) {
        break missingId;
      }

      id = R.id.action_to_media_lib;
      ImageView actionToMediaLib = ViewBindings.findChildViewById(rootView, id);
      if (actionToMediaLib == null) {
        break missingId;
      }

      id = R.id.action_to_setting;
      ImageView actionToSetting = ViewBindings.findChildViewById(rootView, id);
      if (actionToSetting == null) {
        break missingId;
      }

      id = R.id.action_turn_off;
      ImageView actionTurnOff = ViewBindings.findChildViewById(rootView, id);
      if (actionTurnOff == null) {
        break missingId;
      }

      id = R.id.action_zoom_in;
      ImageView actionZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (actionZoomIn == null) {
        break missingId;
      }

      id = R.id.action_zoom_out;
      ImageView actionZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (actionZoomOut == null) {
        break missingId;
      }

      id = R.id.bottomSheetLayout;
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dragView;
      View dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_camera_menu;
      ImageView ivCameraMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraMenu == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = ViewBindings.findChildViewById(rootView, id);
      if (ivSd == null) {
        break missingId;
      }

      id = R.id.picker;
      HorizontalPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Because this cast sits after the first 17 lookups, a root of the wrong type is reported as
      // a missing id if any of those 17 views is absent. It surfaces as a ClassCastException only
      // once all 17 are present.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.sensor_switch_group;
      Group sensorSwitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (sensorSwitchGroup == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.switch_bg;
      View switchBg = ViewBindings.findChildViewById(rootView, id);
      if (switchBg == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_quick_setting_title;
      TextView tvQuickSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickSettingTitle == null) {
        break missingId;
      }

      id = R.id.tv_quick_setting_value;
      TextView tvQuickSettingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickSettingValue == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_sd_info;
      TextView tvSdInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSdInfo == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      // The first argument and rootView_ come from two casts of the same view, so getRoot() and
      // the rootView field return one object.
      return new ActivityNewCameraControlBinding((CoordinatorLayout) rootView, actionBack,
          actionDarkMode, actionLightMode, actionShutter, actionToMediaLib, actionToSetting,
          actionTurnOff, actionZoomIn, actionZoomOut, bottomSheetLayout, container, dragView,
          ivBattery, ivCameraMenu, ivSd, picker, recyclerView, rootView_, sensorSwitchGroup,
          settingTitle, switchBg, topSpace, tvCountdown, tvQuickSettingTitle, tvQuickSettingValue,
          tvRecordTime, tvResolution, tvSdInfo, videoLayout, vlcVideo);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.pelvino.cameradv:id/vlc_video" when the last lookup fails. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message uses the resource name rather than the numeric id, so it reads, for example,
    // "Missing required view with ID: com.pelvino.cameradv:id/action_back".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
