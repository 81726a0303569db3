/*
 * Binds the activity_new_camera_setting layout: a ConstraintLayout root holding a back action, a
 * list, a spacer and a title. Either inflate overload builds the view tree, and bind then finds
 * the four required children in order. If a child is absent, bind throws a NullPointerException
 * naming the first missing id. getRoot and the public rootView field then refer to the same root.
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

public final class ActivityNewCameraSettingBinding implements ViewBinding {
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
  public final TextView tvTitle;

  /**
   * Reached only from bind, which has already found every child. Nothing here checks the
   * arguments.
   */
  private ActivityNewCameraSettingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionBack, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull Space topSpace, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.actionBack = actionBack;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.topSpace = topSpace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNewCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to resolve against and are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested, happens after inflation, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCameraSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error path with id left at the lookup that failed.
    // For example, a missing topSpace leaves id at R.id.topSpace.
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

      // Throws ClassCastException if the root is not a ConstraintLayout, but only after
      // action_back and recyclerView have been found.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNewCameraSettingBinding((ConstraintLayout) rootView, actionBack,
          recyclerView, rootView_, topSpace, tvTitle);
    }
    // Resolves the id to its package:id/name form. If these resources do not know the id,
    // getResourceName throws Resources.NotFoundException before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
