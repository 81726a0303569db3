package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's toon filter (see GPUImageView): pixels whose Sobel edge strength (on the
 * red channel, as the shader samples it) reaches threshold turn black, the rest are posterized to
 * quantizationLevels steps.
 */
public class GPUImageToonFilter extends GPUImageFilter {

    private float mThreshold;
    private float mQuantizationLevels;

    public GPUImageToonFilter() {
        this(0.2f, 10.0f);
    }

    public GPUImageToonFilter(float threshold, float quantizationLevels) {
        mThreshold = threshold;
        mQuantizationLevels = quantizationLevels;
    }

    public void setThreshold(float threshold) {
        mThreshold = threshold;
    }

    public void setQuantizationLevels(float quantizationLevels) {
        mQuantizationLevels = quantizationLevels;
    }

    @Override
    void process(float[][] rgb, int w, int h) {
        float[] red = rgb[0].clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                boolean edge = sobel(red, w, h, x, y) >= mThreshold;
                for (float[] plane : rgb) {
                    plane[i] = edge ? 0f : (float) Math.floor(plane[i] * mQuantizationLevels + 0.5f) / mQuantizationLevels;
                }
            }
        }
    }
}
