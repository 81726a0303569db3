/*
 * Acts as Glide's factory for tutk strings and builds a fresh TutkModelLoader on each request; the
 * loader holds no state, so teardown has nothing to release.
 */
package com.pelvino.cameradv.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class TutkModelLoaderFactory implements ModelLoaderFactory<String, InputStream> {
    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new TutkModelLoader();
    }

    @Override
    public void teardown() {

    }

}
