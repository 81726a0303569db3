package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's exposure filter (see GPUImageView): multiplies each channel by
 * 2^exposure, exposure -10..10 with 0 unchanged.
 */
public class GPUImageExposureFilter extends GPUImageFilter {

    private float mExposure;

    public GPUImageExposureFilter() {
        this(1.0f);
    }

    public GPUImageExposureFilter(float exposure) {
        mExposure = exposure;
    }

    public void setExposure(float exposure) {
        mExposure = exposure;
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        float factor = (float) Math.pow(2.0, mExposure);
        for (float[] plane : rgb) {
            for (int i = 0; i < plane.length; i++) {
                plane[i] *= factor;
            }
        }
    }
}
