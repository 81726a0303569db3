/*
 * Binds the dialog_loading layout, a ConstraintLayout root with a plain View, a
 * ContentLoadingProgressBar and a TextView. bind finds the three children by id and exposes the
 * root twice, once through getRoot and once as the rootview field.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class DialogLoadingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View production;

  public final ContentLoadingProgressBar progress;

  /**
   * Not a separate view: bind fills it with the root itself, so rootview and getRoot() return the
   * same object, differing from rootView only in letter case.
   */
  public final ConstraintLayout rootview;

  public final TextView textview;

  private DialogLoadingBinding(ConstraintLayout rootView, View production,
      ContentLoadingProgressBar progress, ConstraintLayout rootview, TextView textview) {
    this.rootView = rootView;
    this.production = production;
    this.progress = progress;
    this.rootview = rootview;
    this.textview = textview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoadingBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.production;
      View production = ViewBindings.findChildViewById(rootView, id);
      if (production == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is the view; id still holds the progress id
      // at this point, which does not matter since the next step reassigns it before any break.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.textview;
      TextView textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      return new DialogLoadingBinding((ConstraintLayout) rootView, production, progress, rootview,
          textview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
