package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Stand-in for GPUImage's GPUImageView (not the real library). It, GPUImageFilter and the filters
 * beside it are the members ImageEditEffectActivity and ImageEditLib.GPUImageFilterTools call.
 *
 * Why a full stand-in rather than the served jp.co.cyberagent.android:gpuimage 2.1.0: the code
 * imports the 1.x layout (jp.co.cyberagent.android.gpuimage.GPUImageFilter; 2.x moved the filters
 * to ...gpuimage.filter), and every real filter is an OpenGL ES shader whose parameters can only be
 * set, never read back, while the real view renders through a GL surface, which the host lacks. So
 * each filter here does its shader's arithmetic on the CPU (same formulas and defaults; the blur is
 * a plain Gaussian of comparable spread), and this view shows the filtered picture in an ImageView.
 *
 * setImage decodes the picture (longest side at most MAX_SIDE, as the real one scales it to its
 * surface); setFilter / requestRender filter a smaller preview for the screen; capture() returns
 * the filtered picture at the decoded size.
 */
public class GPUImageView extends FrameLayout {

    private static final int MAX_SIDE = 1600;
    private static final int PREVIEW_SIDE = 720;

    private final ImageView mImageView;
    private GPUImageFilter mFilter = new GPUImageFilter();
    private Bitmap mBitmap;
    private Bitmap mPreview;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Uri uri) {
        mBitmap = decode(uri);
        mPreview = mBitmap == null ? null : scaleDown(mBitmap, PREVIEW_SIDE);
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        mFilter = filter == null ? new GPUImageFilter() : filter;
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    /**
     * Filters the preview again with the filter's present values.
     */
    public void requestRender() {
        if (mPreview != null) {
            mImageView.setImageBitmap(mFilter.filter(mPreview));
        }
    }

    /**
     * The filtered picture at its decoded size, or null when no picture is set.
     */
    public Bitmap capture() throws InterruptedException {
        return mBitmap == null ? null : mFilter.filter(mBitmap);
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            readInto(uri, options);
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return readInto(uri, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap readInto(Uri uri, BitmapFactory.Options options) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
