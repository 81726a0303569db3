/*
 * Binds the activity_multi_pb layout, a ConstraintLayout root with five required children, to
 * typed references. inflate builds the view tree and passes it to bind. bind finds the children in
 * a fixed order and hands them to the private constructor. An instance exists only when all five
 * are found, so no public field is null. A missing child raises NullPointerException naming its
 * id.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.SimpleViewPager;

public final class ActivityMultiPbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout bound separately from toolbar; both must be present for bind to succeed.
   */
  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibDownload;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SimpleViewPager viewpager;

  /**
   * bind passes arguments in this order. ibDelete and ibDownload are both ImageButtons, so
   * swapping them would compile but cross the two fields.
   */
  private ActivityMultiPbBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flToolbar, @NonNull ImageButton ibDelete,
      @NonNull ImageButton ibDownload, @NonNull Toolbar toolbar,
      @NonNull SimpleViewPager viewpager) {
    this.rootView = rootView;
    this.flToolbar = flToolbar;
    this.ibDelete = ibDelete;
    this.ibDownload = ibDownload;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultiPbBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the ConstraintLayout itself. Attaching is done by hand
    // below only when asked.
    View root = inflater.inflate(R.layout.activity_multi_pb, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiPbBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.fl_toolbar;
      FrameLayout flToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flToolbar == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = ViewBindings.findChildViewById(rootView, id);
      if (ibDelete == null) {
        break missingId;
      }

      id = R.id.ib_download;
      ImageButton ibDownload = ViewBindings.findChildViewById(rootView, id);
      if (ibDownload == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      SimpleViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have passed.
      return new ActivityMultiPbBinding((ConstraintLayout) rootView, flToolbar, ibDelete,
          ibDownload, toolbar, viewpager);
    }
    // id still holds the lookup that returned null. If fl_toolbar and ib_delete are found but
    // ib_download is not, the message names package:id/ib_download, and toolbar and viewpager are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
