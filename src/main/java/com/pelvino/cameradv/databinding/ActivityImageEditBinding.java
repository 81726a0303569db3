/*
 * Connects the activity_image_edit layout to eight typed views under a RelativeLayout root.
 * inflate creates the tree from R.layout.activity_image_edit and passes it to bind. bind finds
 * each view by id in a fixed order and constructs the binding only when none is absent. Callers
 * get an instance only through inflate or bind and then use the public final fields. A missing
 * view ends bind with a NullPointerException carrying that view's resource name.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;
import com.pelvino.cameradv.widget.SimpleTabLinearLayout;

import uk.co.senab.photoview.PhotoView;

public final class ActivityImageEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llTab1;

  @NonNull
  public final LinearLayout llTab2;

  @NonNull
  public final LinearLayout llTab3;

  @NonNull
  public final PhotoView pvCover;

  @NonNull
  public final RecyclerView rlvAction;

  @NonNull
  public final SimpleTabLinearLayout tab;

  @NonNull
  public final Toolbar toolbar;

  private ActivityImageEditBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llTab1,
      @NonNull LinearLayout llTab2, @NonNull LinearLayout llTab3, @NonNull PhotoView pvCover,
      @NonNull RecyclerView rlvAction, @NonNull SimpleTabLinearLayout tab,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.llBottomContainer = llBottomContainer;
    this.llTab1 = llTab1;
    this.llTab2 = llTab2;
    this.llTab3 = llTab3;
    this.pvCover = pvCover;
    this.rlvAction = rlvAction;
    this.tab = tab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from that
    // parent. Attaching on the next line requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before the lookup, so a break carries the id of the first missing
    // view. For example, with ll_bottom_container and ll_tab_1 present but ll_tab_2 absent, id is
    // R.id.ll_tab_2 at the break, and ll_tab_3 through toolbar are not searched.
    missingId: {
      id = R.id.ll_bottom_container;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_tab_1;
      LinearLayout llTab1 = ViewBindings.findChildViewById(rootView, id);
      if (llTab1 == null) {
        break missingId;
      }

      id = R.id.ll_tab_2;
      LinearLayout llTab2 = ViewBindings.findChildViewById(rootView, id);
      if (llTab2 == null) {
        break missingId;
      }

      id = R.id.ll_tab_3;
      LinearLayout llTab3 = ViewBindings.findChildViewById(rootView, id);
      if (llTab3 == null) {
        break missingId;
      }

      id = R.id.pv_cover;
      PhotoView pvCover = ViewBindings.findChildViewById(rootView, id);
      if (pvCover == null) {
        break missingId;
      }

      id = R.id.rlv_action;
      RecyclerView rlvAction = ViewBindings.findChildViewById(rootView, id);
      if (rlvAction == null) {
        break missingId;
      }

      id = R.id.tab;
      SimpleTabLinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view. The cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new ActivityImageEditBinding((RelativeLayout) rootView, llBottomContainer, llTab1,
          llTab2, llTab3, pvCover, rlvAction, tab, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
