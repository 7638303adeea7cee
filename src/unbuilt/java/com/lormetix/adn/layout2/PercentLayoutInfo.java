/*
 * Holds a view's size, margins and padding as DimensionValue objects parsed from numeric attribute
 * ids, plus gravity and aspect ratio. Each getter converts its value to pixels only when called,
 * against whichever EdgeInsets applyBounds last stored. An unset dimension is null and reads as
 * zero. hasRelativeValue records whether any parsed dimension depends on the axis or the parent,
 * and applyBounds returns it so a caller knows that new bounds can change the results. Each
 * accepted attribute raises the dirty flag until markClean.
 */
package com.lormetix.adn.layout2;

import com.lormetix.adn.json.DimensionValue;
import com.lormetix.adn.json.TemplateNode;
import com.lormetix.adn.json.ValueParser;
import com.lormetix.adn.node.EdgeInsets;

import org.json.JSONObject;

public class PercentLayoutInfo implements LayoutInfo {
    public DimensionValue width;
    public DimensionValue height;
    public DimensionValue leftMargin;
    public DimensionValue rightMargin;
    public DimensionValue topMargin;
    public DimensionValue bottomMargin;
    public DimensionValue paddingBottom;
    public DimensionValue paddingRight;
    public DimensionValue paddingTop;
    public DimensionValue paddingLeft;
    /**
     * Stays -1 until id 13 is parsed, then holds the flag mask ValueParser builds from the value.
     */
    public int gravity = -1;

    public float aspectRatio;

    public EdgeInsets bounds = new EdgeInsets(0, 0, 0, 0);

    /**
     * hasRelativeValue can only turn true: replacing a relative width with an absolute one leaves
     * it set.
     */
    public boolean dirty, hasRelativeValue;

    /**
     * Because the getters resolve lazily, call this before reading margins, padding or sizes; the
     * returned flag says whether those results depend on the stored bounds.
     */
    @Override
    public final boolean applyBounds(EdgeInsets bounds) {
        this.bounds = bounds;
        return hasRelativeValue;
    }

    @Override
    public int getBoundsWidth() {
        return bounds.getTop();
    }

    @Override
    public final int getGravity() {
        return gravity;
    }

    /**
     * Recomputed from the current bounds on each call; null means the margin was never parsed and
     * yields 0.
     */
    @Override
    public final int getRightMargin() {
        return rightMargin == null ? 0 : rightMargin.toPixelsIn(bounds);
    }

    @Override
    public final int getPaddingTop() {
        return paddingTop == null ? 0 : paddingTop.toPixelsIn(bounds);
    }

    @Override
    public final int getPaddingBottom() {
        return paddingBottom == null ? 0 : paddingBottom.toPixelsIn(bounds);
    }

    @Override
    public final void markClean() {
        dirty = false;
    }

    @Override
    public final float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public final boolean isDirty() {
        return dirty;
    }

    @Override
    public final int getLayoutWidth() {
        return resolveDimension(width);
    }

    @Override
    public final int getPaddingLeft() {
        return paddingLeft == null ? 0 : paddingLeft.toPixelsIn(bounds);
    }

    @Override
    public final int getBottomMargin() {
        return bottomMargin == null ? 0 : bottomMargin.toPixelsIn(bounds);
    }

    @Override
    public final int getLeftMargin() {
        return leftMargin == null ? 0 : leftMargin.toPixelsIn(bounds);
    }

    @Override
    public int getBoundsHeight() {
        return bounds.getLeft();
    }

    @Override
    public final int getPaddingRight() {
        return paddingRight == null ? 0 : paddingRight.toPixelsIn(bounds);
    }

    @Override
    public final int getTopMargin() {
        return topMargin == null ? 0 : topMargin.toPixelsIn(bounds);
    }

    /**
     * Unlike NodeLayoutInfo, parsing only stores values and computes no layout; the result of
     * asDimension is dereferenced at once, so it must not be null.
     */
    @Override
    public boolean parseAttribute(String name, final TemplateNode value) {
        // Attribute keys are numeric ids.
        switch (name) {
            case "3": {
                width = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || width.isAxisRelative()
                        || width.isParentRelative();
                break;
            }
            case "4": {
                height = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || height.isAxisRelative()
                        || height.isParentRelative();
                break;
            }
            case "5": {
                leftMargin = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || leftMargin.isAxisRelative()
                        || leftMargin.isParentRelative();
                break;
            }
            case "6": {
                rightMargin = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || rightMargin.isAxisRelative()
                        || rightMargin.isParentRelative();
                break;
            }
            case "7": {
                topMargin = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || topMargin.isAxisRelative()
                        || topMargin.isParentRelative();
                break;
            }
            case "8": {
                bottomMargin = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || bottomMargin.isAxisRelative()
                        || bottomMargin.isParentRelative();
                break;
            }
            // The padding ids are 79 left, 77 right, 78 top and 76 bottom; the cases are written
            // in left, right, top, bottom order, not in numeric order.
            case "79": {
                paddingLeft = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || paddingLeft.isAxisRelative()
                        || paddingLeft.isParentRelative();
                break;
            }
            case "77": {
                paddingRight = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || paddingRight.isAxisRelative()
                        || paddingRight.isParentRelative();
                break;
            }
            case "78": {
                paddingTop = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || paddingTop.isAxisRelative()
                        || paddingTop.isParentRelative();
                break;
            }
            case "76": {
                paddingBottom = value.asDimension();
                hasRelativeValue = hasRelativeValue
                        || paddingBottom.isAxisRelative()
                        || paddingBottom.isParentRelative();
                break;
            }
            case "13": {
                gravity = ValueParser.toFlagMask(value);
                break;
            }
            case "46": {
                // The aspect ratio is stored as a plain float and never sets hasRelativeValue.
                aspectRatio = value.asFloat(new JSONObject[0]);
                break;
            }
            default: {
                return false;
            }
        }

        dirty = true;
        return true;
    }

    /**
     * Negative amounts act as sentinels: the amount is truncated to int, -1 and -2 are returned as
     * they are for LayoutInfoParams to map to MATCH_PARENT or WRAP_CONTENT, and any other negative
     * gives 0; for example -1.5 truncates to -1 and returns -1, while -3 returns 0.
     */
    public final int resolveDimension(DimensionValue dimension) {
        final int dimensionValue;
        // A dimension that was never parsed gives a size of 0, which LayoutInfoParams passes
        // through unchanged.
        if (dimension == null) {
            dimensionValue = 0;
        } else {
            dimensionValue = (int) dimension.getAmount();
            if (dimensionValue < 0) {
                switch (dimensionValue) {
                    case -1:
                    case -2:
                        break;
                    default: {
                        return 0;
                    }
                }
            } else {
                // The sign check uses the truncated amount, but the result is the pixel count
                // resolved in the bounds, floored at 0; an amount of 0.5 truncates to 0, counts as
                // non-negative and resolves through toPixelsIn.
                return Math.max(dimension.toPixelsIn(bounds), 0);
            }
        }

        return dimensionValue;
    }

    @Override
    public final int getLayoutHeight() {
        return resolveDimension(height);
    }
}
