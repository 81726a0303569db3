package com.pelvino.cameradv.utils.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.icatchtek.reliant.customer.type.ICatchFile;
import com.icatchtek.reliant.customer.type.ICatchFrameBuffer;
import com.pelvino.cameradv.icatch.AppLog;
import com.pelvino.cameradv.icatch.MyCamera.CameraManager;
import com.pelvino.cameradv.icatch.MyCamera.MyCamera;
import com.pelvino.cameradv.icatch.SdkApi.FileOperation;
import com.pelvino.cameradv.icatch.utils.BitmapTools;
import com.pelvino.cameradv.icatch.utils.imageloader.TutkUriUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TutkDataFetcher implements DataFetcher<InputStream> {
    /**
     * The model string this fetcher was built for; each fetcher serves exactly one string.
     */
    private final String model;

    TutkDataFetcher(String model) {
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        AppLog.i("TutkDataFetcher", "TutkDataFetcher load model = " + model);
        // A string that does not describe a camera file gives null here, and the load fails at
        // once.
        ICatchFile file = TutkUriUtil.getInfoOfUri(model);
        if (file == null) {
            callback.onLoadFailed(new Exception());
            return;
        }
        MyCamera curCamera = CameraManager.getInstance().getCurCamera();
        if (curCamera == null || !curCamera.isConnected()) {
            callback.onLoadFailed(new Exception());
            return;
        }
        // With thumbnail loading switched off on the camera, every load is refused, whether it
        // asks for a thumbnail or an original.
        if (!curCamera.isLoadThumbnail()) {
            callback.onLoadFailed(new Exception());
            return;
        }
        FileOperation fileOperation = curCamera.getFileOperation();
        if (fileOperation == null) {
            callback.onLoadFailed(new Exception());
            return;
        }
        if (TutkUriUtil.isThumbnailUri(model)) {
            ICatchFrameBuffer thumbnail = fileOperation.getThumbnail(file);
            if (thumbnail != null) {
                // 200 and 200 go to BitmapTools as size arguments. The bitmap is then written as
                // PNG, where the quality value 100 has no effect because PNG is lossless.
                Bitmap bitmap = BitmapTools.decodeByteArray(thumbnail.getBuffer(), 200, 200);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // The pixels are already encoded into the output stream, so the bitmap's memory
                // can be freed before the bytes are handed on.
                bitmap.recycle();
                byte[] bytes = outputStream.toByteArray();
                if (bytes != null && bytes.length > 0) {
                    callback.onDataReady(new ByteArrayInputStream(bytes));
                    return;
                }
            }
        } else if (TutkUriUtil.isOriginalUri(model)) {
            ICatchFrameBuffer quickview = fileOperation.getQuickview(file);
            // A missing or zero-length quickview counts as no quickview, and the whole file is
            // downloaded instead.
            if (quickview == null || quickview.getFrameSize() <= 0) {
                quickview = fileOperation.downloadFile(file);
            }
            if (quickview != null && quickview.getFrameSize() > 0) {
                byte[] buffer = quickview.getBuffer();
                if (buffer != null) {
                    callback.onDataReady(new ByteArrayInputStream(buffer));
                    return;
                }
            }
        }
        // No picture came from the camera, so the load fails instead of waiting forever.
        callback.onLoadFailed(new Exception());
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
