/*
 * Gives typed access to the views of the activity_video_pb layout that carry ids. The inflate
 * overloads create the tree and pass its root to bind. bind looks up ten ids in turn and builds
 * the binding only when none is missing; otherwise it throws with the name of the first absent id.
 * The binding keeps no state beyond its final references, and getRoot returns the ConstraintLayout
 * root.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

/**
 * Every public field is final and set once by the private constructor. Only bind calls that
 * constructor, after all lookups succeed.
 */
public final class ActivityVideoPbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as a reference: the binding registers no SurfaceHolder callbacks, so surface
   * lifecycle handling is left to the code using it.
   */
  @NonNull
  public final SurfaceView mSurfaceView;

  @NonNull
  public final ImageView videoPbBack;

  @NonNull
  public final LinearLayout videoPbBottomLayout;

  @NonNull
  public final ImageView videoPbPlayBtn;

  /**
   * No listener is set here, so any seek handling must be attached by whoever uses the binding.
   */
  @NonNull
  public final SeekBar videoPbSeekBar;

  @NonNull
  public final ProgressBar videoPbSpinner;

  @NonNull
  public final TextView videoPbTimeDuration;

  @NonNull
  public final TextView videoPbTimeLapsed;

  @NonNull
  public final LinearLayout videoPbTopLayout;

  @NonNull
  public final TextView videoPbVideoName;

  /**
   * Stores its arguments as given. Three parameters share the TextView type, so a swapped argument
   * in bind's call compiles but mixes up duration, lapsed time and name.
   */
  private ActivityVideoPbBinding(@NonNull ConstraintLayout rootView,
      @NonNull SurfaceView mSurfaceView, @NonNull ImageView videoPbBack,
      @NonNull LinearLayout videoPbBottomLayout, @NonNull ImageView videoPbPlayBtn,
      @NonNull SeekBar videoPbSeekBar, @NonNull ProgressBar videoPbSpinner,
      @NonNull TextView videoPbTimeDuration, @NonNull TextView videoPbTimeLapsed,
      @NonNull LinearLayout videoPbTopLayout, @NonNull TextView videoPbVideoName) {
    this.rootView = rootView;
    this.mSurfaceView = mSurfaceView;
    this.videoPbBack = videoPbBack;
    this.videoPbBottomLayout = videoPbBottomLayout;
    this.videoPbPlayBtn = videoPbPlayBtn;
    this.videoPbSeekBar = videoPbSeekBar;
    this.videoPbSpinner = videoPbSpinner;
    this.videoPbTimeDuration = videoPbTimeDuration;
    this.videoPbTimeLapsed = videoPbTimeLapsed;
    this.videoPbTopLayout = videoPbTopLayout;
    this.videoPbVideoName = videoPbVideoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself. Attaching, if
    // requested, happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_pb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup leaves the root already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any inflated tree that has these ten ids and a ConstraintLayout root. Each call
   * repeats all lookups.
   */
  @NonNull
  public static ActivityVideoPbBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // id is set before each lookup so that, on break, it still holds the id that was not found.
      // For example, if video_pb_spinner is absent, the message names it even though the five
      // lookups before it succeeded.
      id = R.id.m_surfaceView;
      SurfaceView mSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (mSurfaceView == null) {
        break missingId;
      }

      id = R.id.video_pb_back;
      ImageView videoPbBack = ViewBindings.findChildViewById(rootView, id);
      if (videoPbBack == null) {
        break missingId;
      }

      id = R.id.video_pb_bottom_layout;
      LinearLayout videoPbBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPbBottomLayout == null) {
        break missingId;
      }

      id = R.id.video_pb_play_btn;
      ImageView videoPbPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPbPlayBtn == null) {
        break missingId;
      }

      id = R.id.video_pb_seekBar;
      SeekBar videoPbSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoPbSeekBar == null) {
        break missingId;
      }

      id = R.id.video_pb_spinner;
      ProgressBar videoPbSpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoPbSpinner == null) {
        break missingId;
      }

      id = R.id.video_pb_time_duration;
      TextView videoPbTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoPbTimeDuration == null) {
        break missingId;
      }

      id = R.id.video_pb_time_lapsed;
      TextView videoPbTimeLapsed = ViewBindings.findChildViewById(rootView, id);
      if (videoPbTimeLapsed == null) {
        break missingId;
      }

      id = R.id.video_pb_top_layout;
      LinearLayout videoPbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoPbTopLayout == null) {
        break missingId;
      }

      id = R.id.video_pb_video_name;
      TextView videoPbVideoName = ViewBindings.findChildViewById(rootView, id);
      if (videoPbVideoName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, even though every id was found.
      return new ActivityVideoPbBinding((ConstraintLayout) rootView, mSurfaceView, videoPbBack,
          videoPbBottomLayout, videoPbPlayBtn, videoPbSeekBar, videoPbSpinner, videoPbTimeDuration,
          videoPbTimeLapsed, videoPbTopLayout, videoPbVideoName);
    }
    // Turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
