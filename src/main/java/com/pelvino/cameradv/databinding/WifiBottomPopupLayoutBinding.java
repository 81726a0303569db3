/*
 * Wraps the wifi_bottom_popup_layout tree. inflate optionally attaches the tree, then bind
 * resolves the close image, the FrameLayout container and the loading LinearLayout by id. All of
 * these sit under a LinearLayout root. Binding stops with a NullPointerException at the first
 * absent child, checked in the order actionClose, container, loading_layout.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class WifiBottomPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout loadingLayout;

  private WifiBottomPopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionClose, @NonNull FrameLayout container,
      @NonNull LinearLayout loadingLayout) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.container = container;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below runs on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.wifi_bottom_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiBottomPopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break reports the first missing child. If container
    // and loading_layout are both absent, the message names container.
    missingId: {
      id = R.id.actionClose;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three children
      // were found.
      return new WifiBottomPopupLayoutBinding((LinearLayout) rootView, actionClose, container,
          loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
