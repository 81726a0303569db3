/*
 * Wraps the item_cam_model layout, a FrameLayout root with an action_model TextView. bind finds
 * that single child and reuses the root as the container field, so only one ID can be reported
 * missing.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemCamModelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionModel;

  /**
   * Refers to the same object as getRoot(), so changes through either reference affect one view.
   */
  @NonNull
  public final FrameLayout container;

  private ItemCamModelBinding(@NonNull FrameLayout rootView, @NonNull TextView actionModel,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionModel = actionModel;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCamModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCamModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets it directly. Attaching happens afterwards only
    // when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cam_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCamModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_model;
      TextView actionModel = ViewBindings.findChildViewById(rootView, id);
      if (actionModel == null) {
        break missingId;
      }

      // The root view itself doubles as the container.
      FrameLayout container = (FrameLayout) rootView;

      // The root is cast twice, here and for container above. If it is not a FrameLayout, the
      // earlier cast already throws ClassCastException.
      return new ItemCamModelBinding((FrameLayout) rootView, actionModel, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
