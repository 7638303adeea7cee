/*
 * Holds the suspended state of AnimationController.showAnimation: the view, purpose group,
 * animator handle, last result and resume label. On resume it stores the result, flags the label
 * and calls showAnimation again with null arguments, so that method takes its inputs from here.
 */
package io.bidmachine.rendering.internal.animation;

import android.view.View;

import io.bidmachine.rendering.model.PurposeGroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowAnimationContinuation extends ContinuationImpl {
    public PurposeGroup purposeGroup;
    public Object result;
    public int label;
    public View view;
    public AnimatorHandle animatorHandle;
    public final AnimationController controller;

    public ShowAnimationContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.controller.showAnimation(null, null, null, false, this);
    }
}
