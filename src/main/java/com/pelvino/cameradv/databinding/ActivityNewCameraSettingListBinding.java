/*
 * Binds the activity_new_camera_setting_list layout. Its fields match
 * ActivityNewCameraSettingBinding one for one, except that the title is tvSettingTitle, found
 * under tv_setting_title. Callers inflate through either overload or pass a ready view to bind.
 * bind checks action_back, recyclerView, topSpace and tv_setting_title in that order and throws a
 * NullPointerException naming the first one missing. An instance is created only when all four are
 * found.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

/**
 * Binding for activity_new_camera_setting_list. Like the other setting layout, its root is
 * exposed both through getRoot and as the public rootView field.
 */
public final class ActivityNewCameraSettingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView actionBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Called only by bind after all four lookups succeed. The constructor stores its arguments as
   * given and validates none of them.
   */
  private ActivityNewCameraSettingListBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionBack, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull Space topSpace,
      @NonNull TextView tvSettingTitle) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topSpace = topSpace;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewCameraSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root keeps no layout params from its XML
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root afterwards only on request. A null
    // parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_camera_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout. A root that is not a ConstraintLayout throws
   * ClassCastException at the cast below.
   */
  @NonNull
  public static ActivityNewCameraSettingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break here skips the return and reaches the error path with id naming the failed lookup.
    // For example, if recyclerView is absent, id stays R.id.recyclerView and topSpace is never
    // looked up.
    missingId: {
      id = R.id.action_back;
      ImageView actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a root of the wrong type is only detected once
      // action_back and recyclerView are present.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as the public rootView
      // field.
      return new ActivityNewCameraSettingListBinding((ConstraintLayout) rootView, actionBack,
          recyclerView, rootView_, topSpace, tvSettingTitle);
    }
    // Gives e.g. "com.pelvino.cameradv:id/tv_setting_title" if that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
