/*
 * Callback for events reported over the camera socket: a generic event code with a Bundle, plus
 * separate methods for lost connection, mode, record time, resolution and battery.
 */
package com.pelvino.cameradv.core.callback;

import android.os.Bundle;

/** 监听 Socket 返回的事件 */
public interface OnCameraListener {
	
	public void onCameraEvent( int event , Bundle data );
	
	public void onCameraLostConnection() ;
	
	public void onCameraModeChange() ;
	
	public void onCameraRecordTime( String recordTime ) ;

	public void onCameraResolutionChange() ;
	
	public void onCameraBatteryChange( int battery ) ;
	
}
