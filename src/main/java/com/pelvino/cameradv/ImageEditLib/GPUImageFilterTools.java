/*
 * Builds GPUImage filters for the edit screen and maps a SeekBar's 0..100 onto each filter's
 * parameter. createFilterForType returns a filter already set to its starting value.
 * FilterAdjuster chooses an Adjuster subclass by the filter's runtime class, and each later adjust
 * call maps the percentage linearly through range and writes the result into that same filter
 * object. Filters with no matching Adjuster accept adjust calls without any effect.
 */
package com.pelvino.cameradv.ImageEditLib;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The edit screen's filters: one GPUImage filter per FilterType, and a FilterAdjuster that maps a
 * 0..100 SeekBar value onto the filter's own range.
 */
public class GPUImageFilterTools {

    public enum FilterType {
        /**
         * Every constant has a case in createFilterForType; only the ones with an Adjuster respond
         * to a slider.
         */
        BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, EXPOSURE, HUE, GAUSSIAN_BLUR, TOON, EMBOSS, WHITE_BALANCE, SKETCH
    }

    /**
     * A null type gives the filter that leaves the picture as it is.
     */
    public static GPUImageFilter createFilterForType(final Context context, final FilterType type) {
        if (type == null) {
            // The plain GPUImageFilter has no Adjuster, so canAdjust is false for it.
            return new GPUImageFilter();
        }
        switch (type) {
            case BRIGHTNESS:
                // Each start value sits at the point the SeekBar would give. Brightness 0 is 50 on
                // -1..1, contrast and saturation 1.0 are 50 on 0..2, sharpen 0 is 50 on -4..4,
                // exposure 0 is 50 on -10..10, hue 0 is 0 on 0..360, blur 0.5 is 50 on 0..1,
                // emboss 1.0 is 25 on 0..4, and white balance 5000 is 50 on 2000..8000.
                return new GPUImageBrightnessFilter(0.0f);
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter(0.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case HUE:
                return new GPUImageHueFilter(0.0f);
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter(0.5f);
            case TOON:
                return new GPUImageToonFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter(1.0f);
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case SKETCH:
                return new GPUImageSketchFilter();
            default:
                // Reached only by a constant that has no case above.
                throw new IllegalStateException("No filter of that type!");
        }
    }

    public static class FilterAdjuster {
        private final Adjuster<? extends GPUImageFilter> adjuster;

        /**
         * Filters with nothing to adjust (sketch, or none) ignore adjust.
         */
        public FilterAdjuster(final GPUImageFilter filter) {
            // The Adjuster is picked by the filter's runtime class; a filter matching none of
            // these tests gets no adjuster.
            if (filter instanceof GPUImageBrightnessFilter) {
                // filter() stores the filter and returns the same adjuster, which lets creation
                // and binding happen in one expression.
                adjuster = new BrightnessAdjuster().filter(filter);
            } else if (filter instanceof GPUImageContrastFilter) {
                adjuster = new ContrastAdjuster().filter(filter);
            } else if (filter instanceof GPUImageSaturationFilter) {
                adjuster = new SaturationAdjuster().filter(filter);
            } else if (filter instanceof GPUImageSharpenFilter) {
                adjuster = new SharpnessAdjuster().filter(filter);
            } else if (filter instanceof GPUImageExposureFilter) {
                adjuster = new ExposureAdjuster().filter(filter);
            } else if (filter instanceof GPUImageHueFilter) {
                adjuster = new HueAdjuster().filter(filter);
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                adjuster = new GaussianBlurAdjuster().filter(filter);
            } else if (filter instanceof GPUImageToonFilter) {
                adjuster = new ToonAdjuster().filter(filter);
            } else if (filter instanceof GPUImageEmbossFilter) {
                adjuster = new EmbossAdjuster().filter(filter);
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                adjuster = new WhiteBalanceAdjuster().filter(filter);
            } else {
                adjuster = null;
            }
        }

        public boolean canAdjust() {
            return adjuster != null;
        }

        /**
         * percentage is the SeekBar's 0..100.
         */
        public void adjust(final int percentage) {
            // Calls on a filter without an adjuster do nothing.
            if (adjuster != null) {
                adjuster.adjust(percentage);
            }
        }

        private abstract class Adjuster<T extends GPUImageFilter> {
            private T filter;

            @SuppressWarnings("unchecked")
            public Adjuster<T> filter(final GPUImageFilter filter) {
                this.filter = (T) filter;
                return this;
            }

            public T getFilter() {
                return filter;
            }

            public abstract void adjust(int percentage);

            /**
             * Linear mapping: 0 gives start and 100 gives end, for example range(25, -1, 1) = 2 *
             * 25 / 100 - 1 = -0.5. Values outside 0..100 are not clamped and extend past the
             * range.
             */
            protected float range(final int percentage, final float start, final float end) {
                return (end - start) * percentage / 100.0f + start;
            }
        }

        private class BrightnessAdjuster extends Adjuster<GPUImageBrightnessFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 50 gives brightness 0.
                getFilter().setBrightness(range(percentage, -1.0f, 1.0f));
            }
        }

        private class ContrastAdjuster extends Adjuster<GPUImageContrastFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setContrast(range(percentage, 0.0f, 2.0f));
            }
        }

        private class SaturationAdjuster extends Adjuster<GPUImageSaturationFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setSaturation(range(percentage, 0.0f, 2.0f));
            }
        }

        private class SharpnessAdjuster extends Adjuster<GPUImageSharpenFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 50 gives 0, 0 gives -4, and 100 gives 4.
                getFilter().setSharpness(range(percentage, -4.0f, 4.0f));
            }
        }

        private class ExposureAdjuster extends Adjuster<GPUImageExposureFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 75 gives exposure 5.
                getFilter().setExposure(range(percentage, -10.0f, 10.0f));
            }
        }

        private class HueAdjuster extends Adjuster<GPUImageHueFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 50 gives 180.
                getFilter().setHue(range(percentage, 0.0f, 360.0f));
            }
        }

        private class GaussianBlurAdjuster extends Adjuster<GPUImageGaussianBlurFilter> {
            @Override
            public void adjust(final int percentage) {
                getFilter().setBlurSize(range(percentage, 0.0f, 1.0f));
            }
        }

        private class ToonAdjuster extends Adjuster<GPUImageToonFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 30 gives threshold 0.3.
                getFilter().setThreshold(range(percentage, 0.0f, 1.0f));
            }
        }

        private class EmbossAdjuster extends Adjuster<GPUImageEmbossFilter> {
            @Override
            public void adjust(final int percentage) {
                // SeekBar 25 gives intensity 1.0, the value the filter starts with.
                getFilter().setIntensity(range(percentage, 0.0f, 4.0f));
            }
        }

        private class WhiteBalanceAdjuster extends Adjuster<GPUImageWhiteBalanceFilter> {
            @Override
            public void adjust(final int percentage) {
                // Only the temperature moves, and the tint stays 0. SeekBar 50 gives 5000, the
                // starting temperature.
                getFilter().setTemperature(range(percentage, 2000.0f, 8000.0f));
            }
        }
    }
}
