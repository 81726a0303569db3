/*
 * Unlike GPUImage, where the hue in radians is a uniform read by an OpenGL ES shader, process()
 * here rotates each pixel's YIQ chroma on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for GPUImage's hue filter (see GPUImageView): turns each pixel's chroma in YIQ space by
 * -hue degrees, as the shader does.
 */
public class GPUImageHueFilter extends GPUImageFilter {

    private float mHueAdjust;

    public GPUImageHueFilter() {
        this(90f);
    }

    public GPUImageHueFilter(float hue) {
        setHue(hue);
    }

    public void setHue(float hue) {
        mHueAdjust = (float) ((hue % 360.0f) * Math.PI / 180.0f);
    }

    @Override
    void process(float[][] rgb, int width, int height) {
        for (int i = 0; i < rgb[0].length; i++) {
            float r = rgb[0][i], g = rgb[1][i], b = rgb[2][i];
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            float in = 0.595716f * r - 0.274453f * g - 0.321263f * b;
            float q = 0.211456f * r - 0.522591f * g + 0.31135f * b;
            double hue = Math.atan2(q, in) - mHueAdjust;
            double chroma = Math.sqrt(in * in + q * q);
            in = (float) (chroma * Math.cos(hue));
            q = (float) (chroma * Math.sin(hue));
            rgb[0][i] = y + 0.9563f * in + 0.6210f * q;
            rgb[1][i] = y - 0.2721f * in - 0.6474f * q;
            rgb[2][i] = y - 1.1070f * in + 1.7046f * q;
        }
    }
}
