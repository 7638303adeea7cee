/*
 * Builds translation animations for a ViewNode from the ad unit's urls array. Entries 0 and 1 hold
 * the X start and end, and entries 2 and 3 hold an optional Y pair. createHolders asks
 * createHolder for each axis. A pair in absolute units animates pixels through
 * translationXProperty or translationYProperty. A relative pair animates a fraction of the
 * parent's size through a new TranslationProperty. An axis whose two ends cannot share one unit is
 * dropped.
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

public class AmazonLoader extends Animations.AnimationBase {
    /**
     * Pixel translation on X: get yields 0 when the node has no view, and set passes null for Y so
     * only X changes.
     */
    public final Property<ViewNode, Float> translationXProperty = new Property<ViewNode, Float>(Float.class, "translationX") {
        @Override
        public Float get(ViewNode viewNode) {
            View view = viewNode.getView();
            if (view == null) {
                return Float.valueOf(0.0f);
            }
            return Float.valueOf(view.getTranslationX());
        }

        @Override
        public void set(ViewNode viewNode, Float f) {
            viewNode.setTranslation(f, null);
        }
    };
    public final Property<ViewNode, Float> translationYProperty = new Property<ViewNode, Float>(Float.class, "translationY") {
        @Override
        public Float get(ViewNode viewNode) {
            View view = viewNode.getView();
            if (view == null) {
                return Float.valueOf(0.0f);
            }
            return Float.valueOf(view.getTranslationY());
        }

        @Override
        public void set(ViewNode viewNode, Float f) {
            viewNode.setTranslation(null, f);
        }
    };

    /**
     * When z is true this reads entries 0 and 1, and when it is false it reads entries 2 and 3.
     * Null means the pair is absent or its ends are unusable together.
     */
    public final PropertyValuesHolder createHolder(boolean z, JSONArray jSONArray) {
        int index;
        if (z) {
            index = 0;
        } else {
            index = 2;
        }
        if (jSONArray.length() <= index) {
            return null;
        }
        DimensionValue dimensionValue = TemplateParser.parseLiteral(jSONArray.opt(index)).toDimension();
        DimensionValue dimensionValue2 = TemplateParser.parseLiteral(jSONArray.opt(index + 1)).toDimension();
        // A relative end keeps its isScreenRelative flag, which later picks the parent's width or
        // height as the scale. An absolute end stays null.
        Boolean valueOf = (dimensionValue.isAxisRelative() || dimensionValue.isParentRelative()) ? Boolean.valueOf(dimensionValue.isScreenRelative()) : null;
        Boolean valueOf2 = (dimensionValue2.isAxisRelative() || dimensionValue2.isParentRelative()) ? Boolean.valueOf(dimensionValue2.isScreenRelative()) : null;
        if (valueOf == null && valueOf2 == null) {
            Property<ViewNode, Float> property = z ? this.translationXProperty : this.translationYProperty;
            return PropertyValuesHolder.ofFloat(property, new float[]{dimensionValue.toDefaultPixels(), dimensionValue2.toDefaultPixels()});
        }
        // Mixing units works only if the absolute end is zero, since zero means the same in any
        // unit. For example, start 0 and a relative end of 50 yield fractions 0 and 0.5.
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
        // Percent amounts become fractions here, so 50 becomes 0.5.
        return PropertyValuesHolder.ofFloat(new TranslationProperty(z, valueOf.booleanValue()), (float[]) new float[]{dimensionValue.getAmount() / 100.0f, dimensionValue2.getAmount() / 100.0f});
    }

    @Override
    public PropertyValuesHolder[] createHolders(AdUnit adUnit) {
        JSONArray urls = adUnit.urls;
        if (urls.length() < 2) {
            return null;
        }
        PropertyValuesHolder holderX = createHolder(true, urls);
        PropertyValuesHolder holderY = createHolder(false, urls);
        // Only the axes that produced a holder are returned, X first, and the result is null when
        // neither did.
        if (holderX == null && holderY == null) {
            return null;
        }
        if (holderX != null && holderY != null) {
            return new PropertyValuesHolder[]{holderX, holderY};
        }
        if (holderX != null) {
            return new PropertyValuesHolder[]{holderX};
        }
        return new PropertyValuesHolder[]{holderY};
    }

    public AmazonLoader() {
    }

    public static final class TranslationProperty extends Property<ViewNode, Float> {
        /**
         * Parent size in pixels, zero until resolved. Once it is positive it is reused and not
         * re-read if the parent resizes.
         */
        public int cachedSize;
        public final boolean horizontal;
        public final boolean useWidth;

        public TranslationProperty(boolean z, boolean z2) {
            super(Float.class, "translation");
            this.horizontal = z;
            this.useWidth = z2;
        }

        /**
         * Returns null, so this property can only be driven by holders with explicit start and end
         * values, which createHolder always builds.
         */
        @Override
        public Float get(ViewNode viewNode) {
            return null;
        }

        @Override
        public void set(ViewNode viewNode, Float f) {
            View view;
            // the parent's size is resolved lazily, once it has been laid out
            if (this.cachedSize <= 0) {
                view = viewNode.getView();
                if (view == null) {
                    return;
                }
                ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return;
                }
                view = (View) parent;
                this.cachedSize = this.useWidth ? view.getWidth() : view.getHeight();
                // A parent that is not yet laid out reports zero, so this frame is skipped and the
                // lookup is retried on the next call.
                if (this.cachedSize <= 0) {
                    return;
                }
            }
            // For example, 0.5 with a 400 px parent gives 200 px, applied to one axis while the
            // other is passed as null.
            Float translation = Float.valueOf(f.floatValue() * ((float) this.cachedSize));
            if (this.horizontal) {
                viewNode.setTranslation(translation, null);
            } else {
                viewNode.setTranslation(null, translation);
            }
        }
    }
}
