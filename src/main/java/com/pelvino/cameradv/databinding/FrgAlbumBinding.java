/*
 * Gives typed access to the frg_album layout: under a LinearLayout root, a Material TabLayout, a
 * title TextView and a ViewPager. inflate creates the root and passes it to bind, which finds all
 * three views or throws. Since the constructor is private and reached only from bind, the fields
 * are always set.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvino.cameradv.R;

public final class FrgAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpager;

  private FrgAlbumBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tablayout,
      @NonNull TextView tvTitle, @NonNull ViewPager vpager) {
    this.rootView = rootView;
    this.tablayout = tablayout;
    this.tvTitle = tvTitle;
    this.vpager = vpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so this call returns it. With attachToParent true, it is then
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.frg_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgAlbumBinding bind(@NonNull View rootView) {
    int id;
    // The three views are looked up in the order tablayout, tv_title, vpager. If tablayout and
    // tv_title are found but vpager is not, id still holds R.id.vpager, and that name goes into
    // the exception.
    missingId: {
      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpager;
      ViewPager vpager = ViewBindings.findChildViewById(rootView, id);
      if (vpager == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other type throws ClassCastException here.
      return new FrgAlbumBinding((LinearLayout) rootView, tablayout, tvTitle, vpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
