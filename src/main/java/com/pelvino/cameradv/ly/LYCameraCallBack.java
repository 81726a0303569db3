/*
 * RxJava subscriber that turns the stream into hooks. A non-null reply goes to onResponseSuccess,
 * while a null reply or any error goes to onResponseError, which gets no throwable.
 * onResponseCompleted is an optional empty hook.
 */
package com.pelvino.cameradv.ly;

import rx.Subscriber;

public abstract class LYCameraCallBack extends Subscriber<LYCamResponse> {

    @Override
    public void onCompleted() {
        onResponseCompleted();
    }

    @Override
    public void onError(Throwable e) {
        onResponseError();
    }

    @Override
    public void onNext(LYCamResponse response) {
        if (response != null) {
            onResponseSuccess(response);
        } else {
            onResponseError();
        }
    }

    protected void onResponseCompleted() {
    }

    protected abstract void onResponseSuccess(LYCamResponse camResponse);

    protected abstract void onResponseError();

}
