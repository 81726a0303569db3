package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's saturation filter (see GPUImageView): mixes each pixel with its grey
 * (luminance) by saturation, 0 grey, 1 unchanged, 2 doubled.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {

    private float mSaturation;

    public GPUImageSaturationFilter() {
        this(1.0f);
    }

    public GPUImageSaturationFilter(float saturation) {
        mSaturation = saturation;
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        for (int i = 0; i < rgb[0].length; i++) {
            float lum = rgb[0][i] * LUMINANCE[0] + rgb[1][i] * LUMINANCE[1] + rgb[2][i] * LUMINANCE[2];
            for (float[] plane : rgb) {
                plane[i] = lum + (plane[i] - lum) * mSaturation;
            }
        }
    }
}
