/*
 * Drives a connected camera from one screen. onCreate takes the camera held by PelviNoManager,
 * registers this activity as its listener, wires the buttons, fills the mode grid and starts the
 * RTSP preview; syncCamera then copies the camera's mode, resolution, recording state and card
 * info into the views. Each user action calls the camera with a PelviNoResponseListener: success
 * re-reads state through syncCamera, showRecording or updateSDCardInfo, and failure shows a toast.
 * Camera events arrive through the OnCameraListener methods and feed the same refresh methods.
 * While a request or countdown runs, allViewEnable(false) dims the controls and the callbacks
 * enable them again.
 */
package com.pelvino.cameradv

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvino.cameradv.adapter.NewCameraModelAdapter
import com.pelvino.cameradv.adapter.NewCameraSettingAdapter
import com.pelvino.cameradv.adapter.NewCameraSettingListAdapter
import com.pelvino.cameradv.amba.add.CameraModelCategory
import com.pelvino.cameradv.core.PelviNoManager
import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.SJCamera
import com.pelvino.cameradv.core.SJCameraSettingItem
import com.pelvino.cameradv.core.callback.OnCameraListener
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.databinding.ActivityNewCameraSettingBinding
import com.pelvino.cameradv.databinding.ActivityNewCameraSettingListBinding
import com.pelvino.cameradv.dialog.AlertBottomDialog
import com.pelvino.cameradv.ext.showMessage
import com.pelvino.cameradv.ly.LYCamera
import com.pelvino.cameradv.player.VlcRtspPlayer
import com.pelvino.cameradv.utils.BarUtils
import com.pelvino.cameradv.utils.ConvertUtils
import com.pelvino.cameradv.utils.LoadingUtils
import com.pelvino.cameradv.utils.ToastUtils
import com.pelvino.cameradv.utils.camera.SDCardInfo
import com.pelvino.cameradv.widget.LoadingDialog
import com.pelvino.cameradv.widget.RecordView
import kotlinx.coroutines.launch

/**
 * Control screen of the cameras with the new UI: live preview, shutter (photos after the
 * self-timer's countdown, recording with its time), modes, resolution, SD card and what is left
 * on it, battery, settings, the camera's media and power off.
 */
class NewCameraControlActivity : AppCompatActivity(), View.OnClickListener, OnCameraListener {

    /**
     * selfTimerSeconds uses this both to find the matching SJCameraSettingItem by cmd and as the
     * key into PelviNoManager's value map.
     */
    companion object {
        /** The photo modes' self-timer setting; its option text holds the seconds ("3s"). */
        const val CMD_SELF_TIMER = "9010"
    }

