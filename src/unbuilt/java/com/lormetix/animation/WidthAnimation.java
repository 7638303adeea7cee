/*
 * Animates a ViewNode's width from the two entries of the ad unit's urls array. createHolder pairs
 * the start and end values. Absolute values animate pixels through widthProperty, while
 * axis-relative values animate a fraction of the parent's width or height through a new
 * WidthProperty. Each animated value is truncated to an int and applied through applyLayoutMode.
 */
package com.lormetix.animation;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.ViewParent;

import com.lormetix.adn.json.DimensionValue;
import com.lormetix.adn.json.TemplateParser;
import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdUnit;

import org.json.JSONArray;

public class WidthAnimation extends Animations.AnimationBase {
    /**
     * get reads the view's laid-out width, or 0 with no view. set drops null values and truncates
     * the rest to an int.
     */
    public final Property<ViewNode, Float> widthProperty = new Property<ViewNode, Float>(Float.class, "width") {
        @Override
        public Float get(ViewNode viewNode) {
            View view = viewNode.getView();
            if (view == null) {
                return Float.valueOf(0.0f);
            }
            return Float.valueOf((float) view.getWidth());
        }

        @Override
        public void set(ViewNode viewNode, Float f) {
            if (f != null) {
                viewNode.applyLayoutMode(f.intValue());
            }
        }
    };

    private PropertyValuesHolder createHolder(JSONArray jSONArray) {
        DimensionValue dimensionValue = TemplateParser.parseLiteral(jSONArray.opt(0)).toDimension();
        DimensionValue dimensionValue2 = TemplateParser.parseLiteral(jSONArray.opt(1)).toDimension();
        // Only isAxisRelative marks an end as relative here, and its isScreenRelative flag picks
        // the parent dimension.
        Boolean valueOf = dimensionValue.isAxisRelative() ? Boolean.valueOf(dimensionValue.isScreenRelative()) : null;
        Boolean valueOf2 = dimensionValue2.isAxisRelative() ? Boolean.valueOf(dimensionValue2.isScreenRelative()) : null;
        if (valueOf == null && valueOf2 == null) {
            return PropertyValuesHolder.ofFloat(this.widthProperty, new float[]{dimensionValue.toDefaultPixels(), dimensionValue2.toDefaultPixels()});
        }
        // An absolute end may mix with a relative one only when it is zero. For example, start 0
        // and a relative end of 100 animate fractions 0 to 1.
        if (valueOf == null) {
            if (dimensionValue.getAmount() != 0.0f) {
                return null;
            }
            valueOf = valueOf2;
        } else if (valueOf2 == null) {
            if (dimensionValue2.getAmount() != 0.0f) {
                return null;
            }
        } else if (valueOf != valueOf2) {
            return null;
        }
        return PropertyValuesHolder.ofFloat(new WidthProperty(valueOf.booleanValue()), (float[]) new float[]{dimensionValue.getAmount() / 100.0f, dimensionValue2.getAmount() / 100.0f});
    }

    @Override
    public PropertyValuesHolder[] createHolders(AdUnit adUnit) {
        JSONArray urls = adUnit.urls;
        // Exactly two entries are required, and any other length produces no animation.
        if (urls.length() != 2) {
            return null;
        }
        PropertyValuesHolder holder = createHolder(urls);
        if (holder == null) {
            return null;
        }
        return new PropertyValuesHolder[]{holder};
    }

    public WidthAnimation() {
    }

    public static final class WidthProperty extends Property<ViewNode, Float> {
        /**
         * Parent size, cached on the first set after the parent is laid out and then reused even
         * if the parent resizes.
         */
        public int cachedSize;
        public final boolean useWidth;

        public WidthProperty(boolean z) {
            super(Float.class, "widthP");
            this.useWidth = z;
        }

        @Override
        public Float get(ViewNode viewNode) {
            return null;
        }

        @Override
        public void set(ViewNode viewNode, Float f) {
            // the parent's size is resolved lazily, once it has been laid out
            if (this.cachedSize <= 0) {
                View view = viewNode.getView();
                if (view == null) {
                    return;
                }
                ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return;
                }
                view = (View) parent;
                this.cachedSize = this.useWidth ? view.getWidth() : view.getHeight();
                if (this.cachedSize <= 0) {
                    return;
                }
            }
            // For example, a fraction of 0.25 with a 300 px parent gives 75; any fractional pixels
            // are cut off by intValue.
            viewNode.applyLayoutMode(Float.valueOf(f.floatValue() * ((float) this.cachedSize)).intValue());
        }
    }
}
