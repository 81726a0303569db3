package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's sketch filter (see GPUImageView): greyscale, then 1 minus the Sobel edge
 * strength, so edges turn dark lines on white.
 */
public class GPUImageSketchFilter extends GPUImageFilter {

    public GPUImageSketchFilter() {
    }

    @Override
    void process(float[][] rgb, int w, int h) {
        float[] grey = new float[rgb[0].length];
        for (int i = 0; i < grey.length; i++) {
            grey[i] = rgb[0][i] * LUMINANCE[0] + rgb[1][i] * LUMINANCE[1] + rgb[2][i] * LUMINANCE[2];
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float v = 1f - sobel(grey, w, h, x, y);
                rgb[0][y * w + x] = v;
                rgb[1][y * w + x] = v;
                rgb[2][y * w + x] = v;
            }
        }
    }
}
