/*
 * Unlike GPUImage, which passes the converted temperature and tint as uniforms to an OpenGL ES
 * shader, process() here does the tint shift and warm overlay mix on the CPU, pixel by pixel.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's white balance filter (see GPUImageView): shifts the tint in YIQ space,
 * then mixes in a warm overlay by the temperature's distance from 5000 K, as the shader does.
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {

    private static final float[] WARM = {0.93f, 0.54f, 0.0f};
    private float mTemperature;
    private float mTint;

    public GPUImageWhiteBalanceFilter() {
        this(5000.0f, 0.0f);
    }

    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        setTemperature(temperature);
        setTint(tint);
    }

    public void setTemperature(float temperature) {
        mTemperature = temperature < 5000 ? (float) (0.0004 * (temperature - 5000.0)) : (float) (0.00006 * (temperature - 5000.0));
    }

    public void setTint(float tint) {
        mTint = (float) (tint / 100.0);
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        for (int i = 0; i < rgb[0].length; i++) {
            float r = rgb[0][i], g = rgb[1][i], b = rgb[2][i];
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            float in = 0.596f * r - 0.274f * g - 0.322f * b;
            float q = 0.212f * r - 0.523f * g + 0.311f * b;
            q = Math.max(-0.5226f, Math.min(0.5226f, q + mTint * 0.5226f * 0.1f));
            float[] c = {y + 0.956f * in + 0.621f * q, y - 0.272f * in - 0.647f * q, y - 1.105f * in + 1.702f * q};
            for (int k = 0; k < 3; k++) {
                float overlay = c[k] < 0.5f ? 2f * c[k] * WARM[k] : 1f - 2f * (1f - c[k]) * (1f - WARM[k]);
                rgb[k][i] = c[k] + (overlay - c[k]) * mTemperature;
            }
        }
    }
}
