/*
 * Gives typed access to the fragment_media_pre layout, whose FrameLayout root contains a toolbar
 * frame, a delete button and a ViewPager. The inflate methods create the root and pass it to bind.
 * bind returns a binding only after finding all three views, so the public fields are never null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.R;

public final class FragmentMediaPreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flToolbar;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ViewPager viewpager;

  private FragmentMediaPreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flToolbar,
      @NonNull ImageButton ibDelete, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.flToolbar = flToolbar;
    this.ibDelete = ibDelete;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. The optional attach below then
    // adds it to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_media_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPreBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id first, and a null result breaks out with that ID kept. For
    // example, a missing ib_delete skips the viewpager lookup and is the ID reported.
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

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new FragmentMediaPreBinding((FrameLayout) rootView, flToolbar, ibDelete, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
