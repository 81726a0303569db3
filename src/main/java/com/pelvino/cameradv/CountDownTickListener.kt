/*
 * Hides the activity's countdown text once an animation finishes; start and repeat events are
 * ignored.
 */
package com.pelvino.cameradv

import android.view.View
import android.view.animation.Animation

class CountDownTickListener(private val activity: NewCameraControlActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // GONE also removes the view from layout.
        activity.tvCountdown.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
