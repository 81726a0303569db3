/*
 * Binds item_new_list_camera_setting_head, whose only required child is the title text under a
 * RelativeLayout root. inflate creates the views and calls bind. bind either finds tv_title and
 * builds the holder through the private constructor, or throws a NullPointerException naming
 * tv_title, the only id it ever tries.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ItemNewListCameraSettingHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemNewListCameraSettingHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewListCameraSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached header whose root has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewListCameraSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens only through the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_new_list_camera_setting_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewListCameraSettingHeadBinding bind(@NonNull View rootView) {
    // Any lookup that fails breaks out to report the id that was last tried.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ItemNewListCameraSettingHeadBinding((RelativeLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
