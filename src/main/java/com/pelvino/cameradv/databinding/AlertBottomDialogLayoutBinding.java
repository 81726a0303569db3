/*
 * Gives typed access to the title, message and two buttons of the alert_bottom_dialog_layout
 * layout. inflate builds the tree, and bind looks up btn_negative, btn_positive, message and title
 * in turn, throwing for the first missing one. Otherwise it returns a binding holding them and the
 * ConstraintLayout root. The ids match AlertBottomDialogDarkLayoutBinding, so the two differ only
 * in the layout resource inflate reads.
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

public final class AlertBottomDialogLayoutBinding implements ViewBinding {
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
   * Two Button and two TextView parameters share types, so a swapped pair in bind's call still
   * compiles but leaves, for example, btnPositive pointing at the negative button.
   */
  private AlertBottomDialogLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static AlertBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root. When attachToParent is true,
    // the addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.alert_bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBottomDialogLayoutBinding bind(@NonNull View rootView) {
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

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new AlertBottomDialogLayoutBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, message, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
