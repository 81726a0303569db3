/*
 * Binds the activity_main layout, a LinearLayout root with two required Buttons, to typed
 * references. inflate builds the view tree and passes it to bind. bind fills the fields only when
 * both buttons are found, so neither is ever null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGet;

  @NonNull
  public final Button btnListener;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnGet,
      @NonNull Button btnListener) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.btnListener = btnListener;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root stays detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the LinearLayout itself. With attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_get;
      Button btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btn_listener;
      Button btnListener = ViewBindings.findChildViewById(rootView, id);
      if (btnListener == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, btnGet, btnListener);
    }
    // id holds the failed lookup. If btn_get is found but btn_listener is not, the message names
    // package:id/btn_listener.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
