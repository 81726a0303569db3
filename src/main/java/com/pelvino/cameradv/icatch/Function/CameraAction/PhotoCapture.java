/*
 * Triggers a still photo on the current camera and reports progress through two optional
 * listeners. If the camera's capture delay is at least one second and it supports remote capture,
 * the photo is triggered at once and a local one-second countdown runs, with preview stopped only
 * when it ends. Otherwise preview is stopped before the trigger.
 */
package com.pelvino.cameradv.icatch.Function.CameraAction;

import android.os.CountDownTimer;

import com.icatchtek.control.customer.type.ICatchCamProperty;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.SdkApi.CameraAction;
import com.pelvino.cameradv.icatch.SdkApi.CameraProperties;

public class PhotoCapture {
	private static final String TAG = PhotoCapture.class.getSimpleName();
	/**
	 * Both handles come from whichever camera is current when this object is built, and are not
	 * refreshed later.
	 */
	private final CameraProperties cameraProperties = CameraManager.getInstance().getCurCamera().getCameraProperties();
	private final CameraAction cameraAction = CameraManager.getInstance().getCurCamera().getCameraAction();
	private OnCaptureListener onCaptureListener;
	private OnStopPreviewListener onStopPreviewListener;

	public PhotoCapture() {

	}

	class CaptureThread implements Runnable {
		public void run() {
			AppLog.i(TAG, "start CameraCaptureThread");
			AppLog.e(TAG,"开始拍照");
			int delayTime = 0;
			// capture delay is only read when the camera supports it
			if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_CAPTURE_DELAY)) {
				delayTime = cameraProperties.getCurrentCaptureDelay();
			}
			// Delays under one second, including the 0 kept when the camera lacks the delay
			// function, stop preview and capture at once.
			if (delayTime < 1000) {
				if(onStopPreviewListener!=null){
					onStopPreviewListener.onStop();
				}
				cameraAction.triggerCapturePhoto();
			} else {
				// camera runs the delay itself; show a local countdown meanwhile
				if (cameraProperties.hasFunction(ICatchCamProperty.ICH_CAM_CAP_REMOTE_CAPTURE)) {
					cameraAction.triggerCapturePhoto();
					if(onCaptureListener!=null){
						onCaptureListener.showCountDownView(delayTime);
					}
					// The extra second makes the timer outlast the delay; for 3000 ms it runs 4000
					// ms, and a tick with 2500 ms left reports 2+1 = 3.
					new CountDownTimer(delayTime+1000, 1000) {
						public void onTick(long millisUntilFinished) {
							int count=(int)(millisUntilFinished/1000)+1;
							AppLog.e(TAG,"拍照倒计时 "+count);
							if(onCaptureListener!=null){
								onCaptureListener.onCountDown(count);
							}
						}
						public void onFinish() {
							AppLog.e(TAG,"拍照结束");
							if(onStopPreviewListener!=null){
								onStopPreviewListener.onStop();
							}
							if(onCaptureListener!=null){
								onCaptureListener.onCompleted();
							}
						}
					}.start();
				} else {
					// Without remote capture the delay is not counted here, and capture proceeds
					// as in the short-delay case.
					if(onStopPreviewListener!=null){
						onStopPreviewListener.onStop();
					}
					cameraAction.triggerCapturePhoto();
				}
			}
			AppLog.i(TAG, "delayTime = " + delayTime);
			AppLog.i(TAG, "end CameraCaptureThread");
		}
	}

	public void startCapture() {
		CaptureThread captureThread = new CaptureThread();
		// run is called directly, so no new thread starts and the timer is created on the caller's
		// thread.
		captureThread.run();
	}

	public interface OnStopPreviewListener{
		void onStop();
	}

	public interface OnCaptureListener {
		void showCountDownView(long countDown);//显示倒计时控件
		void onCountDown(int second);//倒计时
		void onCompleted();
	}

	/**
	 * Each slot holds one listener; a later call replaces it, and null turns it off.
	 */
	public void addOnStopPreviewListener(OnStopPreviewListener onStopPreviewListener) {
		this.onStopPreviewListener = onStopPreviewListener;
	}

	public void setOnCaptureListener(OnCaptureListener onCaptureListener) {
		this.onCaptureListener = onCaptureListener;
	}
}
