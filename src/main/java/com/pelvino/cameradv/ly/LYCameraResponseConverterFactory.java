package com.pelvino.cameradv.ly;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Turns camera replies into LYCamResponse; any other type (String) is left to the next factory.
 */
public class LYCameraResponseConverterFactory extends Converter.Factory {

    public static LYCameraResponseConverterFactory create() {
        return new LYCameraResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return type == LYCamResponse.class ? new LYCamResponseConverter() : null;
    }
}
