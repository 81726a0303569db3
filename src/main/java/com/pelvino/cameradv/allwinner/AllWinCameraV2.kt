/*
 * Drives one camera through the W18DVToolApi SDK behind the SJCamera contract, as a singleton
 * built on first use. Construction registers a receiver for the SDK's W18RTNMSG broadcasts.
 * connection() starts a device search, and the receiver reads each message's JSON "type" to end
 * the search, to report success once via connectionDone(), or to pass a lost link to
 * CameraHandler. connection() and the receiver share the isConnecting and isConnectSucc flags.
 * release() unregisters the receiver and clears the handler's queue.
 */
package com.pelvino.cameradv.allwinner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import com.pelvino.cameradv.MyApplication
import com.pelvino.cameradv.core.CameraHandler
import com.pelvino.cameradv.core.CameraInfoModel
import com.pelvino.cameradv.core.PelviNoResponse
import com.pelvino.cameradv.core.SJCamera
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.model.MediaModel
import com.pelvino.cameradv.utils.Console
import com.pelvino.cameradv.utils.LogUtils
import com.pelvino.cameradv.utils.camera.SDCardInfo
import com.weapons18.api.W18DVToolApi
import org.json.JSONException
import org.json.JSONObject

class AllWinCameraV2 : SJCamera() {

    /**
     * Created once by registerReceiver(); unregisterBroadcastReceiver() sets it back to null.
     */
    private var gBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Set when connection() starts a search and cleared by a disconnect or search-end message;
     * while it is set, connection() returns at once.
     */
    private var isConnecting = false
    /**
     * Set on the first search-end message so that repeats of it report nothing; connection()
     * clears it when it starts a new search.
     */
    private var isConnectSucc = false
    private var mConnectionCameraListener: OnConnectionCameraListener? = null
    private var mCameraHandler: CameraHandler? = CameraHandler(this)
    private val mCameraInfoModel = CameraInfoModel("AllWinner")

    init {
        // Registered here so the receiver already listens before any connection() call can start a
        // search.
        registerReceiver()
    }

    companion object{
        const val ALL_WINNER_HOST:String ="192.168.100.1"

        private var allWinnerCamera: AllWinCameraV2? = null

        /**
         * Double-checked creation: the outer check skips the lock once the instance exists, and
         * the inner one stops two threads that both saw null from each building one.
         */
        @JvmStatic
        fun getAllWinCamera(): AllWinCameraV2 {
            if (allWinnerCamera == null) {
                synchronized(AllWinCameraV2::class.java) {
                    if (allWinnerCamera == null) {
                        allWinnerCamera = AllWinCameraV2()
                    }
                }
            }
            return allWinnerCamera!!
        }

    }

    /**
     * The base release runs first; passing null to removeCallbacksAndMessages drops every pending
     * message and callback of the handler.
     */
    override fun release() {
        super.release()
        unregisterBroadcastReceiver()
        if (mCameraHandler != null) {
            mCameraHandler?.removeCallbacksAndMessages(null)
        }
    }


