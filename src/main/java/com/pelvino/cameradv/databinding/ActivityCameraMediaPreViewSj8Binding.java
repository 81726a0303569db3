/*
 * Binds the activity_camera_media_pre_view_sj8 layout, whose root must be a LinearLayout, to a
 * title TextView and a ViewPager. Both inflate methods end in bind, which looks up tv_title and
 * then vp_vpg and throws a NullPointerException naming the first id it cannot find.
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

import com.pelvino.cameradv.R;

public final class ActivityCameraMediaPreViewSj8Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, so this field and getRoot return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout activityLocalMediaPreView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpVpg;

  private ActivityCameraMediaPreViewSj8Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityLocalMediaPreView, @NonNull TextView tvTitle,
      @NonNull ViewPager vpVpg) {
    this.rootView = rootView;
    this.activityLocalMediaPreView = activityLocalMediaPreView;
    this.tvTitle = tvTitle;
    this.vpVpg = vpVpg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraMediaPreViewSj8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraMediaPreViewSj8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because with true the inflater would return the parent,
    // not the new root that bind expects.
    View root = inflater.inflate(R.layout.activity_camera_media_pre_view_sj8, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraMediaPreViewSj8Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException ahead of the missing-view checks.
      LinearLayout activityLocalMediaPreView = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_vpg;
      ViewPager vpVpg = ViewBindings.findChildViewById(rootView, id);
      if (vpVpg == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as activityLocalMediaPreView.
      return new ActivityCameraMediaPreViewSj8Binding((LinearLayout) rootView,
          activityLocalMediaPreView, tvTitle, vpVpg);
    }
    // Builds the error text, e.g. "com.pelvino.cameradv:id/vp_vpg" when the pager is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a binding with a missing title or pager is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
