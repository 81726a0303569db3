package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's emboss filter (see GPUImageView): the 3x3 convolution
 * [-2i -i 0; -i 1 i; 0 i 2i] with intensity i (0..4).
 */
public class GPUImageEmbossFilter extends GPUImageFilter {

    private float mIntensity;

    public GPUImageEmbossFilter() {
        this(1.0f);
    }

    public GPUImageEmbossFilter(float intensity) {
        mIntensity = intensity;
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    public float getIntensity() {
        return mIntensity;
    }

    @Override
    void process(float[][] rgb, int w, int h) {
        float i = mIntensity;
        float[] k = {-2f * i, -i, 0f, -i, 1f, i, 0f, i, 2f * i};
        for (int c = 0; c < 3; c++) {
            float[] src = rgb[c].clone();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    float v = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            v += k[(dy + 1) * 3 + dx + 1] * at(src, w, h, x + dx, y + dy);
                        }
                    }
                    rgb[c][y * w + x] = v;
                }
            }
        }
    }
}
