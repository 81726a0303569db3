/*
 * Binds item_new_list_media_head, which exposes a select icon and a date text on a RelativeLayout
 * root. inflate inflates the layout and calls bind, which looks up iv_select and then tv_date. It
 * creates the holder through the private constructor only if both are found; otherwise it throws a
 * NullPointerException naming the id that failed.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemNewListMediaHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelect;

  @NonNull
  public final TextView tvDate;

  private ItemNewListMediaHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSelect, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewListMediaHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the header root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewListMediaHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_new_list_media_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewListMediaHeadBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.iv_select;
      // Assigning to AppCompatImageView fixes the expected class, so a view of another type under
      // iv_select throws ClassCastException instead of breaking out.
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemNewListMediaHeadBinding((RelativeLayout) rootView, ivSelect, tvDate);
    }
    // If iv_select is missing, control jumps here with id still R.id.iv_select, and tv_date is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
