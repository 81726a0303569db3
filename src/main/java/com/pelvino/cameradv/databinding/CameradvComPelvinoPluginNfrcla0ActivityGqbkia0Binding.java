/*
 * Binds a layout whose root is a LinearLayout holding one required TextView. inflate builds the
 * view tree and hands it to bind, which finds the TextView under the root and stores both views in
 * final fields; bind can also be called directly on a root inflated elsewhere.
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

public final class CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTextEmlikk;

  private CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding(LinearLayout rootView,
      TextView tvTextEmlikk) {
    this.rootView = rootView;
    this.tvTextEmlikk = tvTextEmlikk;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added by hand below, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.cameradv_com_pelvino_plugin_nfrcla0_activity_gqbkia0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_text_emlikk;
      TextView tvTextEmlikk = ViewBindings.findChildViewById(rootView, id);
      if (tvTextEmlikk == null) {
        break missingId;
      }

      return new CameradvComPelvinoPluginNfrcla0ActivityGqbkia0Binding((LinearLayout) rootView,
          tvTextEmlikk);
    }
    // Reached only through the break, when the lookup found nothing; id still holds that lookup's
    // resource id, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
