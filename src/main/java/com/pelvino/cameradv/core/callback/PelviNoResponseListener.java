/*
 * Generic result callback: a typed value on success, a message string on error.
 */
package com.pelvino.cameradv.core.callback;

public interface PelviNoResponseListener<T> {

    public void onResponseSuccess(T t);

    public  void onResponseError(String errorMsg);
}
