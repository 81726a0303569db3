package com.pelvino.cameradv.ly;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Retrofit converter that reads the whole HTTP body as a string and wraps it in an LYCamResponse.
 */
public class LYCamResponseConverter implements Converter<ResponseBody, LYCamResponse> {
    @Override
    public LYCamResponse convert(ResponseBody responseBody) throws IOException {
        return new LYCamResponse(responseBody.string());
    }
}
