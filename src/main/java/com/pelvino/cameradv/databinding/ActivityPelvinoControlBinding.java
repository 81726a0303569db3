/*
 * Gives typed access to the views of the activity_pelvino_control layout that carry ids. Both
 * inflate overloads build the view tree from that layout and hand its root to bind. bind looks up
 * 26 ids one after another and throws as soon as one is absent. Only when every lookup returns a
 * view does bind call the private constructor, which just stores the results. The binding holds no
 * other state, so separate trees give independent bindings, and getRoot returns the root that bind
 * was given.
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
import com.pelvino.cameradv.widget.discretescrollview.DiscreteScrollView;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * Binding for R.layout.activity_pelvino_control, with one final field per view that has an id. The
 * private constructor is reached only from bind after every lookup succeeded, so no field is ever
 * null. The ConstraintLayout root stays private and is reached through getRoot().
 */
public final class ActivityPelvinoControlBinding implements ViewBinding {
  /**
   * This is the same object bind received, narrowed to ConstraintLayout. bind's cast throws
   * ClassCastException if the layout's top element is any other class, so the root type and this
   * field must change together.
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
   * Guidelines are ConstraintLayout helper views that only position other views, yet bind still
   * requires their ids. Removing line or line1 from the layout makes bind throw.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final Guideline line1;

  /**
   * VLCVideoLayout comes from libVLC's util package. The binding only holds the reference and sets
   * up nothing on it.
   */
  @NonNull
  public final VLCVideoLayout media;

  @NonNull
  public final DiscreteScrollView modelPicker;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Space comes from androidx.legacy.widget, not android.widget. The element under R.id.space must
   * be this class or a subclass for bind's typed assignment to succeed.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final View topView;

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
   * Stores the views without checking them, relying on bind to have rejected nulls. Ten parameters
   * are ImageViews and three are TextViews, so swapping two of one type in bind's call still
   * compiles but wires each field to the other's view. The argument order there must follow this
   * list.
   */
  private ActivityPelvinoControlBinding(@NonNull ConstraintLayout rootView, @NonNull View coverView,
      @NonNull FrameLayout flTimelapseBg, @NonNull View grayLine, @NonNull ImageView ivAvailable,
      @NonNull ImageView ivBack, @NonNull ImageView ivBack2, @NonNull ImageView ivBattery,
      @NonNull ImageView ivGimbal, @NonNull ImageView ivMedialib, @NonNull ImageView ivRedPoint,
      @NonNull ImageView ivSetting, @NonNull ImageView ivShutdown, @NonNull ImageView ivUnavailable,
      @NonNull Guideline line, @NonNull Guideline line1, @NonNull VLCVideoLayout media,
      @NonNull DiscreteScrollView modelPicker, @NonNull ProgressBar pbLoading, @NonNull Space space,
      @NonNull View topView, @NonNull TextView tvParameter, @NonNull TextView tvRecordtime,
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
    this.media = media;
    this.modelPicker = modelPicker;
    this.pbLoading = pbLoading;
    this.space = space;
    this.topView = topView;
    this.tvParameter = tvParameter;
    this.tvRecordtime = tvRecordtime;
    this.tvResolution = tvResolution;
    this.videoLayout = videoLayout;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is left
   * detached for the caller to place.
   */
  @NonNull
  public static ActivityPelvinoControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView rather than by LayoutInflater. When attachToParent is true,
   * parent must be non-null because parent.addView is called directly. When it is false, parent
   * only supplies LayoutParams for the root.
   */
  @NonNull
  public static ActivityPelvinoControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent;
    // bind needs that root to search for the ids and cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_pelvino_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided it holds all 26 ids and its root is a
   * ConstraintLayout. Nothing is cached, so each call repeats every lookup.
   */
  @NonNull
  public static ActivityPelvinoControlBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // The labeled block lets each failed check break straight to the throw below. id is declared
    // outside the block so the value of the failing lookup survives the break.
    missingId: {
      // Lookups run in field order. Reordering them changes only which id is named when several
      // are missing.
      id = R.id.cover_view;
      // Each result is assigned to its declared type. A view of the wrong class under an id throws
      // ClassCastException at the assignment instead of reaching the missing-view error.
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

      id = R.id.media;
      VLCVideoLayout media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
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

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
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

      // Reached only when all 26 lookups returned views. The cast throws ClassCastException if the
      // root element is not a ConstraintLayout, even after every lookup has passed.
      return new ActivityPelvinoControlBinding((ConstraintLayout) rootView, coverView, flTimelapseBg,
          grayLine, ivAvailable, ivBack, ivBack2, ivBattery, ivGimbal, ivMedialib, ivRedPoint,
          ivSetting, ivShutdown, ivUnavailable, line, line1, media, modelPicker, pbLoading, space,
          topView, tvParameter, tvRecordtime, tvResolution, videoLayout, view1, view2);
    }
    // getResourceName yields the full package:type/entry name, so a missing cover_view produces a
    // message ending in id/cover_view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException for an incomplete layout, and it is thrown before any
    // binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
