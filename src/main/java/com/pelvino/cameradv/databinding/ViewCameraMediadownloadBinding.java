/*
 * Binds view_camera_mediadownload: a FrameLayout root with a close ImageButton, a ProgressBar and
 * a tip TextView. inflate builds the layout and passes its root to bind. bind fetches ib_close,
 * pb_progress and tv_tip in that order. It returns a binding only when all three exist and
 * otherwise throws with the first missing id's resource name.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ViewCameraMediadownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvTip;

  private ViewCameraMediadownloadBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ibClose, @NonNull ProgressBar pbProgress, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.pbProgress = pbProgress;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraMediadownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraMediadownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while keeping attach false lets the root take LayoutParams from the parent
    // yet keeps the return value the root itself. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.view_camera_mediadownload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraMediadownloadBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if ib_close is present but pb_progress is not, id ends as R.id.pb_progress and
      // tv_tip is never checked.
      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ViewCameraMediadownloadBinding((FrameLayout) rootView, ibClose, pbProgress, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
