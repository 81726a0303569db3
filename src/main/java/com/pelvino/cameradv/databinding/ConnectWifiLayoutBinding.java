/*
 * Binds a layout rooted at a ConstraintLayout to six required children: four AppCompatTextViews,
 * one AppCompatImageView and one ProgressBar. inflate creates the tree and passes it to bind,
 * which resolves each child by id in a fixed order and only then builds the binding, so callers
 * get either every view or an exception.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class ConnectWifiLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView actionConnectByUser;

  public final AppCompatTextView connectTipsView;

  public final AppCompatImageView errorView;

  public final ProgressBar progressBar;

  public final AppCompatTextView wifi;

  public final AppCompatTextView wifiSsid;

  private ConnectWifiLayoutBinding(ConstraintLayout rootView,
      AppCompatTextView actionConnectByUser, AppCompatTextView connectTipsView,
      AppCompatImageView errorView, ProgressBar progressBar, AppCompatTextView wifi,
      AppCompatTextView wifiSsid) {
    this.rootView = rootView;
    this.actionConnectByUser = actionConnectByUser;
    this.connectTipsView = connectTipsView;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.wifi = wifi;
    this.wifiSsid = wifiSsid;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConnectWifiLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConnectWifiLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent contributes layout params only; the root is attached explicitly afterwards so that
    // bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.connect_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConnectWifiLayoutBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so when a search returns null and breaks out, id
    // identifies exactly that view; lookups run in field order, so with several views absent the
    // message names the first in that order, such as actionConnectByUser before wifiSsid.
    missingId: {
      id = R.id.actionConnectByUser;
      AppCompatTextView actionConnectByUser = ViewBindings.findChildViewById(rootView, id);
      if (actionConnectByUser == null) {
        break missingId;
      }

      id = R.id.connectTipsView;
      AppCompatTextView connectTipsView = ViewBindings.findChildViewById(rootView, id);
      if (connectTipsView == null) {
        break missingId;
      }

      id = R.id.errorView;
      AppCompatImageView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wifi;
      AppCompatTextView wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      id = R.id.wifiSsid;
      AppCompatTextView wifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsid == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups succeed, so a wrong root type
      // shows up as ClassCastException only when every child exists.
      return new ConnectWifiLayoutBinding((ConstraintLayout) rootView, actionConnectByUser,
          connectTipsView, errorView, progressBar, wifi, wifiSsid);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
