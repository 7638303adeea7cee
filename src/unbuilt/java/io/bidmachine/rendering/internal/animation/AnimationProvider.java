/*
 * Contract for building the animations that bring a view in or take it out, with the style chosen
 * by the given purpose group.
 */
package io.bidmachine.rendering.internal.animation;

import android.view.View;

import io.bidmachine.rendering.model.PurposeGroup;

public interface AnimationProvider {

    ViewAnimation createAppearAnimator(View target, PurposeGroup purposeGroup);

    ViewAnimation createDisappearAnimator(View target, PurposeGroup purposeGroup);

}
