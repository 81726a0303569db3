/*
 * Binds view_item_header: a LinearLayout root holding one TextView with id header. bind either
 * returns a binding with that TextView or throws a NullPointerException carrying the header id's
 * resource name.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ViewItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  private ViewItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields an unattached root; callers must add getRoot() to a parent themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // With a single lookup, the only id the error can ever name is header.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ViewItemHeaderBinding((LinearLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
