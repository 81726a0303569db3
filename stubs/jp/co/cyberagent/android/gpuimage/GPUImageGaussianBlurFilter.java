package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's Gaussian blur (see GPUImageView): a two-pass (horizontal, vertical)
 * Gaussian whose spread grows with blurSize (radius 4 * blurSize pixels; 0 leaves the picture).
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    private float mBlurSize;

    public GPUImageGaussianBlurFilter() {
        this(1f);
    }

    public GPUImageGaussianBlurFilter(float blurSize) {
        mBlurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        mBlurSize = blurSize;
    }

    @Override
    void process(float[][] rgb, int w, int h) {
        int radius = Math.round(4f * mBlurSize);
        // Any blurSize under 0.125 rounds to radius 0 and changes nothing, and the tap count grows
        // with blurSize; GPUImage's shader always samples nine taps spaced by blurSize, so small
        // sizes still soften.
        if (radius < 1) {
            return;
        }
        float sigma = radius / 2f;
        float[] kernel = new float[2 * radius + 1];
        float sum = 0;
        for (int k = -radius; k <= radius; k++) {
            kernel[k + radius] = (float) Math.exp(-(k * k) / (2 * sigma * sigma));
            sum += kernel[k + radius];
        }
        for (int k = 0; k < kernel.length; k++) {
            kernel[k] /= sum;
        }
        for (float[] plane : rgb) {
            float[] tmp = new float[plane.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float v = 0;
                    for (int k = -radius; k <= radius; k++) {
                        v += kernel[k + radius] * at(plane, w, h, x + k, y);
                    }
                    tmp[y * w + x] = v;
                }
            }
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float v = 0;
                    for (int k = -radius; k <= radius; k++) {
                        v += kernel[k + radius] * at(tmp, w, h, x, y + k);
                    }
                    plane[y * w + x] = v;
                }
            }
        }
    }
}
