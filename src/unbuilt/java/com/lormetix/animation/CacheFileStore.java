/*
 * Turns an ad unit's interpolator code and parameter array into a TimeInterpolator. A static block
 * registers factories under codes 25 to 32 in a shared map. interpolatorFor folds codes 1 to 24
 * into code 31, looks the code up and hands adUnit.fallbackUrls to the factory. Unknown codes fall
 * back to a linear interpolator. The elastic and bounce factories return their own registered
 * instance, while the path and sine factories build a new interpolator from the parameters on each
 * call.
 */
package com.lormetix.animation;

import android.animation.TimeInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.lormetix.adn.response.AdUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public abstract class CacheFileStore {
    public static final Map factories = new HashMap();
    public static final TimeInterpolator linear = new LinearInterpolator();

    /**
     * Mode 0 eases out, 1 eases in, and 2 eases in over the first half and out over the second;
     * any other mode is linear. The second argument of easeIn and easeOut is the oscillation
     * period.
     */
    public static class ElasticInterpolator implements InterpolatorFactory, TimeInterpolator {
        public final int mode;

        public ElasticInterpolator(int i) {
            this.mode = i;
        }

        @Override
        public float getInterpolation(float f) {
            float f2 = 3.0f;
            switch (this.mode) {
                case 0:
                    return easeOut(f, f2, 1);
                case 1:
                    return easeIn(f, f2, 1);
                case 2:
                    float f3 = 4.5f;
                    // Mode 2 uses a longer period and doubled time, then halves the result. Near f
                    // 0.5, easeIn approaches 1, so the first half ends near 0.5.
                    if (((double) f) < 0.5d) {
                        f2 = easeIn(f, f3, 2);
                    } else {
                        f2 = easeOut(f, f3, 2) + 1.0f;
                    }
                    return f2 / 2.0f;
                default:
                    return f;
            }
        }

        @Override
        public TimeInterpolator create(JSONArray jsonArray) {
            return this;
        }

        public final float easeIn(float f, float f2, int i) {
            // Endpoints are returned exactly, so the curve starts and ends on its bounds.
            if (f == 0.0f || f == 1.0f) {
                return f;
            }
            // Worked case with i 1, period 3 and f 0.5: d2 is -5 and the amplitude is -0.03125.
            // The sine of -5.75 times 2π/3 is 0.5, so the result is -0.015625.
            double d2 = (double) ((i * f - 1.0f) * 10.0f);
            double amplitude = -Math.pow(2.0d, d2);
            return (float) (Math.sin((d2 - 0.25d * ((double) f2)) * 6.283185307179586d / ((double) f2)) * amplitude);
        }

        public final float easeOut(float f, float f2, int i) {
            if (f == 0.0f || f == 1.0f) {
                return f;
            }
            float scale = (float) i;
            // With i 1 this is 10f. With i 2 it maps f from 0.5 to 1 onto 0 to 10, so the second
            // half of mode 2 starts its decay afresh.
            double d2 = (double) ((f * scale + 1.0f - scale) * 10.0f);
            double decay = Math.pow(2.0d, -d2);
            return (float) androidx.appcompat.app.l.a((d2 - 0.25d * ((double) f2)) * 6.283185307179586d / ((double) f2), decay, 1.0d);
        }
    }

    public static class BounceEaseInterpolator extends BounceInterpolator implements InterpolatorFactory {
        public final int mode;

        public BounceEaseInterpolator(int i) {
            this.mode = i;
        }

        @Override
        public TimeInterpolator create(JSONArray jsonArray) {
            return this;
        }

        /**
         * Mode 1 mirrors the platform bounce in time and value. Mode 2 runs the mirrored curve on
         * the first half and the plain curve on the second, each scaled into half the output. Any
         * other mode, including 0, is the platform bounce.
         */
        @Override
        public float getInterpolation(float f) {
            int i = this.mode;
            if (i == 1) {
                return 1.0f - super.getInterpolation(1.0f - f);
            }
            if (i != 2) {
                return super.getInterpolation(f);
            }
            if (((double) f) < 0.5d) {
                return (1.0f - super.getInterpolation(1.0f - (f * 2.0f))) / 2.0f;
            }
            return (super.getInterpolation((f * 2.0f) - 1.0f) + 1.0f) / 2.0f;
        }
    }

    public interface InterpolatorFactory {
        TimeInterpolator create(JSONArray jsonArray);
    }

    public static class PathInterpolatorFactory implements InterpolatorFactory {
        public PathInterpolatorFactory() {
        }

        @Override
        public TimeInterpolator create(JSONArray jsonArray) {
            // Fewer than two values yields null, which interpolatorFor returns to its caller
            // unchanged.
            if (jsonArray == null || jsonArray.length() < 2) {
                return null;
            }
            // Four or more values give a cubic curve with two control points. Two or three values
            // give a quadratic curve from the first two.
            if (jsonArray.length() > 3) {
                return new PathInterpolator((float) jsonArray.optDouble(0), (float) jsonArray.optDouble(1), (float) jsonArray.optDouble(2), (float) jsonArray.optDouble(3));
            }
            return new PathInterpolator((float) jsonArray.optDouble(0), (float) jsonArray.optDouble(1));
        }
    }

    public static class SineInterpolatorFactory implements InterpolatorFactory {
        public SineInterpolatorFactory() {
        }

        @Override
        public TimeInterpolator create(JSONArray jsonArray) {
            double d;
            final double d2;
            if (jsonArray == null || jsonArray.length() < 2) {
                d2 = 0.0d;
                d = 1.0d;
            } else {
                d2 = jsonArray.optDouble(0, 0.0d);
                d = jsonArray.optDouble(1, 1.0d);
            }
            // The output is sin(π(start + f(end − start))). The defaults 0 and 1 rise to 1 at f
            // 0.5 and fall back to 0, while [0, 0.5] only rises.
            final double d3 = d - d2;
            return new TimeInterpolator() {
                @Override
                public float getInterpolation(float f) {
                    return (float) Math.sin((((double) f) * d3 + d2) * 3.141592653589793d);
                }
            };
        }
    }

    static {
        HashMap hashMap = (HashMap) factories;
        hashMap.put(Integer.valueOf(25), new ElasticInterpolator(1));
        HashMap hashMap2 = (HashMap) factories;
        hashMap2.put(Integer.valueOf(26), new ElasticInterpolator(0));
        HashMap hashMap3 = (HashMap) factories;
        hashMap3.put(Integer.valueOf(27), new ElasticInterpolator(2));
        HashMap hashMap4 = (HashMap) factories;
        hashMap4.put(Integer.valueOf(28), new BounceEaseInterpolator(1));
        HashMap hashMap5 = (HashMap) factories;
        hashMap5.put(Integer.valueOf(29), new BounceEaseInterpolator(0));
        HashMap hashMap6 = (HashMap) factories;
        hashMap6.put(Integer.valueOf(30), new BounceEaseInterpolator(2));
        HashMap hashMap7 = (HashMap) factories;
        hashMap7.put(Integer.valueOf(31), new PathInterpolatorFactory());
        HashMap hashMap8 = (HashMap) factories;
        hashMap8.put(Integer.valueOf(32), new SineInterpolatorFactory());
    }

    public static TimeInterpolator interpolatorFor(AdUnit adUnit) {
        int i = adUnit.adCount;
        // types 1..24 are served by the path interpolator
        if (i > 0 && i < 25) {
            i = 31;
        }
        // Codes of 0 or below, and any unregistered code, fall back to the shared linear
        // interpolator.
        InterpolatorFactory interpolatorFactory = (InterpolatorFactory) factories.get(Integer.valueOf(i));
        if (interpolatorFactory == null) {
            return linear;
        }
        return interpolatorFactory.create(adUnit.fallbackUrls);
    }
}
