/*
 * Turns evaluated template values into Android drawing and layout values: colors, gravity masks,
 * pixel sizes, ranges, paddings and gradient settings. Most parsers call evaluate on the node,
 * branch on whether it returned a JSONArray, and return null for shapes they do not accept. Colors
 * pass through a static cache shared by resolveColor and getColor. resolveIntArrayAsync resolves
 * one color per entry through IntCallback and, once every index has reported, passes the array to
 * emitResult, which fills the ResultCallback.
 */
package com.lormetix.adn.json;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;

import com.lormetix.adn.color.ColorResolver;
import com.lormetix.adn.loader.ImageLoader;
import com.lormetix.adn.node.EdgeInsets;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ValueParser {

    // gravity flag for each bit of a packed value, lowest bit first
    public static final int[] bitValues = new int[]{Gravity.TOP, Gravity.BOTTOM, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_VERTICAL, Gravity.CENTER_HORIZONTAL};
    public static final int bitCount = bitValues.length;

    /**
     * Shared by resolveColor and getColor; resolveColor stores only hex results, not ones from
     * ColorResolver.
     */
    public static final Map<CharSequence, Integer> colorCache = new HashMap<>();


    /**
     * Empty text gives 0, a cached expression gives its cached value, and a '#' expression gives
     * its parsed value; other text goes to ColorResolver when styleApplier is non-null, else 0.
     */
    public static void resolveColor(TemplateNode portion, ImageLoader styleApplier, IntCallback intCallback) {
        String colorExpr = portion.toString();

        if (TextUtils.isEmpty(colorExpr)) {
            intCallback.accept(0);
            return;
        }

        Integer color = colorCache.get(colorExpr);
        if (color != null) {
            intCallback.accept(color);
            return;
        }

        boolean isHexColor = '#'==colorExpr.charAt(0);
        if (isHexColor) {
            try {
                color = Color.parseColor(colorExpr);
            } catch (Exception ex) {
                ex.getMessage();
                // A hex string that parseColor rejects gives 0 and is not cached, so the same text
                // is parsed again next time.
                intCallback.accept(0);
                return;
            }
            colorCache.put(colorExpr, color);
            intCallback.accept(color);

        } else if (styleApplier != null) {
            ColorResolver.resolve(styleApplier, colorExpr, new ColorResolver.ColorCallback() {
                @Override
                public void onResolved(int color) {
                    intCallback.accept(color);
                }
            });

        } else {
            intCallback.accept(0);
        }
    }


    /**
     * Synchronous variant: empty text gives 0, otherwise parseColor's result is cached, so an
     * unparseable string makes parseColor throw out of this method.
     */
    public static int getColor(TemplateNode value) {
        String colorExpr = value.toString();
        Integer color = null;

        if (!TextUtils.isEmpty(colorExpr)) {
            if (colorCache.size() > 0) {
                Integer colorCached = colorCache.get(colorExpr);
                if (colorCached == null) {
                    color = Color.parseColor(colorExpr);
                    colorCache.put(colorExpr, color);
                } else {
                    color = colorCached;
                }
            } else {
                color = Color.parseColor(colorExpr);
                colorCache.put(colorExpr, color);
            }
        }

        return color == null ? 0 : color;
    }


    /**
     * ORs the bitValues flag of each set bit, lowest first; e.g. 5 (binary 101) gives Gravity.TOP
     * | Gravity.LEFT. Zero or negative values give 0, and bits above the sixth are ignored.
     */
    public static int toFlagMask(TemplateNode value) {

        int accumulate = 0;
        int num = value.asInt();
        int i = 0;
        while (num > 0 && i < bitCount) {
            if ((num & 1) > 0) {
                accumulate |= bitValues[i];
            }
            num = num >> 1;
            ++i;
        }
        return accumulate;
    }

    /**
     * Needs start >= 0, end > 0 and end >= start in the first two items: [2, 5] gives {2, 5},
     * while [5, 2], [0, 0] or a non-array give null. Non-numeric items read as 0 and items past
     * the second are ignored.
     */
    public static int[] parseIntRange(TemplateNode container) {

        Object object = container.evaluate();

        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            if (array.length() >= 2) {
                int start = array.optInt(0);
                int end = array.optInt(1);
                if (start>=0 && end>0 && end>=start)
                    return new int[]{start, end};
            }
        }
        return null;
    }

    /**
     * A missing or non-numeric item defaults to 1, so [2] gives (2, 1); an empty array gives null,
     * and a non-array is read as one float used for both parts.
     */
    public static Pair<Float, Float> parseFloatPair(TemplateNode container) {

        Object object = container.evaluate();

        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;

            if (array.length() == 0)
                return null;
            else
                return new Pair<>((float) array.optDouble(0, 1), (float) array.optDouble(1, 1));

        } else {
            float scale = container.asFloat(new JSONObject[0]);
            return new Pair<>(scale, scale);
        }
    }

    /**
     * Same shape rules as parseFloatPair, but each part is a dimension converted with
     * toDefaultPixels.
     */
    public static Pair<Float, Float> parseFloatPairOrScale(TemplateNode container) {

        Object object = container.evaluate();

        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;

            if (array.length() == 0)
                return null;
            else
                return new Pair<>((float) TemplateParser.parseLiteral(array.opt(0)).asDimension().toDefaultPixels(),
                        (float) TemplateParser.parseLiteral(array.opt(1)).asDimension().toDefaultPixels());

        } else {
            float scale = (float) container.asDimension().toDefaultPixels();
            return new Pair<>(scale, scale);
        }
    }

    /**
     * Needs exactly four items: three pixel sizes relative to padding, the third cut to 80% and
     * truncated (10 px becomes 8), then a getColor color, which throws on unparseable text.
     */
    public static int[] parseBorderWidths(TemplateNode container, EdgeInsets padding) {

        Object object = container.evaluate();
        int[] ret = new int[0x4];

        if (object instanceof JSONArray) {
            JSONArray array = (JSONArray) object;
            if (array.length() != 0x4)
                return null;
            else {
                for (int i = 0x0; i < 0x3; i++) {
                    ret[i] = TemplateParser.parseLiteral(array.opt(i))
                            .asDimension().toPixelsIn(padding);
                }
                ret[0x2] = (int) (ret[0x2] * 0.8);

                ret[0x3] = getColor(TemplateParser.parseLiteral(array.opt(0x3)));
            }
        } else
            return null;

        return ret;
    }

    /**
     * Fewer than three items or a non-array gives null; extra items are ignored.
     */
    public static int[] parseIntTriple(TemplateNode container) {

        int[] result = new int[0x3];
        Object array = container.evaluate();

        if (array instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) array;

            if (jsonArray.length() < 0x3) {
                return null;
            } else {
                for (int i = 0x0; i < 0x3; i++) {

                    result[i] = TemplateParser.parseLiteral(jsonArray.opt(i)).asInt(new JSONObject[0]);
                }
            }
        } else {

            return null;
        }
        return result;
    }

    /**
     * Receives one resolved int, such as a color.
     */
    public interface IntCallback {

        void accept(int n);
    }


    /**
     * Receives emitResult's array, or null when the input is rejected.
     */
    public interface ResultCallback {

        void accept(Object[] gradientConfig);
    }

    /**
     * Accepts a JSONArray or a string holding one, shaped [colors, orientation, positions,
     * gradientPosition]; fewer than two outer items, fewer than two colors, or a missing color
     * item reports null.
     */
    public static void resolveIntArrayAsync(final TemplateNode arrayNode, final ImageLoader colors,
                                            final ResultCallback callback) {
        Object object = arrayNode.evaluate();

        if (object instanceof String) {
            try {
                object = new JSONArray(object.toString());
            } catch (Throwable ignored) {
            }
        }

        if (!(object instanceof JSONArray)) {
            callback.accept(null);
            return;
        }

        final JSONArray jsonArray = (JSONArray) object;

        if (jsonArray.length() < 2) {
            callback.accept(null);
            return;
        }

        final JSONArray colorsStartEnd = jsonArray.optJSONArray(0);
        if (colorsStartEnd == null || colorsStartEnd.length() < 2) {
            callback.accept(null);
            return;
        }

        final int count = colorsStartEnd.length();
        final SparseIntArray values = new SparseIntArray(count);

        for (int i = 0; i < count; i++) {
            Object objEl = colorsStartEnd.opt(i);
            if (objEl == null) {
                callback.accept(null);
                return;
            }

            final int index = i;
            resolveColor(TemplateParser.parseLiteral(objEl), colors, new ValueParser.IntCallback() {
                @Override
                public void accept(int value) {
                    // Keys 0 to count-1 are kept sorted, so once size reaches count, valueAt
                    // returns colors in input order whatever order the callbacks arrive in.
                    values.put(index, value);

                    if (values.size() == count) {
                        int[] colorsValues = new int[count];

                        for (int z = 0; z < count; z++) {
                            colorsValues[z] = values.valueAt(z);
                        }

                        emitResult(jsonArray, colorsValues, count, callback);
                    }
                }
            });
        }
    }


    /**
     * Orientation is item 1 via optInt, 0 if absent. Positions are kept only when item 2 has as
     * many entries as there are colors: 3 colors with 3 stops keep them, 3 colors with 2 stops
     * give null. Item 3 is copied when it is an array.
     */
    public static void emitResult(JSONArray data, int[] colors, int colorsCount, ResultCallback result) {
        int gradientOrientation = data.optInt(1);

        JSONArray positionsJson = data.optJSONArray(2);

        int positionsCount = positionsJson == null ? 0 : positionsJson.length();

        int useHardStops;
        if (positionsCount == 0 || positionsCount != colorsCount) {
            useHardStops = 0;
        } else {
            useHardStops = 1;
        }

        float[] positions = null;

        if (useHardStops == 1) {
            positions = new float[positionsCount];
        }

        if (positions != null) {
            for (int i = 0; i < positionsCount; i++) {
                positions[i] = (float) positionsJson.optDouble(i);
            }
        }

        JSONArray gradientPositionArray = data.optJSONArray(3);

        float[] gradientPosition = null;

        if (gradientPositionArray != null) {
            int length = gradientPositionArray.length();
            if (length >= 0) {
                gradientPosition = new float[length];
                for (int i = 0; i < length; i++) {
                    gradientPosition[i] = (float) gradientPositionArray.optDouble(i);
                }
            }
        }

        result.accept(new Object[]{colors, gradientOrientation, positions, gradientPosition});
    }


    // null means - no Paddings
    public static int[] parsePaddings(TemplateNode container, EdgeInsets parentPadding) {
        // Each of up to four array items fills its slot only when positive, and a positive scalar
        // fills all four; e.g. [0, 8], with 8 resolving to 8 px, gives {0, 8, 0, 0}, while [0, 0]
        // gives null.
        int[] paddings = new int[4];
        boolean result = false;
        if (container.evaluate() instanceof JSONArray) {
            JSONArray array = (JSONArray) container.evaluate();
            final int length = Math.min(4, array.length());
            for (int i = 0; i < length; i++) {
                int px = TemplateParser.parseLiteral(array.opt(i))
                        .asDimension().toPixelsIn(parentPadding);
                if (px > 0) {
                    result = true;
                    paddings[i] = px;
                }
            }
        } else {
            int p = container.asDimension().toPixelsIn(parentPadding);
            if (p > 0) {
                result = true;
                paddings[3] = p;
                paddings[2] = p;
                paddings[1] = p;
                paddings[0] = p;
            }
        }
        return result ? paddings : null;
    }

}
