/*
 * Hands control back to the activity when a countdown animation ends, so the activity can run its
 * next countdown step.
 */
package com.pelvino.cameradv

import android.view.animation.Animation

/**
 * 倒计时动画结束的监听器，用于进行下一次动画的展示
 */
class CountDownFinishListener(private val activity: NewCameraControlActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        activity.countDown()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
