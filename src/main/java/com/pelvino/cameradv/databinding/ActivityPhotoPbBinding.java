/*
 * Holds typed references to the views of the activity_photo_pb layout, whose RelativeLayout root
 * holds a SurfaceView, a top bar with a back icon and an index text, a bottom bar with delete and
 * download icons, and a ViewPager. inflate loads the layout and forwards it to bind. bind finds
 * all eight children by id and builds the object only after every lookup succeeded. Unlike some
 * sibling layouts, the root has no id of its own here, so it lives only in the private field that
 * getRoot returns.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelvino.cameradv.R;

public final class ActivityPhotoPbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SurfaceView mSurfaceView;

  @NonNull
  public final ImageView pbBack;

  @NonNull
  public final LinearLayout pbBottomLayout;

  @NonNull
  public final TextView pbIndexInfo;

  @NonNull
  public final RelativeLayout pbTopLayout;

  @NonNull
  public final ImageView photoPbDelete;

  @NonNull
  public final ImageView photoPbDownload;

  @NonNull
  public final ViewPager viewpager;

  private ActivityPhotoPbBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView mSurfaceView, @NonNull ImageView pbBack,
      @NonNull LinearLayout pbBottomLayout, @NonNull TextView pbIndexInfo,
      @NonNull RelativeLayout pbTopLayout, @NonNull ImageView photoPbDelete,
      @NonNull ImageView photoPbDownload, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.mSurfaceView = mSurfaceView;
    this.pbBack = pbBack;
    this.pbBottomLayout = pbBottomLayout;
    this.pbIndexInfo = pbIndexInfo;
    this.pbTopLayout = pbTopLayout;
    this.photoPbDelete = photoPbDelete;
    this.photoPbDownload = photoPbDownload;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPbBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes a null parent and false, so the root gets no layout params from a
    // container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only supplies layout params, and the optional
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_photo_pb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPbBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets the code after this labeled block report exactly which
    // view broke the chain. Only the first missing one is reported, even if several are absent.
    missingId: {
      id = R.id.m_surfaceView;
      SurfaceView mSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (mSurfaceView == null) {
        break missingId;
      }

      id = R.id.pb_back;
      ImageView pbBack = ViewBindings.findChildViewById(rootView, id);
      if (pbBack == null) {
        break missingId;
      }

      id = R.id.pb_bottom_layout;
      LinearLayout pbBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbBottomLayout == null) {
        break missingId;
      }

      id = R.id.pb_index_info;
      TextView pbIndexInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbIndexInfo == null) {
        break missingId;
      }

      id = R.id.pb_top_layout;
      RelativeLayout pbTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbTopLayout == null) {
        break missingId;
      }

      id = R.id.photo_pb_delete;
      ImageView photoPbDelete = ViewBindings.findChildViewById(rootView, id);
      if (photoPbDelete == null) {
        break missingId;
      }

      id = R.id.photo_pb_download;
      ImageView photoPbDownload = ViewBindings.findChildViewById(rootView, id);
      if (photoPbDownload == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a RelativeLayout throws
      // ClassCastException after all eight children were found.
      return new ActivityPhotoPbBinding((RelativeLayout) rootView, mSurfaceView, pbBack,
          pbBottomLayout, pbIndexInfo, pbTopLayout, photoPbDelete, photoPbDownload, viewpager);
    }
    // Converts the stored id to its resource name so that the NullPointerException names the view,
    // in the form package:id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
