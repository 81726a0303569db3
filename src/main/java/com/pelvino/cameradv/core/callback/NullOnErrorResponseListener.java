/*
 * Response listener that turns every error into onResponseSuccess(null), dropping the message.
 */
package com.pelvino.cameradv.core.callback;

public abstract class NullOnErrorResponseListener<T> implements PelviNoResponseListener<T> {


    @Override
    public  void onResponseError(String errorMsg){

        onResponseSuccess( null );
    }


}
