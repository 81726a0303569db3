/*
 * Connects the activity_home layout to typed fields. inflate builds the view tree from
 * R.layout.activity_home and passes its root to bind. bind looks up six descendant views by id and
 * hands them, with the root, to the private constructor. A binding can only come from inflate or
 * bind, so every field refers to a view found in that tree. The root must be a FrameLayout, and
 * bind throws a NullPointerException naming the first id it cannot find.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout ffContainer;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivTabAlbum;

  @NonNull
  public final ImageView ivTabSettings;

  @NonNull
  public final SimpleTabLinearLayout tab;

  private ActivityHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout ffContainer,
      @NonNull FrameLayout flBottom, @NonNull ImageView ivConnect, @NonNull ImageView ivTabAlbum,
      @NonNull ImageView ivTabSettings, @NonNull SimpleTabLinearLayout tab) {
    this.rootView = rootView;
    this.ffContainer = ffContainer;
    this.flBottom = flBottom;
    this.ivConnect = ivConnect;
    this.ivTabAlbum = ivTabAlbum;
    this.ivTabSettings = ivTabSettings;
    this.tab = tab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from the parent without adding it. Attaching happens on the next line, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id naming the missing
    // view. For example, if ff_container is found but fl_bottom is not, the loop breaks with id
    // equal to R.id.fl_bottom and the message reports that name.
    missingId: {
      id = R.id.ff_container;
      FrameLayout ffContainer = ViewBindings.findChildViewById(rootView, id);
      if (ffContainer == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_tab_album;
      ImageView ivTabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivTabAlbum == null) {
        break missingId;
      }

      id = R.id.iv_tab_settings;
      ImageView ivTabSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivTabSettings == null) {
        break missingId;
      }

      id = R.id.tab;
      SimpleTabLinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view error if the layout's top
      // element is not a FrameLayout.
      return new ActivityHomeBinding((FrameLayout) rootView, ffContainer, flBottom, ivConnect,
          ivTabAlbum, ivTabSettings, tab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
