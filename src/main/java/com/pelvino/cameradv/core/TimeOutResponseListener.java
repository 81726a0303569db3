/*
 * Response callback that also holds a Runnable the caller can schedule as its timeout, plus a flag
 * that timeOut() sets and isTimeOut() reads; nothing here clears the flag.
 */
package com.pelvino.cameradv.core;

/** 有超时机制的接口 */
public abstract class TimeOutResponseListener<T> {

	
	private Runnable mTimeOutRunnable ;
	
	public void setTimeOutRunnable( Runnable r  ) {
		this.mTimeOutRunnable = r ;
	}
	
	private boolean timeOut ;
	
	public abstract void onResponseSuccess(T response) ;
	
	public abstract void onResponseError() ;
	
	public Runnable getTimeOutRunnable() {
		return this.mTimeOutRunnable ;
	}
	
	public void timeOut() {
		this.timeOut = true ;
	}
	
	public boolean isTimeOut() {
		return timeOut;
	}
	
}
