/*
 * Gives typed access to the frg_preference layout: four PreferenceSubWidget views with the
 * agreement, feed-back, policy and use IDs, plus a version TextView, all under a LinearLayout
 * root. inflate creates the layout and passes its root to bind, and bind can also wrap an existing
 * root. A binding is built only after every one of the five views is found.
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
import com.pelvino.cameradv.widget.PreferenceSubWidget;

public final class FrgPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four widget fields share one type, so the ID, not the class, decides which view lands in
   * each field.
   */
  @NonNull
  public final PreferenceSubWidget subAgreement;

  @NonNull
  public final PreferenceSubWidget subFeedBack;

  @NonNull
  public final PreferenceSubWidget subPolicy;

  @NonNull
  public final PreferenceSubWidget subUse;

  @NonNull
  public final TextView tvVersion;

  private FrgPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull PreferenceSubWidget subAgreement, @NonNull PreferenceSubWidget subFeedBack,
      @NonNull PreferenceSubWidget subPolicy, @NonNull PreferenceSubWidget subUse,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.subAgreement = subAgreement;
    this.subFeedBack = subFeedBack;
    this.subPolicy = subPolicy;
    this.subUse = subUse;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the layout root is returned. When attaching is asked for,
    // parent.addView does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.frg_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id gets the next ID, and the first null breaks out with it. For example,
    // a layout lacking sub_policy passes sub_agreement and sub_feed_back, breaks with id set to
    // R.id.sub_policy, and never checks sub_use or tv_version.
    missingId: {
      id = R.id.sub_agreement;
      PreferenceSubWidget subAgreement = ViewBindings.findChildViewById(rootView, id);
      if (subAgreement == null) {
        break missingId;
      }

      id = R.id.sub_feed_back;
      PreferenceSubWidget subFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (subFeedBack == null) {
        break missingId;
      }

      id = R.id.sub_policy;
      PreferenceSubWidget subPolicy = ViewBindings.findChildViewById(rootView, id);
      if (subPolicy == null) {
        break missingId;
      }

      id = R.id.sub_use;
      PreferenceSubWidget subUse = ViewBindings.findChildViewById(rootView, id);
      if (subUse == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FrgPreferenceBinding((LinearLayout) rootView, subAgreement, subFeedBack,
          subPolicy, subUse, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
