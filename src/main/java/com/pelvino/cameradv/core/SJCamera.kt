package com.pelvino.cameradv.core

import android.content.Context
import android.os.Bundle
import com.pelvino.cameradv.R
import com.pelvino.cameradv.allwinner.AllWinCameraV2
import com.pelvino.cameradv.core.callback.OnCameraDisconnectListener
import com.pelvino.cameradv.core.callback.OnCameraListener
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener
import com.pelvino.cameradv.core.callback.PelviNoResponseListener
import com.pelvino.cameradv.model.MediaModel
import com.pelvino.cameradv.utils.PelviNoTools
import com.pelvino.cameradv.utils.PreferencesUtils
import com.pelvino.cameradv.utils.camera.SDCardInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One WiFi camera, whatever its family. PelviNoManager holds the one in use; each family
 * (chip 1 TCP, chip 2 HTTP, chip 3 AllWinner) subclasses it and speaks its own protocol.
 * Results come back through the listeners, mostly off the main thread.
 */
abstract class SJCamera {

    enum class MediaType { PHOTO, VIDEO }

    /** Camera events (mode, record time, battery, lost connection) go to this one listener. */
    @JvmField
    protected var mCameraListener: OnCameraListener? = null

    private val mDisconnectListeners = CopyOnWriteArrayList<OnCameraDisconnectListener>()

    /** The camera's current mode as the camera numbers it (1 record, 3 record timelapse, ...). */
    @JvmField
    protected var mCameraModel: Int = 0

    /** 1 TCP/JSON family, 2 HTTP family, 3 AllWinner. */
    abstract val cameraChip: Int

    open val cameraModel: Int
        get() = mCameraModel

    /** Records the mode the camera is in. */
    open fun syncCamMode(mode: Int) {
        mCameraModel = mode
    }

    fun setCameraListener(listener: OnCameraListener?) {
        mCameraListener = listener
    }

    fun addCameraDisconnectListener(listener: OnCameraDisconnectListener) {
        if (!mDisconnectListeners.contains(listener)) mDisconnectListeners.add(listener)
    }

    fun removeCameraDisconnectListener(listener: OnCameraDisconnectListener) {
        mDisconnectListeners.remove(listener)
    }

    /** Tells the camera listener and every disconnect listener that the camera is gone. */
    open fun notifyCameraLostConnection() {
        mCameraListener?.onCameraLostConnection()
        for (listener in mDisconnectListeners) listener.onCameraDisconnect()
    }

    /** Drops the listeners; families also close their channels to the camera. */
    open fun release() {
        mCameraListener = null
        mDisconnectListeners.clear()
    }

    open fun onResume() {}

    open fun onPause() {}

    open fun isRecording(): Boolean = false

    open fun isNewUi(): Boolean = false

    open fun isSupportShortVideoMode(): Boolean = false

    open fun isInMediaLib(): Boolean = false

    open fun isQCam(): Boolean = false

    open fun isAmbaPro(): Boolean = false

    open fun isSj8pro(): Boolean = false

    open fun isQ5Plus(): Boolean = false

    open fun isAmba8ProForMedia(): Boolean = false

    /** The resolutions the camera offers in its current mode; null when it offers none. */
    open fun getResolution(): List<SJCameraSettingItem.Items>? = null

    open fun getCurrentResolutionIndex(): Int = -1

    open fun getCurrentResolutionValue(): String = ""

    /** Connects to the camera; a camera without a protocol of its own reports failure. */
    open fun connection(context: Context?, listener: OnConnectionCameraListener?) {
        listener?.onConnectionToCameraError()
    }

    /** What the connected camera said about itself; null before it is connected. */
    open fun getCameraInfoModel(): CameraInfoModel? = null

    /** Extra facts about the model, e.g. "model_r_c" true when it has no timelapse modes. */
    open fun getCameraExInfo(): Bundle? = null

    open fun getPreviewVideoUrl(): String = ""

    // The operations below do nothing on a camera that does not offer them; each family
    // overrides those its camera has.

    open fun startCameraEventlistener() {}

    open fun refreshBatteryStatus() {}

    open fun syncCameraClock() {}

    open fun shutter(startAction: Boolean, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun changeCameraModel(mode: Int, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun changeResolution(index: Int, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun changeSensor(listener: PelviNoResponseListener<Int>?) {}

    open fun zoom(type: Int) {}

    open fun setting(property: String?, value: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun setCameraWifi(ssid: String?, password: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun reSetCamera(listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun shutdown() {}

    open fun getFreeRecordTime(listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun getFreePicture(listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun getSDCardInfo(listener: PelviNoResponseListener<SDCardInfo>?) {}

    open fun formatCameraSDCard(listener: PelviNoResponseListener<PelviNoResponse>?) {}

    open fun getMediaList(context: Context?, type: MediaType, listener: PelviNoResponseListener<List<MediaModel>>) {}

    open fun deleteMediaFile(path: String?, listener: PelviNoResponseListener<PelviNoResponse>?) {}

    /** Blocks until the camera answers; true when the file is gone. */
    open fun deleteMediaFile(path: String?): Boolean = false

    companion object {
        /** WiFi gateway of the TCP/JSON family (chip 1). */
        const val TCP_CAMERA_GATEWAY = "192.168.42.1"

        /** WiFi gateway of the HTTP family (chip 2). */
        const val HTTP_CAMERA_GATEWAY = "192.168.1.254"

        /** WiFi gateways of the iCatch cameras, which connect through their own SDK. */
        @JvmField
        val ICATCH_GATEWAYS = listOf("192.168.1.1", "192.168.101.1")

        private const val USE_CAMERA_MODEL = "USE_CAMERA_MODEL"

        /** The picture shown behind the connect button; one cover serves every model. */
        @JvmStatic
        fun getCameraModelCover(context: Context): Int = R.drawable.ic_camera_cover

        /** True when the phone's WiFi gateway is the address of one of the camera families. */
        @JvmStatic
        fun isConnectionCamWifi(context: Context): Boolean {
            val gateway = PelviNoTools.getWifiRemoteIp(context)
            return gateway == TCP_CAMERA_GATEWAY || gateway == HTTP_CAMERA_GATEWAY
                    || gateway == AllWinCameraV2.ALL_WINNER_HOST || ICATCH_GATEWAYS.contains(gateway)
        }

        /** Remembers the model of the camera last connected. */
        @JvmStatic
        fun setUseCameraModel(context: Context, model: String?) {
            PreferencesUtils.putString(context, USE_CAMERA_MODEL, model)
        }
    }
}
