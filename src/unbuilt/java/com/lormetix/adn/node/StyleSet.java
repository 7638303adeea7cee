/*
 * Holds four dimension specs set by keys "9" to "12" and resolves them to pixels against the last
 * bounds given.
 */
package com.lormetix.adn.node;

import com.lormetix.adn.json.DimensionValue;
import com.lormetix.adn.json.TemplateNode;

public class StyleSet {

    /**
     * Becomes true once any set spec is axis- or parent-relative; only reset clears dirty, and
     * nothing here clears changed.
     */
    public boolean changed;
    public boolean dirty;

    public DimensionValue firstSpec;
    public DimensionValue secondSpec;
    public DimensionValue thirdSpec;
    public DimensionValue fourthSpec;

    /**
     * Zero insets until applyBounds supplies real ones.
     */
    public EdgeInsets bounds = new EdgeInsets(0x0, 0x0, 0x0, 0x0);

    /**
     * Stores the given insets by reference for later resolve calls and reports whether any spec
     * depends on them.
     */
    public final boolean applyBounds(EdgeInsets parentBounds) {
        this.bounds = parentBounds;
        return  changed;
    }

    /**
     * An unset spec resolves to 0.
     */
    public int resolveFourth() {

        return fourthSpec == null ? 0x0 : fourthSpec.toPixelsIn(bounds);
    }

    public int resolveFirst() {

        return firstSpec == null ? 0x0 : firstSpec.toPixelsIn(bounds);
    }

    public int resolveSecond() {

        return secondSpec == null ? 0x0 : secondSpec.toPixelsIn(bounds);
    }

    public int resolveThird() {

        return thirdSpec == null ? 0x0 : thirdSpec.toPixelsIn(bounds);
    }

    public boolean isDirty() {

        return dirty;
    }

    /**
     * Returns false and leaves dirty unchanged for unknown keys; each known key replaces its spec
     * and marks the set dirty.
     */
    public boolean setProperty(String key, TemplateNode container) {

        switch (key) {
            case "9":
                firstSpec = container.asDimension();
                changed = changed || firstSpec.isAxisRelative() || firstSpec.isParentRelative();
                break;

            case "10":
                secondSpec = container.asDimension();
                changed = changed || secondSpec.isAxisRelative() || secondSpec.isParentRelative();
                break;

            case "11":
                thirdSpec = container.asDimension();
                changed = changed || thirdSpec.isAxisRelative() || thirdSpec.isParentRelative();
                break;

            case "12":
                fourthSpec = container.asDimension();
                changed = changed || fourthSpec.isAxisRelative() || fourthSpec.isParentRelative();
                break;

            default:
                return false;
        }

        dirty = true;
        return true;
    }

    public void reset() {

        dirty = false;
    }
}
