/*
 * Binds a ConstraintLayout screen with four rows named camera, gps, location and wifi. Each row is
 * made of a hint text, a switch and a label text. The inflate methods build the tree from
 * permissions_check_layout and hand it to bind. Bind looks up the twelve ids row by row and
 * returns the binding only when every one of them is found. Fields are final and set once, so
 * reading them after construction needs no null checks.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

public final class PermissionsCheckLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every row follows one naming pattern, its prefix plus Hint, Switch and TextView. Adding a row
   * therefore means a new triple of fields, constructor parameters and lookups in bind.
   */
  @NonNull
  public final AppCompatTextView cameraHint;

  /**
   * The binding only holds the switch and sets no checked state on it, so its state is whatever
   * the layout declares.
   */
  @NonNull
  public final SwitchCompat cameraSwitch;

  @NonNull
  public final AppCompatTextView cameraTextView;

  @NonNull
  public final AppCompatTextView gpsHint;

  @NonNull
  public final SwitchCompat gpsSwitch;

  @NonNull
  public final AppCompatTextView gpsTextView;

  @NonNull
  public final AppCompatTextView locationHint;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final AppCompatTextView locationTextView;

  @NonNull
  public final AppCompatTextView wifiHint;

  @NonNull
  public final SwitchCompat wifiSwitch;

  @NonNull
  public final AppCompatTextView wifiTextView;

  /**
   * The twelve view parameters are in alphabetical order of field name, matching the lookup order
   * in bind. Several parameters share a type, so swapping two of the same type would still compile
   * but would bind the wrong view.
   */
  private PermissionsCheckLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cameraHint, @NonNull SwitchCompat cameraSwitch,
      @NonNull AppCompatTextView cameraTextView, @NonNull AppCompatTextView gpsHint,
      @NonNull SwitchCompat gpsSwitch, @NonNull AppCompatTextView gpsTextView,
      @NonNull AppCompatTextView locationHint, @NonNull SwitchCompat locationSwitch,
      @NonNull AppCompatTextView locationTextView, @NonNull AppCompatTextView wifiHint,
      @NonNull SwitchCompat wifiSwitch, @NonNull AppCompatTextView wifiTextView) {
    this.rootView = rootView;
    this.cameraHint = cameraHint;
    this.cameraSwitch = cameraSwitch;
    this.cameraTextView = cameraTextView;
    this.gpsHint = gpsHint;
    this.gpsSwitch = gpsSwitch;
    this.gpsTextView = gpsTextView;
    this.locationHint = locationHint;
    this.locationSwitch = locationSwitch;
    this.locationTextView = locationTextView;
    this.wifiHint = wifiHint;
    this.wifiSwitch = wifiSwitch;
    this.wifiTextView = wifiTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionsCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes produce no layout parameters until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionsCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.permissions_check_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionsCheckLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // If cameraHint is found but cameraSwitch is not, id equals R.id.cameraSwitch when the break
      // runs, and none of the ten later ids are checked.
      id = R.id.cameraHint;
      AppCompatTextView cameraHint = ViewBindings.findChildViewById(rootView, id);
      if (cameraHint == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      SwitchCompat cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.cameraTextView;
      AppCompatTextView cameraTextView = ViewBindings.findChildViewById(rootView, id);
      if (cameraTextView == null) {
        break missingId;
      }

      id = R.id.gpsHint;
      AppCompatTextView gpsHint = ViewBindings.findChildViewById(rootView, id);
      if (gpsHint == null) {
        break missingId;
      }

      id = R.id.gpsSwitch;
      SwitchCompat gpsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitch == null) {
        break missingId;
      }

      id = R.id.gpsTextView;
      AppCompatTextView gpsTextView = ViewBindings.findChildViewById(rootView, id);
      if (gpsTextView == null) {
        break missingId;
      }

      id = R.id.locationHint;
      AppCompatTextView locationHint = ViewBindings.findChildViewById(rootView, id);
      if (locationHint == null) {
        break missingId;
      }

      id = R.id.locationSwitch;
      SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      AppCompatTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.wifiHint;
      AppCompatTextView wifiHint = ViewBindings.findChildViewById(rootView, id);
      if (wifiHint == null) {
        break missingId;
      }

      id = R.id.wifiSwitch;
      SwitchCompat wifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wifiSwitch == null) {
        break missingId;
      }

      id = R.id.wifiTextView;
      AppCompatTextView wifiTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiTextView == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout. A view of another class passes
      // all twelve lookups and then fails here with ClassCastException.
      return new PermissionsCheckLayoutBinding((ConstraintLayout) rootView, cameraHint, cameraSwitch,
          cameraTextView, gpsHint, gpsSwitch, gpsTextView, locationHint, locationSwitch,
          locationTextView, wifiHint, wifiSwitch, wifiTextView);
    }
    // The name has the package:type/entry form, for example "com.pelvino.cameradv:id/wifiTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
