/*
 * Retrofit description of the camera's HTTP interface. Every command is a GET on the base URL with
 * custom=1, plus either a whole query map or a numeric cmd with an optional par or str query.
 * getMediaList fetches the listing under DCIM/<type>/ as raw text.
 */
package com.pelvino.cameradv.ly;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LYCameraApi {

    String KEY_CMD = "cmd";
    String KEY_PAR = "par";
    String KEY_STR = "str";

    @GET("?custom=1")
    Call<LYCamResponse> sendCmd(@QueryMap Map<String, String> params);

    @GET("?custom=1")
    Call<LYCamResponse> sendCmd(@Query(KEY_CMD) int cmd);

    @GET("?custom=1")
    Call<LYCamResponse> sendCmdWithPar(@Query(KEY_CMD) int cmd,
                                       @Query(KEY_PAR) Object par);

    @GET("?custom=1")
    Call<LYCamResponse> sendCmdWithStr(@Query(KEY_CMD) int cmd,
                                       @Query(KEY_STR) String str);

    @GET("DCIM/{type}/")
    Call<String> getMediaList(@Path("type") String type);

}
