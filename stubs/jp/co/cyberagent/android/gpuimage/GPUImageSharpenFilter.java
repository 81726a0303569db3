package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's sharpen filter (see GPUImageView): centre * (1 + 4s) less s times each
 * of the four neighbours, sharpness s -4..4 with 0 unchanged.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {

    private float mSharpness;

    public GPUImageSharpenFilter() {
        this(0.0f);
    }

    public GPUImageSharpenFilter(float sharpness) {
        mSharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        mSharpness = sharpness;
    }

    @Override
    void process(float[][] rgb, int w, int h) {
        for (int c = 0; c < 3; c++) {
            float[] src = rgb[c].clone();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float edges = at(src, w, h, x - 1, y) + at(src, w, h, x + 1, y) + at(src, w, h, x, y - 1) + at(src, w, h, x, y + 1);
                    rgb[c][y * w + x] = src[y * w + x] * (1f + 4f * mSharpness) - edges * mSharpness;
                }
            }
        }
    }
}