    override fun getFreeRecordTime(listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun getFreePicture(listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override val cameraChip: Int
        get() = 3

    override fun isNewUi(): Boolean {
        return false
    }

    override fun isSupportShortVideoMode(): Boolean {
        return false
    }

    // 是否使 MediaLib 模式
    override fun isInMediaLib(): Boolean {
        return false
    }

    override fun refreshBatteryStatus() {

    }

    override fun shutdown() {

    }


    override fun getMediaList(context: Context?, type: MediaType, listener: PelviNoResponseListener<List<MediaModel>>) {


    }

    override fun startCameraEventlistener() {

    }

    override fun syncCameraClock() {

    }

    override fun isQCam(): Boolean {
        return false
    }

    override fun isAmbaPro(): Boolean {
        return false
    }

    override fun isSj8pro(): Boolean {
        return false
    }

    override fun isQ5Plus(): Boolean {
        return false
    }

    override fun setCameraWifi(ssid: String?, password: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {

    }


    override fun zoom(type: Int) {

    }

    override fun shutter(startAction: Boolean, listener: PelviNoResponseListener<PelviNoResponse>?) {

    }


    override fun getSDCardInfo(listener: PelviNoResponseListener<SDCardInfo>?) {

    }

    override fun formatCameraSDCard(listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun changeCameraModel(mode: Int, listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun changeResolution(index: Int, listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun reSetCamera(listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun changeSensor(listener: PelviNoResponseListener<Int>?) {

    }



    /**
     * Calls onResponseSuccess whatever the SDK returns, so callers must read getStateCode() to
     * tell success from failure.
     */
    override fun deleteMediaFile(path: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {
        val ret = W18DVToolApi.deleteDevFile(path)
        // The listener gets the SDK's return value as the state code, so only 0 is a success.
        listener?.onResponseSuccess(object : PelviNoResponse() {
            override fun getSource(): String = ret.toString()
            override fun getCmd(): Int = 0
            override fun getStateCode(): Int = ret
            override fun <T> getParam(): T? = null
            override fun getValue(): String = ret.toString()
        })
    }

    /**
     * Makes the same SDK call as the listener overload, reduced to a flag: 0 gives true, and any
     * other code, such as -1, gives false.
     */
    override fun deleteMediaFile(path: String?): Boolean {
        val ret = W18DVToolApi.deleteDevFile(path)
        return ret == 0
    }

    override fun setting(property: String?, value: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {

    }

    override fun getCameraInfoModel(): CameraInfoModel? {
        return mCameraInfoModel
    }

    override fun getCameraExInfo(): Bundle? {
        return null
    }

    // 连接到摄像头，
    override fun connection(context: Context?, listener: OnConnectionCameraListener?) {

        // A second call during a search returns without replacing the stored listener.
        if (isConnecting) {
            return
        }

        // A device that already reports connected sends no new success message, so the new
        // listener hears of the connection at once.
        if (W18DVToolApi.isDeviceConnected()) {
            mConnectionCameraListener = listener
            connectionDone()
            return
        }

        // Stored before the search starts, so any reply the receiver handles finds this listener
        // in place.
        mConnectionCameraListener = listener
        isConnecting = true
        // Cleared so that the first search-end message of this search reports success, even if an
        // earlier search already did.
        isConnectSucc = false

        // Its return value is ignored; the outcome reaches this class only through the receiver's
        // W18RTNMSG messages.
        W18DVToolApi.searchDevice()
    }


    override fun getPreviewVideoUrl(): String {
        return ""
    }

    private fun unregisterBroadcastReceiver() {
        if (gBroadcastReceiver != null) {
            MyApplication.getContext().unregisterReceiver(gBroadcastReceiver)
            gBroadcastReceiver = null
        }
    }

    /**
     * Builds the receiver only if none exists, and registers it on the application context.
     */
    private fun registerReceiver() {
        // 创建广播，用来接收返回的信息
        if (gBroadcastReceiver == null) {
            gBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val rtnMsg = intent.getStringExtra("rtnMsg")
                    try {
                        val json = JSONObject(rtnMsg)
                        // getInt throws JSONException when "type" is missing or not numeric, so
                        // the catch drops the message; unlisted types are ignored.
                        val msgType = json.getInt("type")

                        // 大部分的msg里都有一个"type",有了type之后，你就可以知道，返回的是哪一个消息
                        when (msgType) {
                            // Both codes take the lost-connection path; isConnectSucc is left as
                            // it is.
                            12290, 52993 -> {
                                // 连接断开
                                isConnecting = false
                                mCameraHandler?.syncCameraLostConnection()
                            }
                            53000 -> {
                                // The search has ended, so a later connection() searches again.
                                isConnecting = false
                                // Repeats of this message after a success stop here, so the
                                // listener hears of a connection once per search.
                                if (isConnectSucc) {
                                    return
                                }
                                isConnectSucc = true
                                Console.log(">>>>>>>>>>>>>连接成功<<<<<<<<<<<<<<<<<<<")

                                connectionDone()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        val filter = IntentFilter()
        filter.addAction("W18RTNMSG")


        // From API 26 the flagged overload is used; RECEIVER_NOT_EXPORTED stops other apps from
        // sending this receiver messages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MyApplication.getContext().registerReceiver(gBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            MyApplication.getContext().registerReceiver(gBroadcastReceiver, filter)
        }
    }

    /**
     * Reached when connection() finds a device already connected and on the first search-end
     * message; it changes neither flag.
     */
    private fun connectionDone() {
        LogUtils.e("摄像头", "连接成功")
        // The camera mode is synced to 1 before the listener hears of success, which gets the
        // camera's info.
        syncCamMode(1)
        mConnectionCameraListener?.onConnectionToCameraSuccess(getCameraInfoModel())
    }

}
