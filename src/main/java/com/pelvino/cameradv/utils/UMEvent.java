/*
 * Static hooks for event tracking; the two camera-connection events pass through
 * buildCameraEventPack, which assembles the event's parameter map.
 */
package com.pelvino.cameradv.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * UM事件统计埋点
 */
public class UMEvent {
	public static void init(Context context, String channel) {
	}

	static public void onResume(Context context) {
	}

	static public void onPause(Context context) {
	}

	public static void eventConnCameraSuccess(Context context, String cameraName) {
		buildCameraEventPack(context, "cameraName", cameraName);
	}

	public static void eventConnCameraError(Context context, String cameraName) {
		buildCameraEventPack(context, "ConnectError", cameraName);
	}

	private static void buildCameraEventPack(Context context, String key, String value) {
		// Whatever key is given, the value goes under "cameraName", with "time" holding the epoch
		// milliseconds at the call.
		Map<String, Object> extrasParam = new HashMap<>();
		extrasParam.put("cameraName", value);
		extrasParam.put("time", System.currentTimeMillis());
	}
}
