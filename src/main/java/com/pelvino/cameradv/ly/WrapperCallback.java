/*
 * Adapts a Retrofit callback to a response listener and a completion hook. A reply with a body
 * goes to onResponseSuccess, while an empty body or a failure goes to onResponseError. The
 * listener always runs first; the hook then gets the call and the body, or null on failure, so its
 * owner can untrack the call.
 */
package com.pelvino.cameradv.ly;

import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WrapperCallback implements Callback<LYCamResponse> {

    private PelviNoResponseListener<PelviNoResponse> mListener;
    private CallbackComplete mCallbackComplete;

    public WrapperCallback(PelviNoResponseListener<PelviNoResponse> listener, CallbackComplete callbackComplete) {
        this.mListener = listener;
        this.mCallbackComplete = callbackComplete;
    }

    @Override
    public void onResponse(Call<LYCamResponse> call, Response<LYCamResponse> response) {
        if (mListener != null) {
            if (response.body() != null) {
                mListener.onResponseSuccess(response.body());
            } else {
                // No throwable exists on this path, so the error message is an empty string.
                mListener.onResponseError("");
            }
        }
        if (mCallbackComplete != null) {
            mCallbackComplete.onCallbackComplete(call, response.body());
        }
    }

    @Override
    public void onFailure(Call<LYCamResponse> call, Throwable t) {
        if (mListener != null) {
            mListener.onResponseError(t.getMessage());
        }
        if (mCallbackComplete != null) {
            mCallbackComplete.onCallbackComplete(call, null);
        }
    }
}
