/*
 * Builds scale animations for up to two axes from the spec args, read as from/to X followed by
 * from/to Y. createHolders calls createHolder once per axis, and each axis with enough args
 * becomes its own holder on a property that writes through ViewNode.setScale.
 */
package com.lormetix.animation;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdUnit;

import org.json.JSONArray;

/**
 * <b>Scale Builder</b>
 *
 * <p>Converters and Adapters:
 * <ul>
 * <li>Modifies the localized {@link ViewNode} scale X/Y properties.
 * <li>No state tracking. Cell/repeat controlled by the animator params.
 * </ul>
 *
 * <p>Animator configuration:
 * <li> Provides up to 4 values: from/to X, then from/to Y
 */
public class ScaleBuilder extends AnimationCore.AnimationBase {

    /**
     * Reads the view's scale, or 1 without a view, and passes null to setScale for the axis it
     * leaves alone.
     */
    public final Property<Object, Float> scaleXProperty = new Property<Object, Float>(Float.class, "scaleX") {
        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 1f : view.getScaleX();
        }

        public void set(ViewNode object, Float value) {
            object.setScale(value, null);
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

    public final Property<Object, Float> scaleYProperty = new Property<Object, Float>(Float.class, "scaleY") {
        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 1f : view.getScaleY();
        }

        public void set(ViewNode object, Float value) {
            object.setScale(null, value);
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
        // Fewer than two args cannot describe any axis.
        if (urls.length() < 2) {
            return null;
        }
        // Either axis may be missing
        final PropertyValuesHolder holderX = createHolder(scaleXProperty, urls);
        final PropertyValuesHolder holderY = createHolder(scaleYProperty, urls);
        if (holderX == null && holderY == null) {
            return null;
        }
        if (holderX != null) {
            if (holderY != null) {
                return new PropertyValuesHolder[]{holderX, holderY};
            } else {
                return new PropertyValuesHolder[]{holderX};
            }
        } else {
            return new PropertyValuesHolder[]{holderY};
        }
    }

    /**
     * The property identity picks the arg window: X reads indices 0 and 1, Y reads 2 and 3, and
     * any other property gets no holder.
     */
    public final PropertyValuesHolder createHolder(Property<Object, Float> property, JSONArray urls) {
        final int startIndex;
        if (scaleXProperty == property) {
            startIndex = 0;
        } else if (scaleYProperty == property) {
            startIndex = 2;
        } else {
            return null;
        }
        // Y needs at least three args: [0.5, 1] scales X only, while [0.5, 1, 2] also scales Y
        // from 2 to 1.
        if (urls.length() <= startIndex) {
            return null;
        }
        // optDouble falls back to 1, the unscaled value, for a missing or non-numeric entry.
        return PropertyValuesHolder.ofFloat(
                property,
                (float) urls.optDouble(startIndex, 1f),
                (float) urls.optDouble(startIndex + 1, 1f)
        );
    }
}
