/*
 * Wraps the inflated scankit_zxl_capture_new layout (a RelativeLayout root holding a texture view,
 * a ViewfinderView and title, back, flash and gallery controls) as typed final fields. Both
 * inflate overloads end in bind. bind looks up every required child by id in a fixed order and
 * then either builds the object through the private constructor or throws a NullPointerException
 * naming the first id it could not find. Nothing changes after construction, so one instance
 * belongs to one inflated view tree.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hms.scankit.ViewfinderView;
import com.pelvino.cameradv.R;

public final class ScankitZxlCaptureNewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same RelativeLayout here and in scanParentView, so the
   * two fields always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImgIn;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final FrameLayout flashLightLayout;

  @NonNull
  public final LinearLayout flashLightLl;

  @NonNull
  public final TextView flashLightText;

  @NonNull
  public final LinearLayout galleryLayout;

  @NonNull
  public final ImageView imgBtn;

  @NonNull
  public final ImageView ivFlash;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final RelativeLayout scanParentView;

  @NonNull
  public final RelativeLayout scanTitle;

  @NonNull
  public final LinearLayout scanTitleLayout;

  @NonNull
  public final FrameLayout scankitTitleFrame;

  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final TextView titleScan;

  @NonNull
  public final TextView titleScanLevelTwo;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ScankitZxlCaptureNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImgIn,
      @NonNull LinearLayout backLayout, @NonNull FrameLayout flashLightLayout,
      @NonNull LinearLayout flashLightLl, @NonNull TextView flashLightText,
      @NonNull LinearLayout galleryLayout, @NonNull ImageView imgBtn, @NonNull ImageView ivFlash,
      @NonNull ImageView ivScan, @NonNull FrameLayout layout, @NonNull LinearLayout scanLayout,
      @NonNull RelativeLayout scanParentView, @NonNull RelativeLayout scanTitle,
      @NonNull LinearLayout scanTitleLayout, @NonNull FrameLayout scankitTitleFrame,
      @NonNull TextureView surfaceView, @NonNull TextView titleScan,
      @NonNull TextView titleScanLevelTwo, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.backImgIn = backImgIn;
    this.backLayout = backLayout;
    this.flashLightLayout = flashLightLayout;
    this.flashLightLl = flashLightLl;
    this.flashLightText = flashLightText;
    this.galleryLayout = galleryLayout;
    this.imgBtn = imgBtn;
    this.ivFlash = ivFlash;
    this.ivScan = ivScan;
    this.layout = layout;
    this.scanLayout = scanLayout;
    this.scanParentView = scanParentView;
    this.scanTitle = scanTitle;
    this.scanTitleLayout = scanTitleLayout;
    this.scankitTitleFrame = scankitTitleFrame;
    this.surfaceView = surfaceView;
    this.titleScan = titleScan;
    this.titleScanLevelTwo = titleScanLevelTwo;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScankitZxlCaptureNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns the root detached and without parent-derived LayoutParams,
    // so callers must add getRoot() to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScankitZxlCaptureNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it. Attach stays false because
    // inflating with true would return the parent rather than this layout's root, which bind
    // needs.
    View root = inflater.inflate(R.layout.scankit_zxl_capture_new, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScankitZxlCaptureNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run top to bottom and stop at the first miss. For example, if both back_layout and
    // ivFlash are absent, only back_layout is reported and nothing after it is looked up.
    missingId: {
      id = R.id.back_img_in;
      // Each lookup's result is cast to the declared local type, so a view found under this id but
      // of another class throws ClassCastException instead of breaking out.
      ImageView backImgIn = ViewBindings.findChildViewById(rootView, id);
      if (backImgIn == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.flash_light_layout;
      FrameLayout flashLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLightLayout == null) {
        break missingId;
      }

      id = R.id.flash_light_ll;
      LinearLayout flashLightLl = ViewBindings.findChildViewById(rootView, id);
      if (flashLightLl == null) {
        break missingId;
      }

      id = R.id.flash_light_text;
      TextView flashLightText = ViewBindings.findChildViewById(rootView, id);
      if (flashLightText == null) {
        break missingId;
      }

      id = R.id.gallery_Layout;
      LinearLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.img_btn;
      ImageView imgBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBtn == null) {
        break missingId;
      }

      id = R.id.ivFlash;
      ImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      // The root doubles as scanParentView: it is cast, not looked up, so it can never be reported
      // missing. A root that is not a RelativeLayout fails here with ClassCastException, but only
      // after the eleven lookups above succeeded.
      RelativeLayout scanParentView = (RelativeLayout) rootView;

      id = R.id.scan_title;
      RelativeLayout scanTitle = ViewBindings.findChildViewById(rootView, id);
      if (scanTitle == null) {
        break missingId;
      }

      id = R.id.scan_title_layout;
      LinearLayout scanTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanTitleLayout == null) {
        break missingId;
      }

      id = R.id.scankit_title_frame;
      FrameLayout scankitTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (scankitTitleFrame == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title_scan;
      TextView titleScan = ViewBindings.findChildViewById(rootView, id);
      if (titleScan == null) {
        break missingId;
      }

      id = R.id.title_scan_level_two;
      TextView titleScanLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleScanLevelTwo == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. The root cast repeats the one
      // for scanParentView, so both fields hold the same RelativeLayout.
      return new ScankitZxlCaptureNewBinding((RelativeLayout) rootView, backImgIn, backLayout,
          flashLightLayout, flashLightLl, flashLightText, galleryLayout, imgBtn, ivFlash, ivScan,
          layout, scanLayout, scanParentView, scanTitle, scanTitleLayout, scankitTitleFrame,
          surfaceView, titleScan, titleScanLevelTwo, viewfinderView);
    }
    // Turns the int id held at the break into its full package:type/entry resource name, so the
    // message shows, for example, the name of flash_light_ll rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
