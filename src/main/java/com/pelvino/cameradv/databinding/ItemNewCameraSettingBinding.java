/*
 * Binds the item_new_camera_setting layout, exposing a check image and a title text beside the
 * RelativeLayout root. Both inflate overloads end in bind, which finds iv_check and then title and
 * builds the holder through its private constructor. If a child is missing, it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemNewCameraSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView title;

  private ItemNewCameraSettingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the view is neither attached nor given a
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCameraSettingBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.iv_check;
      // A null result for an absent id is what sends control to the error path instead of the
      // constructor.
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a RelativeLayout throws ClassCastException
      // only when both children were found.
      return new ItemNewCameraSettingBinding((RelativeLayout) rootView, ivCheck, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
