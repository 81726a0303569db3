/*
 * Shows the camera's SD card capacity and lets the user format the card. On every resume it asks
 * the camera for the card info through PelviNoManager, and showSDCardInfo turns the reply into one
 * of three layouts: no card, card error, or total, used and free sizes with an animated usage bar.
 * The format button opens a bottom confirmation dialog. Confirming it shows the loading dialog,
 * sends the format request and, on success, reads the card info again. While the activity is
 * started it listens on the event bus and leaves the screen when an event with tag id 33 arrives.
 */
package com.pelvino.cameradv

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.pelvino.cameradv.amba.add.EventModel
import com.pelvino.cameradv.core.PelviNoManager
import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.dialog.AlertBottomDialog
import com.pelvino.cameradv.ext.myLog
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.utils.BarUtils
import com.pelvino.cameradv.utils.ConvertUtils
import com.pelvino.cameradv.utils.EventBusUtils
import com.pelvino.cameradv.utils.LoadingUtils
import com.pelvino.cameradv.utils.camera.SDCardInfo
import com.pelvino.cameradv.widget.LoadingDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SDCardInfoActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var tvTotal: TextView
    private lateinit var tvUsed: TextView
    private lateinit var tvAvailable: TextView
    private lateinit var progressBar: ProgressBar
    /**
     * Created in onCreate and shown or closed around the format request, so the format callbacks
     * rely on onCreate having run first.
     */
    internal lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdcard_info)
        BarUtils.setStatusBarLightMode(this, false)
        loadingDialog = LoadingUtils.createLoadingDialog(this)
        tvTotal = findViewById(R.id.tv_total)
        tvUsed = findViewById(R.id.tv_used)
        tvAvailable = findViewById(R.id.tv_available)
        progressBar = findViewById(R.id.space_progress_bar)
        // The back arrow goes through the back dispatcher, the same path the event handler below
        // uses to leave the screen.
        findViewById<AppCompatImageView>(R.id.action_back).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        findViewById<Button>(R.id.action_format).setOnClickListener(this)
        BarUtils.transparentStatusBar(this)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById<View>(R.id.topSpace))
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.setNavBarColor(this, getColor(R.color.black))
    }

    private fun showSDCardInfo(sdCardInfo: SDCardInfo) {
        myLog("sdCard info:$sdCardInfo")
        // Status 0 hides the sizes and the format button behind a message. Status 1 shows an error
        // message but keeps the format button, so a faulty card can still be formatted. Any other
        // status value is treated as a readable card and shows the sizes.
        if (sdCardInfo.status == 0) {
            // 未检测到SD卡
            findViewById<TextView>(R.id.tv_no_sdcard).apply {
                text = getString(R.string.no_sd_card_long)
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.card_info_group).visibility = View.GONE
            findViewById<View>(R.id.action_format).visibility = View.GONE
        } else if (sdCardInfo.status == 1) {
            // SD卡异常
            findViewById<TextView>(R.id.tv_no_sdcard).apply {
                text = getString(R.string.sd_card_error)
                visibility = View.VISIBLE
            }
            findViewById<View>(R.id.card_info_group).visibility = View.GONE
            findViewById<View>(R.id.action_format).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_no_sdcard).visibility = View.GONE
            findViewById<View>(R.id.card_info_group).visibility = View.VISIBLE
            findViewById<View>(R.id.action_format).visibility = View.VISIBLE
            val usedSpace = sdCardInfo.used
            tvTotal.text = ConvertUtils.byte2FitMemorySize(sdCardInfo.total, 1)
            tvUsed.text = ConvertUtils.byte2FitMemorySize(usedSpace, 1)
            tvAvailable.text = ConvertUtils.byte2FitMemorySize(sdCardInfo.free, 1)
            // A max of 1000 gives the bar per-mille resolution. With 3 GB used of 32 GB, 3 / 32 ×
            // 1000 = 93.75, which toInt truncates to 93. If total is 0 and used is 0, the division
            // gives NaN and toInt gives 0.
            progressBar.max = 1000
            val current = sdCardInfo.used.toDouble() / sdCardInfo.total * 1000
            val target: Int = current.toInt()
            // With only one value given, the animator starts from the bar's current progress. Each
            // refresh therefore moves the bar from its last position to the new target over one
            // second.
            ObjectAnimator.ofInt(progressBar, "progress", target).apply {
                duration = 1000
                start()
            }
        }
    }

    internal fun updateSDCardInfo() {
        PelviNoManager.getCamera()
            .getSDCardInfo(object : PelviNoResponseListener<SDCardInfo> {
                override fun onResponseError(error: String) {

                }

                // A null info leaves the screen as it was.
                override fun onResponseSuccess(sdCardInfo: SDCardInfo?) {
                    sdCardInfo?.let {
                        showSDCardInfo(it)
                    }
                }

            })
    }

    /**
     * The card info is read again every time the screen comes back to the foreground, not only
     * when it is first created.
     */
    override fun onResume() {
        super.onResume()
        updateSDCardInfo()
    }

    override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop, so events arrive only
        // while the activity is started.
        EventBusUtils.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBusUtils.unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusEvent(event: EventModel) {
        // Only tag id 33 is handled. Every other EventModel is ignored.
        if (event.modelTagId == 33) {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    override fun onClick(v: View?) {
        if (v?.id == R.id.action_format) {
            AlertBottomDialog.Builder(supportFragmentManager, "FORMAT")
                .setTitle(getString(R.string.format))
                .setMessage(getString(R.string.format_tips))
                .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                    override fun onPositiveClick() {
                        super.onPositiveClick()
                        // The loading dialog is shown before the format request and closed in
                        // either callback.
                        LoadingUtils.showDialog(loadingDialog)
                        PelviNoManager.getCamera()
                            .formatCameraSDCard(object : PelviNoResponseListener<PelviNoResponse> {
                                // On failure the loading dialog is closed and a message is shown,
                                // but the card info is not read again.
                                override fun onResponseError(error: String) {
                                    LoadingUtils.closeDialog(loadingDialog)
                                    this@SDCardInfoActivity.showMessage(
                                        R.id.root_view,
                                        R.id.topSpace,
                                        getString(R.string.text_operation_failed)
                                    )
                                }

                                override fun onResponseSuccess(response: PelviNoResponse?) {
                                    LoadingUtils.closeDialog(loadingDialog)
                                    this@SDCardInfoActivity.showMessage(
                                        R.id.root_view,
                                        R.id.topSpace,
                                        getString(R.string.sd_card_has_been_formatted)
                                    )
                                    // Reads the card again after formatting so the sizes and the
                                    // bar show the card's new state.
                                    updateSDCardInfo()
                                }
                            })
                    }
                }).show()
        }
    }


}
