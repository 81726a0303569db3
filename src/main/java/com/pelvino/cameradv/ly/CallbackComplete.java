/*
 * Notified when a camera request finishes, with its call and reply, which may be null.
 */
package com.pelvino.cameradv.ly;

import retrofit2.Call;

public interface CallbackComplete {

    void onCallbackComplete(Call<LYCamResponse> call, LYCamResponse response);

}
