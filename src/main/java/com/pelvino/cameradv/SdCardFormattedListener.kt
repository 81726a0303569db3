/*
 * Restores the activity after an SD card format request finishes: both outcomes close the loading
 * dialog and re-enable the shutter and other views, but only success shows a confirmation and
 * refreshes the SD card info.
 */
package com.pelvino.cameradv

import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.utils.LoadingUtils
import com.pelvino.cameradv.utils.ToastUtils

class SdCardFormattedListener(private val activity: NewCameraControlActivity) : PelviNoResponseListener<PelviNoResponse> {
    override fun onResponseSuccess(response: PelviNoResponse?) {
        LoadingUtils.closeDialog(activity.loadingDialog)
        activity.setViewEnable(activity.actionShutter, true)
        activity.allViewEnable(true)
        val msg = activity.getString(R.string.sd_card_has_been_formatted)
        activity.showMessage(R.id.root_view, R.id.topSpace, msg)
        // Requests fresh capacity figures, since formatting changes free space.
        activity.updateSDCardInfo()
    }

    override fun onResponseError(msg: String) {
        if (msg != "") ToastUtils.showShort(activity, msg)
        LoadingUtils.closeDialog(activity.loadingDialog)
        activity.setViewEnable(activity.actionShutter, true)
        activity.allViewEnable(true)
    }
}
