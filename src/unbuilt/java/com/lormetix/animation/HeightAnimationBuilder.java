/*
 * Builds height animations from two spec args, each a pixel dimension or a percentage of the
 * parent. A pair of pixel values drives heightProperty directly; any relative value routes through
 * a ParentRelativeProperty that measures the parent on first use and turns each fraction into
 * pixels. Both properties write an int pixel height through ViewNode.applyLayoutFlag, and unit
 * pairs that cannot share one scale produce no holder.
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

/**
 * <b>Height Animation Builder</b>
 *
 * <p>Animates the height of a view in pixels or relative to its parent.
 *
 * <p>Animator configuration:
 * <li> Requires 2 args: start and end heights
 */
public class HeightAnimationBuilder extends AnimationCore.AnimationBase {

    /**
     * Reads the view's measured height, or 0 without a view, and writes by truncating the value to
     * int; a null value is ignored.
     */
    public final Property<Object, Float> heightProperty = new Property<Object, Float>(Float.class, "height") {
        // Returns the view's current height in pixels
        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 0f : view.getHeight() * 1f;
        }

        public void set(final ViewNode viewNode, final Float value) {
            if (value == null) {
                return;
            }
            viewNode.applyLayoutFlag(value.intValue());
        }

        @Override
        public Float get(Object object) {
            return get((ViewNode) object);
        }

        @Override
        public void set(Object object, Float value) {
            set((ViewNode) object, value);
        }
    };

    @Override
    public PropertyValuesHolder[] createHolders(AdUnit spec) {
        final JSONArray urls = spec.urls;
        // Exactly two args are accepted; a failed holder build also yields null, so build() then
        // returns no core.
        if (urls.length() != 2) {
            return null;
        }

        final PropertyValuesHolder heightHolder = createHolder(urls);
        if (heightHolder == null) {
            return null;
        }
        return new PropertyValuesHolder[]{heightHolder};
    }

    public final PropertyValuesHolder createHolder(JSONArray urls) {
        final DimensionValue start = TemplateParser.parseLiteral(urls.opt(0)).toDimension();
        final DimensionValue end = TemplateParser.parseLiteral(urls.opt(1)).toDimension();

        // Each flag stays null for a pixel value and otherwise holds isScreenRelative(), which
        // later picks the parent axis to measure.
        Boolean startHorizontal = null;
        if (start.isAxisRelative()) {
            startHorizontal = start.isScreenRelative();
        }
        Boolean endHorizontal = null;
        if (end.isAxisRelative()) {
            endHorizontal = end.isScreenRelative();
        }

        // Two pixel values animate heightProperty directly in default pixels.
        if (startHorizontal == null && endHorizontal == null) {
            // Simple pixel animation
            return PropertyValuesHolder.ofFloat(heightProperty,
                    start.toDefaultPixels(),
                    end.toDefaultPixels()
            );
        }

        final boolean horizontalParent;
        if (startHorizontal == null) {
            // Units mix only when the pixel side is 0: start 0px with end 50% animates 0 to 0.5 of
            // the parent, while start 10px with end 50% gives null.
            if (start.getAmount() != 0) {
                // A pixel value can only be mixed with a relative one at 0
                return null;
            }
            horizontalParent = endHorizontal;
        } else if (endHorizontal == null) {
            if (end.getAmount() != 0) {
                // A pixel value can only be mixed with a relative one at 0
                return null;
            }
            horizontalParent = startHorizontal;
        } else {
            // Cannot animate between different values units
            if (startHorizontal.booleanValue() != endHorizontal.booleanValue()) {
                return null;
            }
            horizontalParent = startHorizontal;
        }

        // Percent amounts become fractions, so 25 animates as 0.25.
        return PropertyValuesHolder.ofFloat(
                new ParentRelativeProperty(horizontalParent),
                start.getAmount() / 100f,
                end.getAmount() / 100f
        );
    }

    public static final class ParentRelativeProperty extends Property<Object, Float> {
        // Size of parent in pixels, width when horizontal, else height
        public int parentSize;
        public final boolean horizontal;

        public ParentRelativeProperty(boolean horizontal) {
            super(Float.class, "heightP");
            this.horizontal = horizontal;
        }

        // Reading percentages is not supported
        public Float get(ViewNode object) {
            return null;
        }

        @Override
        public void set(Object object, Float value) {
            set((ViewNode) object, value);
        }

        @Override
        public Float get(Object object) {
            return get((ViewNode) object);
        }

        public void set(ViewNode object, Float percentage) {
            // While the size is unknown it is read from the parent; a missing view, a parent that
            // is not a View or an unmeasured parent skips this frame, and the next frame tries
            // again.
            if (parentSize <= 0) {
                // Unknown parent dimension
                final View view = object.getView();
                if (view == null) {
                    return;
                }

                final ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    return;
                }
                final View parentView = (View) parent;
                parentSize = horizontal ? parentView.getWidth() : parentView.getHeight();
                if (parentSize <= 0) {
                    return;
                }
            }
            // Percentage 0.5 with parentSize 800 applies 400 pixels, truncated to int.
            object.applyLayoutFlag((Float.valueOf(percentage * parentSize)).intValue());
        }
    }
}
