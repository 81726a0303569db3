/*
 * Binds layout_item_text_setting, exposing a checked image, an AutofitTextView and the root
 * LinearLayout. The root is held twice: as the private root that getRoot returns and as the public
 * rootview field. inflate builds the views and calls bind, which needs iv_checked and tv_text and
 * throws a NullPointerException naming the first one missing.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.autofittextview.AutofitTextView;

public final class LayoutItemTextSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  /**
   * Same object as the one getRoot returns, since bind sets both from the single rootView
   * argument.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final AutofitTextView tvText;

  private LayoutItemTextSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChecked, @NonNull LinearLayout rootview,
      @NonNull AutofitTextView tvText) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.rootview = rootview;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_text_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTextSettingBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // rootview needs no lookup because it is the root itself, so id is not changed here and a
      // later failure can only name tv_text.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.tv_text;
      AutofitTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast twice to the same type; once iv_checked was found, a root that is not a
      // LinearLayout already throws ClassCastException at the earlier cast.
      return new LayoutItemTextSettingBinding((LinearLayout) rootView, ivChecked, rootview, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
