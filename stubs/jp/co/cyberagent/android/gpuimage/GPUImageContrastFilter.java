package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's contrast filter (see GPUImageView): (c - 0.5) * contrast + 0.5, contrast
 * 0..4 with 1 unchanged.
 */
public class GPUImageContrastFilter extends GPUImageFilter {

    private float mContrast;

    public GPUImageContrastFilter() {
        this(1.2f);
    }

    public GPUImageContrastFilter(float contrast) {
        mContrast = contrast;
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        for (float[] plane : rgb) {
            for (int i = 0; i < plane.length; i++) {
                plane[i] = (plane[i] - 0.5f) * mContrast + 0.5f;
            }
        }
    }
}
