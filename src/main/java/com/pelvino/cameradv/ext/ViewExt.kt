/*
 * Shows a short Snackbar with a background that matches the window's light or dark status bar,
 * placed near the top of the screen relative to an anchor view. The type of the Snackbar's layout
 * params decides the placement. A constraint puts it directly below the anchor; otherwise top
 * gravity is used with a top margin equal to the anchor's height. Styling and placement run inside
 * a try, so a failure there only prints a stack trace and the Snackbar is not shown.
 */
package com.pelvino.cameradv.ext

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.Snackbar
import com.pelvino.cameradv.R

fun Activity.showMessage(viewId :Int,anchorViewId:Int,text : CharSequence){
    // Snackbar.make sits outside the try, so a failure to build the Snackbar from viewId reaches
    // the caller.
    val snackbar  =  Snackbar.make(findViewById(viewId), text, Snackbar.LENGTH_SHORT)
    try {
        /**
         * 通过设置window的状态栏颜色来区分是白色系统还是深色系统，以区分toast的背景色
         */
        if (this.window.statusBarColor == -1) {
            // As an ARGB int, -1 is opaque white, so only that exact status bar color selects the
            // light background.
            snackbar.view.setBackgroundResource(R.drawable.ic_snackbar_light_bg)
        } else {
            snackbar.view.setBackgroundResource(R.drawable.ic_snackbar_dark_bg)
        }
        myLog("get view layoutParams :${snackbar.view.layoutParams}")
        if (snackbar.view.layoutParams is ConstraintLayout.LayoutParams){
            myLog("layoutParams is ConstraintLayout.LayoutParams")
            (snackbar.view.layoutParams as ConstraintLayout.LayoutParams).let {
                // With its top constrained to the anchor's bottom, the Snackbar sits directly
                // under the anchor, with 22 dp margins on each side.
                it.topToBottom = anchorViewId
                it.setMargins(dp2px(22),0,dp2px(22),0)
                // Assigning the params back makes the view apply the changed values.
                snackbar.view.layoutParams = it
            }
        }else if (snackbar.view.layoutParams is CoordinatorLayout.LayoutParams) {
            (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).let{
                it.gravity = Gravity.TOP
                // The anchor's current height becomes the top offset, so an anchor that has not
                // been laid out yet gives a margin of 0 and the Snackbar sits at the very top.
                it.setMargins(dp2px(22), findViewById<View>(anchorViewId).height,dp2px(22),0)
                snackbar.view.layoutParams = it
            }
        }else if (snackbar.view.layoutParams is FrameLayout.LayoutParams){
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).let{
                it.gravity = Gravity.TOP
                // This is the same top placement as the CoordinatorLayout case; any other params
                // type keeps Snackbar's default position.
                it.setMargins(dp2px(22), findViewById<View>(anchorViewId).height,dp2px(22),0)
                snackbar.view.layoutParams = it
            }
        }
        val textView: TextView = snackbar.view.findViewById(R.id.snackbar_text)
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.new_ic_toast_icon_message, 0, 0, 0)
        // The icon sits to the left of the text at its intrinsic size, and this padding of 10 is
        // in pixels, not dp.
        textView.compoundDrawablePadding = 10
        textView.gravity = Gravity.CENTER_VERTICAL
        snackbar.setTextColor(Color.parseColor("#000000"))
        snackbar.setActionTextColor(Color.parseColor("#000000"))


        snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE

        snackbar.show()
    }catch (e:Exception){
        // Any exception from styling or placement is printed and swallowed, and show() is then
        // skipped.
        e.printStackTrace()
    }
}
