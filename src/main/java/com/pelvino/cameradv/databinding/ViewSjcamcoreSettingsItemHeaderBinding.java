/*
 * Wraps the view_sjcamcore_settings_item_header layout, whose root is itself a TextView. bind does
 * no child lookups; getRoot and tvTitle both expose that same view.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvino.cameradv.R;

public final class ViewSjcamcoreSettingsItemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same instance as rootView, since the whole layout is one TextView.
   */
  @NonNull
  public final TextView tvTitle;

  private ViewSjcamcoreSettingsItemHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sjcamcore_settings_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemHeaderBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with a fixed message instead of failing at
    // the cast, because there is no id lookup to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView tvTitle = (TextView) rootView;

    return new ViewSjcamcoreSettingsItemHeaderBinding((TextView) rootView, tvTitle);
  }
}
