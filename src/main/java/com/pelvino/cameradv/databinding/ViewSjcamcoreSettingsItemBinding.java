/*
 * Wraps one settings row built from view_sjcamcore_settings_item. inflate produces the tree,
 * optionally adds it to a parent, and delegates to bind. bind resolves the arrow image,
 * sub-layout, switch, description, title and divider view by id, in that order. It also stores the
 * RelativeLayout root under two fields, rootView for getRoot and the public rootview. A missing
 * child stops binding with a NullPointerException naming the first absent id in that order.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ViewSjcamcoreSettingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNextArrow;

  @NonNull
  public final LinearLayout llSettingSub;

  /**
   * Not looked up by id: bind assigns the same RelativeLayout instance held in rootView, so both
   * references always point to one object.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final Switch swSwitch;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private ViewSjcamcoreSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNextArrow, @NonNull LinearLayout llSettingSub,
      @NonNull RelativeLayout rootview, @NonNull Switch swSwitch, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivNextArrow = ivNextArrow;
    this.llSettingSub = llSettingSub;
    this.rootview = rootview;
    this.swSwitch = swSwitch;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_sjcamcore_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSjcamcoreSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break the error path can name the exact child
    // that returned null. For example, a layout lacking sw_switch and v_line reports sw_switch.
    missingId: {
      id = R.id.iv_next_arrow;
      ImageView ivNextArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextArrow == null) {
        break missingId;
      }

      id = R.id.ll_setting_sub;
      LinearLayout llSettingSub = ViewBindings.findChildViewById(rootView, id);
      if (llSettingSub == null) {
        break missingId;
      }

      // This cast runs before the sw_switch lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the remaining children are checked.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.sw_switch;
      Switch swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewSjcamcoreSettingsItemBinding((RelativeLayout) rootView, ivNextArrow,
          llSettingSub, rootview, swSwitch, tvDesc, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
