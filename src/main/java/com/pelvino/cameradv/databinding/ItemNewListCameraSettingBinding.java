/*
 * Binds item_new_list_camera_setting, a row with a cover view, a right chevron image, a title text
 * and a value text on a RelativeLayout root. inflate produces the view tree and hands it to bind,
 * which looks up the four children in field order and breaks out at the first absent one. The
 * private constructor is reached only once all four exist. Callers then read the public fields
 * directly, and none of them can be null on an instance.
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

public final class ItemNewListCameraSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View coverView;

  @NonNull
  public final ImageView ivChevronRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemNewListCameraSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull View coverView, @NonNull ImageView ivChevronRight, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.ivChevronRight = ivChevronRight;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewListCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewListCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_list_camera_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching was requested, addView has already run here, so a bind that throws still
    // leaves the inflated view inside the parent.
    return bind(root);
  }

  @NonNull
  public static ItemNewListCameraSettingBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.cover_view;
      // cover_view is bound as a plain View, so any view type under that id is accepted here,
      // unlike the typed lookups that follow.
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iv_chevron_right;
      ImageView ivChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemNewListCameraSettingBinding((RelativeLayout) rootView, coverView,
          ivChevronRight, tvTitle, tvValue);
    }
    // id is the one assigned just before the failed lookup; for example, it is tv_value when the
    // first three children are present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
