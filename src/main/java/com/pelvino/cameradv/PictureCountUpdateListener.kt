/*
 * Shows how many more pictures fit on the SD card in the activity's shared label, capping the
 * display at 9999+, and toasts any non-empty error message.
 */
package com.pelvino.cameradv

import android.view.View
import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.utils.ToastUtils
import java.math.BigInteger

/**
 * 拍照剩余张数更新监听器
 */
class PictureCountUpdateListener(private val activity: NewCameraControlActivity) : PelviNoResponseListener<PelviNoResponse> {
    override fun onResponseSuccess(response: PelviNoResponse?) {
        if (response?.value != "error") {
            activity.tvSDCardInfo.visibility = View.VISIBLE
            try {
                // BigInteger parses counts of any length, so a huge value cannot overflow before
                // the cap check.
                val freeCount = response?.value?.let { BigInteger(it) }
                if (freeCount != null) {
                    val freeNumber = when {
                        freeCount > BigInteger.valueOf(9999) -> "9999+"
                        // For example, "12000" shows 9999+, "0" shows 0000, and "42" shows 42
                        // without padding.
                        freeCount == BigInteger.ZERO -> "0000"
                        else -> freeCount.toString()
                    }
                    activity.tvSDCardInfo.text = freeNumber
                }
            } catch (e: NumberFormatException) {
                // Any value that is not a whole number is shown as a zero count.
                activity.tvSDCardInfo.text = "0000"
            }
        }
    }

    override fun onResponseError(msg: String) {
        if (msg != "") ToastUtils.showShort(activity, msg)
    }
}
