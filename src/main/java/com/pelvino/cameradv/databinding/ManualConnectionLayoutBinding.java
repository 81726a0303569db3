/*
 * Resolves the views of a ConstraintLayout screen holding one button, one guideline and four text
 * views (ssidTitle, ssidTextView, pwTitle, passwordTextView). The inflate methods build the view
 * tree and delegate to bind. Bind checks the six children in a fixed order and returns a binding
 * only when all of them are present. Otherwise it throws, naming the first one that is absent.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ManualConnectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOpenSetting;

  /**
   * A Guideline only takes part in constraint positioning and draws nothing, yet bind still
   * requires it like any other child.
   */
  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final TextView passwordTextView;

  @NonNull
  public final TextView pwTitle;

  @NonNull
  public final TextView ssidTextView;

  @NonNull
  public final TextView ssidTitle;

  private ManualConnectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnOpenSetting, @NonNull Guideline lineLeft,
      @NonNull TextView passwordTextView, @NonNull TextView pwTitle,
      @NonNull TextView ssidTextView, @NonNull TextView ssidTitle) {
    this.rootView = rootView;
    this.btnOpenSetting = btnOpenSetting;
    this.lineLeft = lineLeft;
    this.passwordTextView = passwordTextView;
    this.pwTitle = pwTitle;
    this.ssidTextView = ssidTextView;
    this.ssidTitle = ssidTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so its layout_
    // attributes have no effect until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualConnectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens afterwards through addView,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.manual_connection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualConnectionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOpenSetting;
      AppCompatButton btnOpenSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSetting == null) {
        break missingId;
      }

      id = R.id.lineLeft;
      Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.passwordTextView;
      TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextView == null) {
        break missingId;
      }

      id = R.id.pwTitle;
      TextView pwTitle = ViewBindings.findChildViewById(rootView, id);
      if (pwTitle == null) {
        break missingId;
      }

      id = R.id.ssidTextView;
      TextView ssidTextView = ViewBindings.findChildViewById(rootView, id);
      if (ssidTextView == null) {
        break missingId;
      }

      id = R.id.ssidTitle;
      TextView ssidTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssidTitle == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a ConstraintLayout. A view of another class fails
      // here with ClassCastException, but only after all six lookups have succeeded.
      return new ManualConnectionLayoutBinding((ConstraintLayout) rootView, btnOpenSetting,
          lineLeft, passwordTextView, pwTitle, ssidTextView, ssidTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException instead of returning null means a layout that lacks any
    // listed id fails at bind time rather than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
