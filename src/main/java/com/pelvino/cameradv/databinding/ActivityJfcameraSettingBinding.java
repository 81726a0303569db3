/*
 * Binds the activity_jfcamera_setting layout to typed references for a RelativeLayout root and
 * seven required children. inflate builds the view tree and hands its root to bind. bind finds
 * each child and passes them to the private constructor. Instances exist only when all seven
 * lookups succeed, so every public field is non-null. A missing child raises NullPointerException
 * naming its id, and a non-RelativeLayout root raises ClassCastException.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ActivityJfcameraSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout jfcameraLoading;

  /**
   * Typed as androidx RecyclerView, so the view under jfcamera_recyclerview must be that class or
   * a subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final RecyclerView jfcameraRecyclerview;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout recordingView;

  @NonNull
  public final ImageView titleBarBack;

  @NonNull
  public final TextView titleBarTitle;

  /**
   * bind passes arguments in this order. The two RelativeLayout children, layoutTitle and
   * recordingView, share a type, so swapping them would compile yet cross the fields.
   */
  private ActivityJfcameraSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout jfcameraLoading, @NonNull RecyclerView jfcameraRecyclerview,
      @NonNull RelativeLayout layoutTitle, @NonNull ProgressBar pb,
      @NonNull RelativeLayout recordingView, @NonNull ImageView titleBarBack,
      @NonNull TextView titleBarTitle) {
    this.rootView = rootView;
    this.jfcameraLoading = jfcameraLoading;
    this.jfcameraRecyclerview = jfcameraRecyclerview;
    this.layoutTitle = layoutTitle;
    this.pb = pb;
    this.recordingView = recordingView;
    this.titleBarBack = titleBarBack;
    this.titleBarTitle = titleBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJfcameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent layout params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJfcameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that root is the layout's own root, which bind casts. The
    // optional attach follows by hand.
    View root = inflater.inflate(R.layout.activity_jfcamera_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJfcameraSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.jfcamera_loading;
      FrameLayout jfcameraLoading = ViewBindings.findChildViewById(rootView, id);
      if (jfcameraLoading == null) {
        break missingId;
      }

      id = R.id.jfcamera_recyclerview;
      RecyclerView jfcameraRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (jfcameraRecyclerview == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.recording_view;
      RelativeLayout recordingView = ViewBindings.findChildViewById(rootView, id);
      if (recordingView == null) {
        break missingId;
      }

      id = R.id.title_bar_back;
      ImageView titleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBack == null) {
        break missingId;
      }

      id = R.id.title_bar_title;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven lookups have succeeded, so a wrong
      // root type surfaces as ClassCastException and not as a missing-id error.
      return new ActivityJfcameraSettingBinding((RelativeLayout) rootView, jfcameraLoading,
          jfcameraRecyclerview, layoutTitle, pb, recordingView, titleBarBack, titleBarTitle);
    }
    // id holds the lookup that broke out. For example, if the view under pb is missing, the four
    // lookups before it succeed and the message names package:id/pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
