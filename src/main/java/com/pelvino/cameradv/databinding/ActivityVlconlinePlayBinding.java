/*
 * Gives typed access to the Toolbar and the libVLC VLCVideoLayout of the activity_vlconline_play
 * layout. inflate builds the tree and passes the root to bind. bind looks up toolbar first and
 * vlc_video second, throwing with the name of whichever is missing first. When both exist, it
 * wraps them with the ConstraintLayout root.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class ActivityVlconlinePlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar. The element under
   * R.id.toolbar must be this class or a subclass, or bind's assignment throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VLCVideoLayout vlcVideo;

  private ActivityVlconlinePlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull VLCVideoLayout vlcVideo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVlconlinePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVlconlinePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back and bind can search it. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_vlconline_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVlconlinePlayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      return new ActivityVlconlinePlayBinding((ConstraintLayout) rootView, toolbar, vlcVideo);
    }
    // For example, a layout without vlc_video produces a message with the full resource name
    // ending in id/vlc_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
