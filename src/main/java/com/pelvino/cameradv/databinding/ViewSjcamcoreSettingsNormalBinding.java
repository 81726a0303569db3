/*
 * Wraps the view_sjcamcore_settings_normal layout: a FrameLayout root holding one
 * CamSettingItemWidget found by cw_item. inflate optionally adds the tree to a parent and passes
 * it to bind. bind fails with a NullPointerException naming cw_item when that child is absent.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.CamSettingItemWidget;

public final class ViewSjcamcoreSettingsNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CamSettingItemWidget cwItem;

  private ViewSjcamcoreSettingsNormalBinding(@NonNull FrameLayout rootView,
      @NonNull CamSettingItemWidget cwItem) {
    this.rootView = rootView;
    this.cwItem = cwItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSjcamcoreSettingsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSjcamcoreSettingsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is only added when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sjcamcore_settings_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSjcamcoreSettingsNormalBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block has one lookup, so the only id that reaches the error message is cw_item.
    missingId: {
      id = R.id.cw_item;
      CamSettingItemWidget cwItem = ViewBindings.findChildViewById(rootView, id);
      if (cwItem == null) {
        break missingId;
      }

      // The lookup assigns to a CamSettingItemWidget variable, so a cw_item of another type fails
      // with ClassCastException. The root must be a FrameLayout.
      return new ViewSjcamcoreSettingsNormalBinding((FrameLayout) rootView, cwItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
