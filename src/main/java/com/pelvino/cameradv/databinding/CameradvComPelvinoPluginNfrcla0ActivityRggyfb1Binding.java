/*
 * Wraps a LinearLayout-rooted layout and its single required TextView in a ViewBinding. Both
 * inflate overloads end in bind, which locates the TextView below the root by id and either
 * returns a binding holding both views or throws when the TextView is absent.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTextVggftt;

  private CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding(LinearLayout rootView,
      TextView tvTextVggftt) {
    this.rootView = rootView;
    this.tvTextVggftt = tvTextVggftt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed to false keeps parent only as the source of layout
    // params; adding to parent happens afterwards, so the binding's root is the inflated layout,
    // not parent.
    View root = inflater.inflate(R.layout.cameradv_com_pelvino_plugin_nfrcla0_activity_rggyfb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_text_vggftt;
      TextView tvTextVggftt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextVggftt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new CameradvComPelvinoPluginNfrcla0ActivityRggyfb1Binding((LinearLayout) rootView,
          tvTextVggftt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
