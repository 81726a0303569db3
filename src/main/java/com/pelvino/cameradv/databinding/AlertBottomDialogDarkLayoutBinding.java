/*
 * Gives typed access to the title, message and two buttons of the alert_bottom_dialog_dark_layout
 * layout. inflate creates the tree from that layout. bind looks up btn_negative, btn_positive,
 * message and title in that order, throwing for the first one absent and otherwise building the
 * binding around the ConstraintLayout root. It uses the same four ids as
 * AlertBottomDialogLayoutBinding and differs only in which layout resource inflate loads.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class AlertBottomDialogDarkLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Both buttons share the Button type and both texts the TextView type. Swapping btnNegative with
   * btnPositive, or message with title, in bind's call compiles but binds the wrong views.
   */
  private AlertBottomDialogDarkLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBottomDialogDarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBottomDialogDarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. When attachToParent is true,
    // the root is then added through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.alert_bottom_dialog_dark_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree that holds the four ids, whichever layout produced it, as long as
   * the root is a ConstraintLayout.
   */
  @NonNull
  public static AlertBottomDialogDarkLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlertBottomDialogDarkLayoutBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, message, title);
    }
    // Resolves the failed id to its full resource name for the message, for example one ending in
    // id/btn_negative when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
