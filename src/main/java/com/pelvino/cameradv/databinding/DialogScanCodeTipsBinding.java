/*
 * Binds a ConstraintLayout-rooted layout to six required children: four TextViews, one CheckBox
 * and one plain View. Every child is resolved under the root by id; bind returns a binding only
 * when all six are present and otherwise throws NullPointerException naming the missing id.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class DialogScanCodeTipsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView actionConfirm;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View bottomLine;

  public final CheckBox checkbox;

  public final TextView checkboxText;

  public final TextView content;

  public final TextView title;

  private DialogScanCodeTipsBinding(ConstraintLayout rootView, TextView actionConfirm,
      View bottomLine, CheckBox checkbox, TextView checkboxText, TextView content, TextView title) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.bottomLine = bottomLine;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
    this.content = content;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogScanCodeTipsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogScanCodeTipsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding afterwards means the view is added to parent at most once,
    // and bind receives the inflated root instead of parent.
    View root = inflater.inflate(R.layout.dialog_scan_code_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogScanCodeTipsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this fixed order and each sets id first; with checkbox and title both
    // missing, the break comes at checkbox, so only checkbox's name reaches the message.
    missingId: {
      id = R.id.actionConfirm;
      TextView actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxText;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout, even
      // when all children were found.
      return new DialogScanCodeTipsBinding((ConstraintLayout) rootView, actionConfirm, bottomLine,
          checkbox, checkboxText, content, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here reports missing layout content, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
