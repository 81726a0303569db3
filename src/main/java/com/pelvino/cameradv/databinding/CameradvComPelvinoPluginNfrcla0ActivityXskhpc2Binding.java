/*
 * Holds the LinearLayout root of its layout together with one required TextView found inside it.
 * inflate creates the tree, optionally adds it to a parent, then defers to bind; bind either
 * returns the filled binding or fails, so a returned instance holds both views.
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

public final class CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTextJohbhu;

  private CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding(LinearLayout rootView,
      TextView tvTextJohbhu) {
    this.rootView = rootView;
    this.tvTextJohbhu = tvTextJohbhu;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding inflate(
      LayoutInflater inflater) {
    // Single-argument form: with no parent, the inflated root gets no layout params from one and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cameradv_com_pelvino_plugin_nfrcla0_activity_xskhpc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_text_johbhu;
      TextView tvTextJohbhu = ViewBindings.findChildViewById(rootView, id);
      if (tvTextJohbhu == null) {
        break missingId;
      }

      return new CameradvComPelvinoPluginNfrcla0ActivityXskhpc2Binding((LinearLayout) rootView,
          tvTextJohbhu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing TextView surfaces as NullPointerException whose message carries the full resource
    // name of tv_text_johbhu, as resolved by getResourceName just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
