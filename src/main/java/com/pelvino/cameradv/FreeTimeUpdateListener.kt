/*
 * Shows the remaining recording time reported by the camera in the activity's SD card label, and
 * toasts any non-empty error message.
 */
package com.pelvino.cameradv

import android.view.View
import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.utils.ConvertUtils
import com.pelvino.cameradv.utils.ToastUtils

/**
 * 录像剩余时间更新监听器
 */
class FreeTimeUpdateListener(private val activity: NewCameraControlActivity) : PelviNoResponseListener<PelviNoResponse> {
    override fun onResponseSuccess(response: PelviNoResponse?) {
        // A null response also passes this check, leaving the label visible but without text.
        if (response?.value != "error") {
            activity.tvSDCardInfo.visibility = View.VISIBLE
            val seconds = response?.value
            activity.tvSDCardInfo.text = seconds?.let { ConvertUtils.seconds2hhmmss(it.toInt()) }
        }
    }

    override fun onResponseError(msg: String) {
        // Empty messages are skipped so no blank toast appears.
        if (msg != "") ToastUtils.showShort(activity, msg)
    }
}
