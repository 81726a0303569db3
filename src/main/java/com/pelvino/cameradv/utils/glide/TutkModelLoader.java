/*
 * Tells Glide which strings this loader serves and pairs each string with a cache key and a
 * fetcher of its own.
 */
package com.pelvino.cameradv.utils.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class TutkModelLoader implements ModelLoader<String, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // The model string itself is the source key, so width and height play no part in what is
        // fetched or how it is keyed.
        return new LoadData<>(new ObjectKey(model), new TutkDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull String model) {
        return model.startsWith("tutk://");
    }
}
