/*
 * Collects the views of a ConstraintLayout playback screen: a Group, an ImageView, a ProgressBar,
 * a SeekBar, two text views, a FrameLayout and a VLCVideoLayout. Callers get a binding through
 * inflate or bind. Bind checks the eight ids in order and either returns a fully populated binding
 * or throws on the first absent view. Because of this, no field of a constructed binding is null.
 */
package com.pelvino.cameradv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvino.cameradv.R;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class NewMediaPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds references to other views so that their visibility can be
   * changed together. Here it is only located, and it is required like any other child.
   */
  @NonNull
  public final Group controlView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final FrameLayout videoLayout;

  /**
   * VLCVideoLayout comes from the libvlc library. Bind only locates it and does no further setup
   * on it.
   */
  @NonNull
  public final VLCVideoLayout vlcVideo;

  private NewMediaPlayLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group controlView, @NonNull ImageView ivPlay, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull FrameLayout videoLayout, @NonNull VLCVideoLayout vlcVideo) {
    this.rootView = rootView;
    this.controlView = controlView;
    this.ivPlay = ivPlay;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.videoLayout = videoLayout;
    this.vlcVideo = vlcVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMediaPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not turned into
    // layout parameters until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMediaPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attaching in one place. That step
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_media_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMediaPlayLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.control_view;
      Group controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        // If control_view is missing, none of the seven later ids are tried, and the message
        // reports control_view alone even when others are missing too.
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.video_layout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.vlc_video;
      VLCVideoLayout vlcVideo = ViewBindings.findChildViewById(rootView, id);
      if (vlcVideo == null) {
        break missingId;
      }

      // The cast needs the given view to be a ConstraintLayout; otherwise ClassCastException is
      // thrown after every lookup has passed.
      return new NewMediaPlayLayoutBinding((ConstraintLayout) rootView, controlView, ivPlay,
          progressBar, seekBar, tvCurrentTime, tvTotalTime, videoLayout, vlcVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
