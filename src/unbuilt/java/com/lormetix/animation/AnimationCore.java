/*
 * Pairs an AdUnit spec with the ValueAnimator built from it, and lets a frame driver seek that
 * animator by fraction. AnimationBase subclasses supply only the PropertyValuesHolders; build()
 * wraps them in an ObjectAnimator aimed at the ViewNode, with spec.cellGap as its duration and an
 * interpolator from Interpolators. The native path copies rowCount and layoutMode straight onto
 * the animator, while the other path adds a start delay and repeats through either a
 * RepeatListener or the animator's own repeat count.
 */
package com.lormetix.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.lormetix.adn.node.ViewNode;
import com.lormetix.adn.response.AdUnit;

/**
 * Provides basic properties of an animator.
 */
public class AnimationCore {
    /**
     * Whether or not to snap the end fraction to a looping end.
     */
    public static final boolean snapEnabled = false;
    public final AdUnit spec;
    public final ValueAnimator animator;
    /**
     * Last fraction given to setFraction; it starts at 0, so a first call with 0 is skipped.
     */
    public float fraction = 0;
    /**
     * Set by TimedAnimation.applyFrame to mark a holder as mid-cycle, so a zero remainder there is
     * not taken as a pause.
     */
    public boolean inRepeat = false;

    public AnimationCore(AdUnit spec, ValueAnimator animator) {
        this.spec = spec;
        this.animator = animator;
    }

    /**
     * A repeated value returns early, so the animator is seeked only on change; values above 1 go
     * to ValueAnimator.setCurrentFraction, which reads 2.5 as halfway through the third iteration.
     */
    public void setFraction(float fraction) {
        if (this.fraction == fraction) {
            return;
        }

        this.fraction = fraction;
        if (snapEnabled) {
            final int nearestFraction = (int) fraction;
            if (fraction > 1f && (nearestFraction == fraction)) {
                if (spec.isFixedLayout() || (nearestFraction % 2 == 1)) {
                    // Snap to the end of the cycle
                    fraction = 1f;
                }
            }
        }

        animator.setCurrentFraction(fraction);
    }

    public abstract static class AnimationBase {
        public String name = "DL-Animation-Builder";

        /**
         * Returns null when the spec or node is missing or the subclass yields no holders, so
         * callers must handle a null core.
         */
        public AnimationCore build(AdUnit spec, ViewNode viewNode) {
            if ((spec == null) || (viewNode == null)) {
                return null;
            }

            final PropertyValuesHolder[] holders = createHolders(spec);
            if (holders == null || holders.length <= 0) {
                return null;
            }

            if (AnimationConfig.useNativeAnimator) {
                final ObjectAnimator anim = new ObjectAnimator();
                anim.setValues(holders);
                anim.setTarget(viewNode);

                anim.setDuration(spec.cellGap);
                anim.setRepeatCount(spec.rowCount);
                anim.setRepeatMode(spec.layoutMode);

                anim.setInterpolator(Interpolators.interpolatorFor(spec));

                return new AnimationCore(spec, anim);
            }

            final ValueAnimator anim = new ObjectAnimator();
            anim.setValues(holders);
            anim.setTarget(viewNode);

            anim.setStartDelay(spec.cellWidth);
            anim.setDuration(spec.cellGap);

            anim.setInterpolator(Interpolators.interpolatorFor(spec));

            // Repeats with a delay between cycles are driven by a listener
            if (spec.cellHeight > 0 && spec.rowCount > 0) {
                anim.addListener(new RepeatListener(spec));
            } else {
                // A negative rowCount becomes -1, ValueAnimator.INFINITE; rowCount 2 gives three
                // plays, and flex layouts play every second one backwards.
                anim.setRepeatCount(spec.rowCount < 0 ? -1 : spec.rowCount);
                if (spec.isFlexLayout()) {
                    anim.setRepeatMode(ValueAnimator.REVERSE);
                }
            }

            return new AnimationCore(spec, anim);
        }

        public abstract PropertyValuesHolder[] createHolders(AdUnit spec);
    }
}
