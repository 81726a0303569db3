/*
 * Connects the activity_image_edit_clip layout to seven typed views under a LinearLayout root.
 * inflate creates the tree from R.layout.activity_image_edit_clip and passes it to bind. bind
 * looks up each view by id and passes the results, with the root, to the private constructor. If
 * any view is absent, bind stops at the first one and throws a NullPointerException naming it, so
 * a returned binding never holds a null field.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.yalantis.ucrop.view.UCropView;

public final class ActivityImageEditClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivDone;

  /**
   * Looked up separately from llBottomContainer by its own id, so both must exist in the layout.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final UCropView ucvCover;

  private ActivityImageEditClipBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ImageView ivDone, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llBottomContainer, @NonNull Toolbar toolbar,
      @NonNull TextView tvSize, @NonNull UCropView ucvCover) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivDone = ivDone;
    this.llBottom = llBottom;
    this.llBottomContainer = llBottomContainer;
    this.toolbar = toolbar;
    this.tvSize = tvSize;
    this.ucvCover = ucvCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attach is false. The view is
    // added on the next line when attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_edit_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditClipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from iv_cancel to ucv_cover, and id is updated before each one. If iv_cancel and
    // iv_done are found but ll_bottom is not, id equals R.id.ll_bottom at the break, and the
    // remaining four ids are never searched.
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.ucv_cover;
      UCropView ucvCover = ViewBindings.findChildViewById(rootView, id);
      if (ucvCover == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ActivityImageEditClipBinding((LinearLayout) rootView, ivCancel, ivDone, llBottom,
          llBottomContainer, toolbar, tvSize, ucvCover);
    }
    // Reached only through a break from the block above. The resource name gives the id's
    // package:type/entry form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
