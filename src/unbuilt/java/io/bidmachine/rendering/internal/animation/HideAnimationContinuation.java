/*
 * Holds the suspended state of AnimationController.hideAnimation, including whether the hide is
 * animated, the view, purpose group, both actions, animator handle, last result and resume label.
 * On resume it stores the result and calls hideAnimation again with placeholder arguments, so that
 * method must take its inputs from this object.
 */
package io.bidmachine.rendering.internal.animation;

import android.view.View;

import io.bidmachine.rendering.model.PurposeGroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HideAnimationContinuation extends ContinuationImpl {
    public Runnable onStartAction;
    public Runnable onEndAction;
    public AnimatorHandle animatorHandle;
    public boolean animated;
    public Object result;
    public int label;
    public View view;
    public PurposeGroup purposeGroup;
    public final AnimationController controller;

    public HideAnimationContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this entry as a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.controller.hideAnimation(null, null, false, false, null, null, this);
    }
}
