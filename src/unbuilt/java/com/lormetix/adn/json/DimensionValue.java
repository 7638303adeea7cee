/*
 * Parses a size such as 16, "16" or "50e" into an amount plus an optional unit letter, and
 * converts it to whole pixels. The unit picks the reference: e and f take a percentage of a given
 * width or height, g and h a percentage of an EdgeInsets' right or bottom, b and c a percentage of
 * the screen width or height, d the raw amount, and no unit a dp conversion. Screen and dp results
 * are cached per instance, and a zero amount short-circuits to 0 pixels.
 */
package com.lormetix.adn.json;

import com.lormetix.adn.node.EdgeInsets;
import com.lormetix.adn.util.ConversionUtil;

public class DimensionValue {
    public final float amount;
    /**
     * Lazily filled pixel results: cachedDefault holds the portrait screen-relative value or the
     * dp value, and cachedAlt the landscape screen-relative value. Since the unit is final, one
     * instance only ever uses one of those meanings.
     */
    public Integer cachedDefault;
    public final char unit;
    public Integer cachedAlt;

    // A string may end in a unit letter 'a'..'h'; numbers and other strings carry no unit
    public DimensionValue(Object value) {
        char c;
        // Numbers carry no unit.
        if (value instanceof Number) {
            this.amount = ((Number) value).floatValue();
            this.unit = (char) 0;
            return;
        }

        if (!(value instanceof String)) {
            this.amount = 0.0f;
            this.unit = (char)0;
            return;
        }

        String text = (String) value;
        int length = text.length();
        // An empty string holds no number, so it becomes zero.
        if (length < 1) {
            this.amount = 0.0f;
            this.unit = (char)0;
            return;
        }

        c = text.charAt(length - 1);
        float parsed = 0.0f;
        // Example: "12" ends in '2', outside the letter range, so the whole text is parsed and
        // amount is 12; text such as "xyz" fails the parse and amount becomes 0.
        if (c < 'a' || c > 'h') {
            try {
                parsed = Float.parseFloat(text);
            } catch (Exception e) {
                parsed = 0.0f;
            }
            this.amount = parsed;
            this.unit = (char) 0;
            return;
        }

        // Example: "12.5e" gives unit 'e' and amount 12.5; if the text before the letter does not
        // parse, as in "xe", the unit is kept but amount becomes 0.
        this.unit = c;
        try {
            parsed = Float.parseFloat(text.substring(0, length - 1));
        } catch (Exception e2) {
            parsed = 0.0f;
        }
        this.amount = parsed;
    }

    /**
     * Width and height serve only the e and f units; every other unit ignores them and goes
     * through toDefaultPixels.
     */
    public int toPixels(int width, int height) {
        if (this.amount == 0.0f) {
            return 0;
        }
        if (this.unit == 'e') {
            return percentOf(width);
        }
        if (this.unit == 'f') {
            return percentOf(height);
        }
        return toDefaultPixels();
    }

    public float getAmount() {
        return this.amount;
    }

    public boolean isAxisRelative() {
        return this.unit == 'f' || this.unit == 'e';
    }

    public boolean isParentRelative() {
        return this.unit == 'g' || this.unit == 'h';
    }

    /**
     * Units b and c depend on orientation, so portrait and landscape results go into separate
     * caches, and a cached value is returned even if the screen size later changes within that
     * orientation. Unit d truncates the amount, e and f return 0 because they need a reference
     * size, and every other unit, including none, is converted from dp to pixels.
     */
    public int toDefaultPixels() {
        if (this.amount == 0.0f) {
            return 0;
        }

        switch (this.unit) {
            case 'b':
                if (ConversionUtil.isPortrait()) {
                    if (this.cachedDefault == null) {
                        this.cachedDefault = percentOf(ConversionUtil.getScreenWidth());
                    }
                    return this.cachedDefault;
                } else {
                    if (this.cachedAlt == null) {
                        this.cachedAlt = percentOf(ConversionUtil.getScreenWidth());
                    }
                    return this.cachedAlt;
                }
            case 'c':
                if (ConversionUtil.isPortrait()) {
                    if (this.cachedDefault == null) {
                        this.cachedDefault = percentOf(ConversionUtil.getScreenHeight());
                    }
                    return this.cachedDefault;
                } else {
                    if (this.cachedAlt == null) {
                        this.cachedAlt = percentOf(ConversionUtil.getScreenHeight());
                    }
                    return this.cachedAlt;
                }
            case 'd':
                return (int) this.amount;
            case 'e':
            case 'f':
                return 0;
            default:
                if (this.cachedDefault == null) {
                    this.cachedDefault = ConversionUtil.dpToPx(this.amount);
                }
                return this.cachedDefault;
        }
    }

    /**
     * The EdgeInsets values serve as reference sizes: right for g, bottom for h, and left and top
     * as the width and height passed on for e and f. The container must not be null when the
     * amount is non-zero.
     */
    public int toPixelsIn(EdgeInsets container) {
        if (this.amount == 0.0f) {
            return 0;
        }
        if (this.unit == 'g') {
            return percentOf(container.getRight());
        }
        if (this.unit == 'h') {
            return percentOf(container.getBottom());
        }
        return toPixels(container.getLeft(), container.getTop());
    }

    public boolean isScreenRelative() {
        return this.unit == 'e' || this.unit == 'b';
    }

    /**
     * Rounds to nearest by adding 0.5 before truncation: base 360 at amount 12.5 gives 45.0, plus
     * 0.5, so 45; a base of 0 short-circuits to 0.
     */
    public final int percentOf(int baseSize) {
        if (baseSize == 0) {
            return 0;
        }
        return (int) (((((float) baseSize) * this.amount) / 100.0f) + 0.5d);
    }
}
