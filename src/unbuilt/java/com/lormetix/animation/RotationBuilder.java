/*
 * Builds a single-axis rotation animation in degrees from the first two spec args. The constructor
 * fixes which of the three static rotation properties (rotation, rotationX or rotationY) the
 * builder drives, and createHolders pairs it with the start and end angles.
 */
package com.lormetix.animation;

import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;

import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdUnit;

/**
 * <b>Rotation Builder</b>
 *
 * <p>Animates one rotation property between a start and an end angle.
 *
 * <p>Animator configuration:
 * <li> Requires 2 args: start and end degrees
 */
public class RotationBuilder extends AnimationCore.AnimationBase {

    /**
     * The static properties hold no state: each reads the wrapped View's angle, or 0 when there is
     * no view, and writes through the matching ViewNode setter.
     */
    public static final Property<Object, Float> rotationProperty = new Property<Object, Float>(Float.class, "rotation") {

        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 0f : view.getRotation();
        }

        public void set(ViewNode object, Float value) {
            object.setRotation(value);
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

    public static final Property<Object, Float> rotationXProperty = new Property<Object, Float>(Float.class, "rotationX") {
        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 0f : view.getRotationX();
        }

        public void set(ViewNode object, Float value) {
            object.setRotationX(value);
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

    public static final Property<Object, Float> rotationYProperty = new Property<Object, Float>(Float.class, "rotationY") {

        public Float get(ViewNode object) {
            final View view = object.getView();
            return view == null ? 0f : view.getRotationY();
        }

        public void set(ViewNode object, Float value) {
            object.setRotationY(value);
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

    /**
     * One of the static properties, chosen by the caller; it decides which axis every animator
     * from this builder drives.
     */
    public final Property property;

    public RotationBuilder(Property property) {
        this.property = property;
    }

    @Override
    public PropertyValuesHolder[] createHolders(AdUnit spec) {
        // Needs at least two args and ignores the rest; optInt turns entries that cannot be read
        // as numbers into 0 and drops fractions, so 45.9 starts at 45.
        if (spec.urls.length() < 2) {
            return null;
        }
        final int start = spec.urls.optInt(0);
        final int end = spec.urls.optInt(1);
        return new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat(property, start, end)
        };
    }
}
