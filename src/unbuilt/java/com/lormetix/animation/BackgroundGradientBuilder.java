/*
 * Builds a single 0-to-1 animation that sweeps the blend between two colors across a background
 * gradient. createHolders reads a reverse flag from the spec args and binds it, with the spec, to
 * a fresh GradientProperty. On each frame applyGradient resolves the color args asynchronously
 * through ValueParser and the node's cache, expands the two colors into four stops whose inner
 * offsets follow the animated value, and passes the result to viewNode.onValuesChanged.
 */
package com.lormetix.animation;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.lormetix.adn.debug.DebugFlags;
import com.lormetix.adn.json.TemplateParser;
import com.lormetix.adn.json.ValueParser;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdUnit;

import org.json.JSONArray;

/**
 * <p>Animates gradient offsets once.
 */
public class BackgroundGradientBuilder extends AnimationCore.AnimationBase {

    @Override
    public PropertyValuesHolder[] createHolders(AdUnit spec) {
        if (spec == null) {
            return null;
        }

        final GradientProperty property = new GradientProperty(Float.class, "backgroundGradient");
        property.spec = spec;

        // Reversed argument
        final JSONArray urls = spec.urls;
        // Exactly two args are needed: the colors at index 0 and the reverse flag at index 1.
        if (urls == null || urls.length() != 2) {
            return null;
        }

        final Object reverseArg = urls.opt(1);
        if (reverseArg == null) {
            return null;
        }
        // A flag of 0 selects the reversed sweep; a flag that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        property.reversed = (Integer.parseInt(reverseArg.toString()) == 0);

        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(property, 0, 1f)
        };
    }

    public static class GradientProperty extends Property<Object, Float> {
        public AdUnit spec;
        public boolean reversed;

        public GradientProperty(Class<Float> type, String name) {
            super(type, name);
        }

        @Override
        public Float get(Object object) {
            return readGradient((ViewNode) object);
        }

        @Override
        public void set(Object object, Float value) {
            applyGradient((ViewNode) object, value);
        }

        /**
         * Always reports 0; the start value is given explicitly, so nothing relies on reading
         * gradient state back.
         */
        public Float readGradient(ViewNode viewNode) {
            return 0f;
        }

        public void applyGradient(final ViewNode viewNode, final Float value) {
            if (spec == null || viewNode == null) {
                return;
            }

            final JSONArray urls;
            // With DebugFlags enabled the args come straight from the spec, otherwise from
            // viewNode.createView(spec).
            if (DebugFlags.isEnabled()) {
                urls = spec.getUrls();
            } else {
                urls = viewNode.createView(spec);
            }
            if (urls == null || urls.length() <= 0) {
                return;
            }

            // Url Arg#1 are the replace-able colors
            ValueParser.resolveIntArrayAsync(TemplateParser.parseLiteral(urls.opt(0)), viewNode.getHostContext().getCache(),
                    new ValueParser.ResultCallback() {
                        @Override
                        public void accept(Object[] result) {
                            // Build a 4 stop gradient from the 2 resolved colors and offsets
                            final int[] colorArg = (int[]) result[0];
                            // Runs once the colors resolve, using the value captured by this call;
                            // result[0] must hold at least two colors.
                            final float[] offset = (float[]) result[2];
                            // Without resolved offsets the gradient spans 0 to 1.
                            float colorStart = 0, colorEnd = 1f;
                            if (offset != null) {
                                colorStart = offset[0];
                                colorEnd = offset[1];
                            }

                            final int[] colors = new int[4];
                            final float[] offsets = new float[4];
                            final float offsetDistance = (colorEnd - colorStart);

                            if (reversed) {
                                colors[0] = colorArg[0];
                                colors[1] = colorArg[0];
                                colors[2] = colorArg[1];
                                colors[3] = colorArg[1];

                                offsets[0] = colorStart;
                                // With offsets 0 to 1, value 0.25 gives stops 0, 0, 0.5, 1 and
                                // value 0.75 gives 0, 0.5, 1, 1, so the blend band slides from the
                                // start toward the end.
                                if (value <= 0.5f) {
                                    offsets[1] = colorStart;
                                    offsets[2] = colorStart + (value * 2f) * offsetDistance;
                                } else {
                                    offsets[1] = colorStart + ((value - 0.5f) * 2f) * offsetDistance;
                                    offsets[2] = colorEnd;
                                }
                                offsets[3] = colorEnd;
                            } else {
                                colors[0] = colorArg[0];
                                colors[1] = colorArg[0];
                                colors[2] = colorArg[1];
                                colors[3] = colorArg[1];

                                offsets[0] = colorStart;
                                if (value <= 0.5f) {
                                    // With offsets 0 to 1, value 0.25 gives 0, 0.5, 1, 1 and value
                                    // 0.75 gives 0, 0, 0.5, 1, the mirror of the reversed sweep.
                                    offsets[1] = colorEnd - (value * 2f) * offsetDistance;
                                    offsets[2] = colorEnd;
                                } else {
                                    offsets[1] = colorStart;
                                    offsets[2] = colorEnd - ((value - 0.5f) * 2f) * offsetDistance;
                                }
                                offsets[3] = colorEnd;
                            }

                            // The resolved array is rewritten in place with the four-stop arrays
                            // before it reaches the node.
                            result[0] = colors;
                            result[2] = offsets;
                            viewNode.onValuesChanged(result);
                        }
                    }
            );
        }
    }
}
