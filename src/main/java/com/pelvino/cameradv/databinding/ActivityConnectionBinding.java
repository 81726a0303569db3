/*
 * Binds the activity_connection layout to typed view references. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind finds the two required descendants and
 * returns a holder for the FrameLayout root, the button and the image view. Callers with a tree
 * that is already inflated can call bind directly.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ActivityConnectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnConnrction;

  @NonNull
  public final ImageView ivBg;

  private ActivityConnectionBinding(@NonNull FrameLayout rootView, @NonNull Button btnConnrction,
      @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.btnConnrction = btnConnrction;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams of the parent's type.
    // Attachment is held back here and done by hand below, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_connrction;
      Button btnConnrction = ViewBindings.findChildViewById(rootView, id);
      if (btnConnrction == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // raises ClassCastException here.
      return new ActivityConnectionBinding((FrameLayout) rootView, btnConnrction, ivBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