    private lateinit var tvResolution: TextView
    private lateinit var tvRecordTime: TextView
    private lateinit var settingTitle: TextView
    private lateinit var ivBattery: ImageView
    private lateinit var bottomSheetLayout: View
    /**
     * Set in onCreate and cleared in onDestroy after the manager is released; every action returns
     * early while it is null.
     */
    var mCamera: SJCamera? = null
    lateinit var tvCountdown: AppCompatTextView
    lateinit var tvSDCardInfo: TextView
    lateinit var actionShutter: RecordView
    /**
     * Created in onCreate and shown while the SD card is being formatted.
     */
    var loadingDialog: LoadingDialog? = null
    private var mPlayer: VlcRtspPlayer? = null
    private val modelAdapter = NewCameraModelAdapter()
    /**
     * Holds only categories with model >= 0. The same list is given to modelAdapter, so a grid
     * position indexes both. Categories with a negative model are used only by settingItems.
     */
    private var modes: List<CameraModelCategory> = emptyList()
    /**
     * Set by onShutterClick and lowered by one on each countDown step.
     */
    private var countDownLeft = 0
    /**
     * Reset to 0 by showRecording(true), then raised by recordTick.
     */
    private var recordSeconds = 0
    private val recordTicker = Handler(Looper.getMainLooper())
    /**
     * Runs on the main looper once per second: it counts up, shows the time and reposts itself, so
     * it keeps running until showRecording or onDestroy removes it.
     */
    private val recordTick = object : Runnable {
        override fun run() {
            recordSeconds++
            tvRecordTime.text = ConvertUtils.seconds2hhmmss(recordSeconds)
            recordTicker.postDelayed(this, 1000)
        }
    }
    /**
     * Kept only while the settings dialog is open, so confirmFormat can close it; the dismiss
     * listener clears both.
     */
    private var settingDialog: Dialog? = null
    private var settingAdapter: NewCameraSettingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_camera_control)
        tvCountdown = findViewById(R.id.tv_countdown)
        tvSDCardInfo = findViewById(R.id.tv_sd_info)
        actionShutter = findViewById(R.id.action_shutter)
        tvResolution = findViewById(R.id.tv_resolution)
        tvRecordTime = findViewById(R.id.tv_record_time)
        settingTitle = findViewById(R.id.setting_title)
        ivBattery = findViewById(R.id.iv_battery)
        bottomSheetLayout = findViewById(R.id.bottomSheetLayout)
        // With no camera in the manager there is nothing to control, so setup stops before any
        // listener or player is created; mCamera stays null, which onDestroy relies on.
        if (!PelviNoManager.hasCamera()) {
            finish()
            return
        }
        BarUtils.transparentStatusBar(this)
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.topSpace))
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.setNavBarColor(this, getColor(R.color.black))
        loadingDialog = LoadingUtils.createLoadingDialog(this)

        val camera = PelviNoManager.getCamera()
        mCamera = camera
        camera.setCameraListener(this)
        camera.startCameraEventlistener()

        // onClick dispatches on the view id. action_back is not in allViewEnable's list, so it
        // stays usable while the other controls are dimmed.
        for (id in listOf(R.id.action_back, R.id.action_shutter, R.id.action_to_media_lib, R.id.action_to_setting,
                R.id.action_turn_off, R.id.iv_sd, R.id.tv_sd_info, R.id.iv_camera_menu, R.id.tv_resolution)) {
            findViewById<View>(id).setOnClickListener(this)
        }

        // A camera that isn't an LYCamera gets an empty grid. Example: categories with models -1,
        // 0 and 1 give modes holding 0 and 1.
        modes = ((camera as? LYCamera)?.cameraModelCategories ?: emptyList()).filter { it.model >= 0 }
        val modeList = findViewById<RecyclerView>(R.id.recyclerView)
        modeList.layoutManager = GridLayoutManager(this, 3)
        modeList.adapter = modelAdapter
        modelAdapter.submitList(modes)
        // The grid position goes straight to changeMode, which indexes modes with it.
        modelAdapter.setOnItemClickListener { _, _, position -> changeMode(position) }

        // onResume calls playByUrl with this URL again on every resume.
        mPlayer = VlcRtspPlayer(this, R.id.vlc_video, camera.getPreviewVideoUrl())
        mPlayer?.setIStateListener(object : VlcRtspPlayer.IStateListener {
            override fun onError() {}
            override fun onBufferReady() {}
            override fun onPlayStop() {}
            override fun onPlaying() {}
            // runOnUiThread puts the toast on the main thread whatever thread reports the error.
            override fun onPlayUrlError() {
                runOnUiThread { ToastUtils.showShort(this@NewCameraControlActivity, getString(R.string.camera_preview_error)) }
            }
        })

        syncCamera()
        camera.refreshBatteryStatus()
    }

    /** Shows the camera's mode, resolution and recording state as it is now. */
    private fun syncCamera() {
        val camera = mCamera ?: return
        // When the current model isn't in modes the index is -1, so no cell is checked and
        // getOrNull leaves the title empty. Example: cameraModel 1 with modes of models 0 and 1
        // gives index 1.
        val index = modes.indexOfFirst { it.model == camera.cameraModel }
        modelAdapter.checkedIndex = index
        modelAdapter.notifyDataSetChanged()
        settingTitle.text = modes.getOrNull(index)?.title ?: ""
        val resolution = camera.getCurrentResolutionValue()
        tvResolution.text = resolution
        // An empty resolution hides the label instead of showing a blank.
        tvResolution.visibility = if (resolution.isEmpty()) View.GONE else View.VISIBLE
        // showRecording also enables or dims the controls, so each success path that calls
        // syncCamera ends the dimming that changeMode started.
        showRecording(camera.isRecording())
        updateSDCardInfo()
    }

    /**
     * Cameras that aren't an LYCamera count as video, so for them the shutter starts and stops
     * recordings.
     */
    private fun isPhotoMode(): Boolean = (mCamera as? LYCamera)?.isPhotoMode() == true

    private fun showRecording(recording: Boolean) {
        actionShutter.state = if (recording) RecordView.State.RECORDING else RecordView.State.NORMAL
        // Removing the callback first leaves only one tick chain posted, even when this is called
        // with true twice; each true restarts the count at 0.
        recordTicker.removeCallbacks(recordTick)
        if (recording) {
            recordSeconds = 0
            tvRecordTime.text = ConvertUtils.seconds2hhmmss(0)
            tvRecordTime.visibility = View.VISIBLE
            recordTicker.postDelayed(recordTick, 1000)
            // While recording, only the shutter stays enabled, so the recording can be stopped and
            // nothing else.
            allViewEnable(false)
            setViewEnable(actionShutter, true)
        } else {
            tvRecordTime.visibility = View.GONE
            allViewEnable(true)
        }
    }

    /**
     * The remaining pictures in photo modes, the remaining record time otherwise; a missing or
     * faulty card says so instead.
     */
    fun updateSDCardInfo() {
        val camera = mCamera ?: return
        // Status 0 and 1 are shown as text here. Any other status sends a second request, whose
        // listener class updates the label.
        camera.getSDCardInfo(object : PelviNoResponseListener<SDCardInfo> {
            override fun onResponseSuccess(info: SDCardInfo?) {
                // isFinishing keeps the callback off views of a closing screen; a null info leaves
                // the label as it was.
                if (info == null || isFinishing) return
                when (info.status) {
                    0 -> showCardText(getString(R.string.dialog_no_sd))
                    1 -> showCardText(getString(R.string.sd_card_error))
                    else -> if (isPhotoMode()) {
                        camera.getFreePicture(PictureCountUpdateListener(this@NewCameraControlActivity))
                    } else {
                        camera.getFreeRecordTime(FreeTimeUpdateListener(this@NewCameraControlActivity))
                    }
                }
            }

            // A failed card query leaves the label unchanged.
            override fun onResponseError(msg: String) {}
        })
    }

    private fun showCardText(text: String) {
        tvSDCardInfo.visibility = View.VISIBLE
        tvSDCardInfo.text = text
    }

    /** Disabled views are drawn at half opacity. */
    fun setViewEnable(view: View, enable: Boolean) {
        view.alpha = if (enable) 1.0f else 0.5f
        view.isEnabled = enable
    }

    /**
     * Same views as the click wiring in onCreate, minus action_back.
     */
    fun allViewEnable(enable: Boolean) {
        for (id in listOf(R.id.action_shutter, R.id.action_to_media_lib, R.id.action_to_setting, R.id.action_turn_off,
                R.id.iv_camera_menu, R.id.tv_resolution, R.id.iv_sd, R.id.tv_sd_info)) {
            setViewEnable(findViewById(id), enable)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_back -> finish()
            R.id.action_shutter -> onShutterClick()
            R.id.action_to_media_lib -> startActivity(Intent(this, NewCameraMediaActivity::class.java))
            R.id.iv_sd, R.id.tv_sd_info -> startActivity(Intent(this, SDCardInfoActivity::class.java))
            R.id.action_to_setting -> showSettings()
            // Toggles the mode grid sheet; changeMode hides it again.
            R.id.iv_camera_menu -> bottomSheetLayout.visibility =
                if (bottomSheetLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            R.id.tv_resolution -> showResolutions()
            R.id.action_turn_off -> AlertBottomDialog.Builder(supportFragmentManager, "SHUTDOWN")
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.camcore_shutdown))
                .setPositiveText(getString(R.string.dialog_ok))
                .setNegativeText(getString(R.string.dialog_cancel))
                .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                    override fun onPositiveClick() {
                        // Runs inside lifecycleScope, so the coroutine is cancelled when the
                        // activity is destroyed.
                        lifecycleScope.launch { shutdownCameraAndFinish() }
                    }
                }).show()
        }
    }

    /** Photos wait for the self-timer's countdown; recordings start or stop at once. */
    private fun onShutterClick() {
        val camera = mCamera ?: return
        if (isPhotoMode()) {
            countDownLeft = selfTimerSeconds()
            // Controls stay dimmed through the countdown and come back only in takePhoto's
            // callbacks. With 0 seconds, countDown goes straight to takePhoto.
            allViewEnable(false)
            countDown()
        } else {
            allViewEnable(false)
            // The direction comes from the camera's own state, not from the button's look: if the
            // camera is recording, this stops it.
            val start = !camera.isRecording()
            camera.shutter(start, object : PelviNoResponseListener<PelviNoResponse> {
                override fun onResponseSuccess(response: PelviNoResponse?) {
                    showRecording(start)
                    // After a stop, the remaining record time is read again.
                    if (!start) updateSDCardInfo()
                }

                override fun onResponseError(msg: String) {
                    // On failure the view follows what the camera reports, and showRecording
                    // enables the controls again.
                    showRecording(camera.isRecording())
                    ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
                }
            })
        }
    }

    /**
     * Finds the current mode's self-timer item and takes its value from the manager's map when the
     * map has the command. It then parses the digits of getDefaultValue. Example: "3s" gives 3 and
     * "10s" gives 10. No item, or a text without digits, gives 0, and then no countdown runs.
     */
    private fun selfTimerSeconds(): Int {
        val item = modes.firstOrNull { it.model == mCamera?.cameraModel }?.settingItem
            ?.firstOrNull { it.cmd == CMD_SELF_TIMER } ?: return 0
        item.paramValue = PelviNoManager.pelviNoManager.map[CMD_SELF_TIMER] ?: item.paramValue
        return item.getDefaultValue().filter { it.isDigit() }.toIntOrNull() ?: 0
    }

    /**
     * One step of the countdown: shows the next number, whose animation's end comes back here;
     * at zero the number fades out and the picture is taken.
     */
    fun countDown() {
        // Example with 3: the calls show 3, 2 and 1, each for 1000 ms, and the fourth call, at 0,
        // fades the number and shoots.
        if (countDownLeft > 0) {
            tvCountdown.visibility = View.VISIBLE
            tvCountdown.text = countDownLeft.toString()
            countDownLeft--
            val tick = ScaleAnimation(1.6f, 1f, 1.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            tick.duration = 1000
            tick.setAnimationListener(CountDownFinishListener(this))
            tvCountdown.startAnimation(tick)
            return
        }
        // The fade runs only when a number was shown. With no countdown the view stays hidden, and
        // takePhoto runs at once without waiting for the 200 ms fade.
        if (tvCountdown.visibility == View.VISIBLE) {
            val out = AlphaAnimation(1f, 0f)
            out.duration = 200
            out.setAnimationListener(CountDownTickListener(this))
            tvCountdown.startAnimation(out)
        }
        takePhoto()
    }

    /**
     * Both outcomes enable the controls that onShutterClick dimmed; only success reads the
     * remaining picture count again.
     */
    private fun takePhoto() {
        val camera = mCamera ?: return
        camera.shutter(true, object : PelviNoResponseListener<PelviNoResponse> {
            override fun onResponseSuccess(response: PelviNoResponse?) {
                allViewEnable(true)
                updateSDCardInfo()
            }

            override fun onResponseError(msg: String) {
                allViewEnable(true)
                ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
            }
        })
    }

    /**
     * The sheet is hidden even when the mode is unchanged, and picking the checked mode sends
     * nothing. On success, syncCamera enables the controls again through showRecording; on failure
     * they are enabled here.
     */
    private fun changeMode(position: Int) {
        val camera = mCamera ?: return
        val mode = modes.getOrNull(position) ?: return
        bottomSheetLayout.visibility = View.GONE
        if (position == modelAdapter.checkedIndex) return
        allViewEnable(false)
        camera.changeCameraModel(mode.model, object : PelviNoResponseListener<PelviNoResponse> {
            override fun onResponseSuccess(response: PelviNoResponse?) {
                syncCamera()
            }

            override fun onResponseError(msg: String) {
                allViewEnable(true)
                ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
            }
        })
    }

    private fun showResolutions() {
        val camera = mCamera ?: return
        // A null list shows no dialog.
        val list = camera.getResolution() ?: return
        AlertDialog.Builder(this)
            .setSingleChoiceItems(list.map { it.value }.toTypedArray(), camera.getCurrentResolutionIndex()) { dialog, which ->
                dialog.dismiss()
                // The index picked in the dialog goes straight to changeResolution, in the order
                // of getResolution's list.
                camera.changeResolution(which, object : PelviNoResponseListener<PelviNoResponse> {
                    override fun onResponseSuccess(response: PelviNoResponse?) {
                        syncCamera()
                    }

                    override fun onResponseError(msg: String) {
                        ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
                    }
                })
            }.show()
    }

    /**
     * The settings of the current mode and the general ones, with the camera's current values.
     */
    private fun settingItems(): List<SJCameraSettingItem> {
        val camera = mCamera ?: return emptyList()
        val map = PelviNoManager.pelviNoManager.map
        val items = mutableListOf<SJCameraSettingItem>()
        val all = (camera as? LYCamera)?.cameraModelCategories ?: emptyList()
        // Each chosen category adds a CATEGORY header row and then its items, in
        // cameraModelCategories order. Example: with current model 1, the categories with model 1
        // and with model -1 are kept, and model 0 is left out.
        for (category in all.filter { it.model == camera.cameraModel || it.model < 0 }) {
            val header = SJCameraSettingItem()
            header.title = category.title
            header.type = SJCameraSettingItem.Type.CATEGORY
            items.add(header)
            for (item in category.settingItem ?: emptyList()) {
                // Writes into the category's own item object, so the value is still set after this
                // call returns.
                map[item.cmd]?.let { item.paramValue = it }
                items.add(item)
            }
        }
        return items
    }

    /**
     * A full-screen Dialog holds the settings, so its callbacks use mCamera and this activity's
     * methods directly.
     */
    private fun showSettings() {
        val settings = ActivityNewCameraSettingBinding.inflate(layoutInflater)
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(settings.root)
        settings.tvTitle.setText(R.string.camcore_settings)
        settings.actionBack.setOnClickListener { dialog.dismiss() }
        val adapter = NewCameraSettingAdapter(settingItems())
        settings.recyclerView.layoutManager = LinearLayoutManager(this)
        settings.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            val item = clickedAdapter.getItem(position) ?: return@setOnItemClickListener
            // Rows whose view isn't clickable ignore taps; item types other than the three below
            // do nothing.
            if (!view.isClickable) return@setOnItemClickListener
            when (item.type) {
                SJCameraSettingItem.Type.LIST -> showSettingList(item, adapter, position)
                SJCameraSettingItem.Type.FORMATSDCARD -> confirmFormat()
                SJCameraSettingItem.Type.RESET -> confirmReset(dialog)
            }
        }
        // Stored so confirmFormat can close it before formatting; the dismiss listener drops both
        // references.
        settingDialog = dialog
        settingAdapter = adapter
        dialog.setOnDismissListener {
            settingDialog = null
            settingAdapter = null
        }
        dialog.show()
    }

    /** The options of one setting; choosing one sets it on the camera. */
    private fun showSettingList(item: SJCameraSettingItem, settingsAdapter: NewCameraSettingAdapter, position: Int) {
        val camera = mCamera ?: return
        val list = ActivityNewCameraSettingListBinding.inflate(layoutInflater)
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(list.root)
        list.tvSettingTitle.text = item.title
        list.actionBack.setOnClickListener { dialog.dismiss() }
        val adapter = NewCameraSettingListAdapter()
        // getDefaultId marks the current option; after a successful choice, checkedIndex moves to
        // the chosen row.
        adapter.checkedIndex = item.getDefaultId()
        list.recyclerView.layoutManager = LinearLayoutManager(this)
        list.recyclerView.adapter = adapter
        adapter.submitList(item.list ?: emptyList())
        adapter.setOnItemClickListener { _, _, which ->
            val option = adapter.getItem(which) ?: return@setOnItemClickListener
            // Sends the setting's cmd with the option's command. Item and view state change only
            // after the camera accepts it, so a failure leaves the list open with the old choice.
            camera.setting(item.cmd, option.command, object : PelviNoResponseListener<PelviNoResponse> {
                override fun onResponseSuccess(response: PelviNoResponse?) {
                    item.setCmdAndValue(which)
                    adapter.checkedIndex = which
                    adapter.notifyDataSetChanged()
                    // Other rows may hang on this value (covered or hidden rows).
                    settingsAdapter.notifyDataSetChanged()
                    // A resolution change made here also refreshes the resolution label on the
                    // main screen.
                    if (item.cmd == LYCamera.CMD_RESOLUTION.toString()) syncCamera()
                    dialog.dismiss()
                }

                override fun onResponseError(msg: String) {
                    ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
                }
            })
        }
        dialog.show()
    }

    private fun confirmFormat() {
        val camera = mCamera ?: return
        AlertBottomDialog.Builder(supportFragmentManager, "FORMAT")
            .setTitle(getString(R.string.format))
            .setMessage(getString(R.string.format_tips))
            .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                override fun onPositiveClick() {
                    // The settings dialog closes and the controls are dimmed before the format
                    // request; SdCardFormattedListener receives the result.
                    settingDialog?.dismiss()
                    LoadingUtils.showDialog(loadingDialog)
                    allViewEnable(false)
                    camera.formatCameraSDCard(SdCardFormattedListener(this@NewCameraControlActivity))
                }
            }).show()
    }

    private fun confirmReset(settings: Dialog) {
        val camera = mCamera ?: return
        AlertBottomDialog.Builder(supportFragmentManager, "RESET")
            .setTitle(getString(R.string.reset_camera))
            .setMessage(getString(R.string.reset_camera_hint))
            .setOnDialogInterface(object : AlertBottomDialog.DialogInterface {
                override fun onPositiveClick() {
                    camera.reSetCamera(object : PelviNoResponseListener<PelviNoResponse> {
                        override fun onResponseSuccess(response: PelviNoResponse?) {
                            // The settings dialog closes only after a successful reset; on failure
                            // it stays open.
                            settings.dismiss()
                            showMessage(R.id.root_view, R.id.topSpace, getString(R.string.reset_camera_success_tip))
                            syncCamera()
                        }

                        override fun onResponseError(msg: String) {
                            ToastUtils.show(this@NewCameraControlActivity, R.string.text_operation_failed)
                        }
                    })
                }
            }).show()
    }

    override fun onResume() {
        super.onResume()
        mCamera?.onResume()
        // Playback restarts from the preview URL on every resume.
        mCamera?.let { mPlayer?.playByUrl(it.getPreviewVideoUrl()) }
    }

    override fun onPause() {
        super.onPause()
        mCamera?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ticker is stopped first, so no tick touches views after destroy.
        recordTicker.removeCallbacks(recordTick)
        // The manager is released only when onCreate took a camera; after an early finish, mCamera
        // is null and nothing is released.
        if (mCamera != null) {
            PelviNoManager.release()
            mCamera = null
        }
    }

    override fun onCameraEvent(event: Int, data: Bundle?) {
        when (event) {
            // The camera reports recordings this screen started too: only a change is shown.
            1 -> if (actionShutter.state != RecordView.State.RECORDING) showRecording(true)
            // Checking the state first means a stop that the shutter callback has already shown
            // doesn't read the card a second time.
            2 -> if (actionShutter.state == RecordView.State.RECORDING) {
                showRecording(false)
                updateSDCardInfo()
            }
            4 -> updateSDCardInfo()
            10 -> syncCamera()
            // Shows the storage toast and ends the recording view, and the card isn't read again
            // here.
            11 -> {
                ToastUtils.show(this, R.string.storage_runout)
                showRecording(false)
            }
        }
    }

    /**
     * Closes the screen, and onDestroy then releases the manager.
     */
    override fun onCameraLostConnection() {
        ToastUtils.show(this, R.string.check_wifi)
        finish()
    }

    override fun onCameraModeChange() {}

    override fun onCameraRecordTime(recordTime: String?) {
        // Writes the camera's reported time into the same label that recordTick updates.
        tvRecordTime.text = recordTime
    }

    override fun onCameraResolutionChange() {
        syncCamera()
    }

    override fun onCameraBatteryChange(battery: Int) {
        // Levels 0 to 4 map to their icons; any other value gets ic_battery_c.
        ivBattery.setImageResource(
            when (battery) {
                0 -> R.mipmap.ic_battery_0
                1 -> R.mipmap.ic_battery_1
                2 -> R.mipmap.ic_battery_2
                3 -> R.mipmap.ic_battery_3
                4 -> R.mipmap.ic_battery_4
                else -> R.mipmap.ic_battery_c
            }
        )
    }
}
