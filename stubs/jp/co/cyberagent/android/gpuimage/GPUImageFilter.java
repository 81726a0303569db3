package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's GPUImageFilter (see GPUImageView): the identity filter, and the CPU
 * pipeline the filters beside it share. A picture is handed to process() as red, green, blue
 * planes of 0..1 floats; results are clamped back to 0..255, alpha kept.
 */
public class GPUImageFilter {

    static final float[] LUMINANCE = {0.2125f, 0.7154f, 0.0721f};

    public GPUImageFilter() {
    }

    /**
     * Changes the planes in place. The identity filter leaves them as they are.
     */
    void process(float[][] rgb, int width, int height) {
    }

    Bitmap filter(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] argb = new int[w * h];
        source.getPixels(argb, 0, w, 0, 0, w, h);
        float[][] rgb = new float[3][w * h];
        for (int i = 0; i < argb.length; i++) {
            rgb[0][i] = ((argb[i] >> 16) & 0xFF) / 255f;
            rgb[1][i] = ((argb[i] >> 8) & 0xFF) / 255f;
            rgb[2][i] = (argb[i] & 0xFF) / 255f;
        }
        process(rgb, w, h);
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (argb[i] & 0xFF000000) | (toByte(rgb[0][i]) << 16) | (toByte(rgb[1][i]) << 8) | toByte(rgb[2][i]);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(argb, 0, w, 0, 0, w, h);
        return out;
    }

    private static int toByte(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }

    /** Sample at (x, y), edges repeated as GL's clamp-to-edge does. */
    static float at(float[] plane, int width, int height, int x, int y) {
        x = Math.max(0, Math.min(width - 1, x));
        y = Math.max(0, Math.min(height - 1, y));
        return plane[y * width + x];
    }

    /** Sobel edge strength of a plane at (x, y), as the 3x3 sampling shaders compute it. */
    static float sobel(float[] p, int w, int h, int x, int y) {
        float tl = at(p, w, h, x - 1, y - 1), t = at(p, w, h, x, y - 1), tr = at(p, w, h, x + 1, y - 1);
        float l = at(p, w, h, x - 1, y), r = at(p, w, h, x + 1, y);
        float bl = at(p, w, h, x - 1, y + 1), b = at(p, w, h, x, y + 1), br = at(p, w, h, x + 1, y + 1);
        float hor = -tl - 2f * t - tr + bl + 2f * b + br;
        float ver = -bl - 2f * l - tl + br + 2f * r + tr;
        return (float) Math.sqrt(hor * hor + ver * ver);
    }
}
