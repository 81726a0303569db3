/*
 * Binds a RelativeLayout-rooted layout to its one required GridView. inflate creates the tree and
 * passes it to bind, which looks the GridView up by id and wraps root and grid together, or throws
 * if the grid is absent.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class DialogSj8proModelBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Public and final, so callers reach the grid directly through this field.
   */
  public final GridView dialogGridView;

  private DialogSj8proModelBinding(RelativeLayout rootView, GridView dialogGridView) {
    this.rootView = rootView;
    this.dialogGridView = dialogGridView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogSj8proModelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSj8proModelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done below rather than by the inflater; with attachToParent true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_sj8pro_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSj8proModelBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dialog_grid_view;
      GridView dialogGridView = ViewBindings.findChildViewById(rootView, id);
      if (dialogGridView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new DialogSj8proModelBinding((RelativeLayout) rootView, dialogGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
