/*
 * Wraps the item_dialog_sj8pro layout in a typed holder of its views. Either inflate overload
 * builds the view tree and passes it to bind. bind looks up the star model image, the star select
 * image and the name text by id, then hands them, with the LinearLayout root, to the private
 * constructor. Only bind calls that constructor, so any instance a caller holds has every field
 * set. A child that cannot be found ends binding with a NullPointerException naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemDialogSj8proBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemStarModel;

  @NonNull
  public final ImageView itemStarSelect;

  @NonNull
  public final TextView tvName;

  private ItemDialogSj8proBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemStarModel, @NonNull ImageView itemStarSelect,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemStarModel = itemStarModel;
    this.itemStarSelect = itemStarSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSj8proBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSj8proBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_dialog_sj8pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSj8proBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.item_star_model;
      ImageView itemStarModel = ViewBindings.findChildViewById(rootView, id);
      if (itemStarModel == null) {
        break missingId;
      }

      id = R.id.item_star_select;
      ImageView itemStarSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemStarSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; any other root type throws ClassCastException
      // here, even after all three lookups found their views.
      return new ItemDialogSj8proBinding((LinearLayout) rootView, itemStarModel, itemStarSelect,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
