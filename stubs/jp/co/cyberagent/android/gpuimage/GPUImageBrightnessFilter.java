package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's brightness filter (see GPUImageView): adds brightness (-1..1) to each
 * channel.
 */
public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float mBrightness;

    public GPUImageBrightnessFilter() {
        this(0.0f);
    }

    public GPUImageBrightnessFilter(float brightness) {
        mBrightness = brightness;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        for (float[] plane : rgb) {
            for (int i = 0; i < plane.length; i++) {
                plane[i] += mBrightness;
            }
        }
    }
}
