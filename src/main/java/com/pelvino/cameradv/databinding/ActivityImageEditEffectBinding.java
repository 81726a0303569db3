/*
 * Binds the activity_image_edit_effect layout to typed view references. inflate builds the view
 * tree and hands its root to bind. bind finds the six required children and passes them, with the
 * LinearLayout root, to the private constructor. Instances come only from bind, so every public
 * field is non-null once a binding exists. A missing child ends bind with an exception instead of
 * a binding.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public final class ActivityImageEditEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final GPUImageView ivCover;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final SeekBar sbSeekbar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityImageEditEffectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCancel,
      @NonNull GPUImageView ivCover, @NonNull ImageView ivDone,
      @NonNull LinearLayout llBottomContainer, @NonNull SeekBar sbSeekbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivCover = ivCover;
    this.ivDone = ivDone;
    this.llBottomContainer = llBottomContainer;
    this.sbSeekbar = sbSeekbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params, so the caller must
    // attach getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent, which bind needs. parent still supplies layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_image_edit_effect, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditEffectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      GPUImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.sb_seekbar;
      SeekBar sbSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sbSeekbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException, so no binding is built.
      return new ActivityImageEditEffectBinding((LinearLayout) rootView, ivCancel, ivCover, ivDone,
          llBottomContainer, sbSeekbar, toolbar);
    }
    // Reached only by a break, so id still holds the id whose lookup failed. For example, if
    // iv_cancel and iv_cover are found but iv_done is not, id is R.id.iv_done, and getResourceName
    // renders it as package:id/iv_done in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
