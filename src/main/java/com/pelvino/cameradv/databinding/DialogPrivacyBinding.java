/*
 * Binds a ConstraintLayout-rooted dialog layout to four TextViews, a LinearLayout, a ScrollView
 * and the root itself under the name activitySregisterProtocol. inflate builds the tree and bind
 * resolves each child in turn, throwing on the first one absent.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class DialogPrivacyBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView actionCancel;

  public final TextView actionConfirm;

  /**
   * Holds the same object as rootView; bind assigns it by casting the root rather than by an id
   * lookup.
   */
  public final ConstraintLayout activitySregisterProtocol;

  public final LinearLayout bottomLayout;

  public final TextView protocolTv;

  public final ScrollView scrollView;

  public final TextView title;

  private DialogPrivacyBinding(ConstraintLayout rootView, TextView actionCancel,
      TextView actionConfirm, ConstraintLayout activitySregisterProtocol,
      LinearLayout bottomLayout, TextView protocolTv, ScrollView scrollView, TextView title) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionConfirm = actionConfirm;
    this.activitySregisterProtocol = activitySregisterProtocol;
    this.bottomLayout = bottomLayout;
    this.protocolTv = protocolTv;
    this.scrollView = scrollView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent argument shapes layout params only; the root is attached manually below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPrivacyBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.action_cancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_confirm;
      TextView actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      // The root's own id is not searched for: the view is taken directly from rootView, so this
      // step cannot break out, and a non-ConstraintLayout root throws ClassCastException here,
      // before bottom_layout is looked up.
      ConstraintLayout activitySregisterProtocol = (ConstraintLayout) rootView;

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.protocol_tv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((ConstraintLayout) rootView, actionCancel, actionConfirm,
          activitySregisterProtocol, bottomLayout, protocolTv, scrollView, title);
    }
    // When, say, only protocol_tv is missing, action_cancel, action_confirm and bottom_layout
    // resolve, the break happens with id set to protocol_tv's id, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
