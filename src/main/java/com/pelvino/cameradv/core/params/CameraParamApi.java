package com.pelvino.cameradv.core.params;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The parameter server: the camera parameter files changed after time (seconds), as a JSON array
 * of CameraParamModel.
 */
public interface CameraParamApi {

    @GET("camera/params")
    Call<String> getParams(@Query("time") long time);
}
