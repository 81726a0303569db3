/*
 * Binds a LinearLayout-rooted layout to two required TextInputLayout children, til_name then
 * til_password. inflate builds the tree and calls bind; bind returns a binding only when both
 * inputs are found and otherwise throws.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.pelvino.cameradv.R;

public final class DialogSetCamWifiBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Holds the TextInputLayout wrapper found by til_name, not an EditText; entered text is reached
   * through this wrapper.
   */
  public final TextInputLayout tilName;

  public final TextInputLayout tilPassword;

  private DialogSetCamWifiBinding(LinearLayout rootView, TextInputLayout tilName,
      TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.tilName = tilName;
    this.tilPassword = tilPassword;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogSetCamWifiBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSetCamWifiBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_set_cam_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSetCamWifiBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // til_name is checked first, so if both inputs are missing the exception names til_name; id is
    // reassigned only after a successful find.
    missingId: {
      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // A root other than LinearLayout throws ClassCastException at this cast.
      return new DialogSetCamWifiBinding((LinearLayout) rootView, tilName, tilPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
