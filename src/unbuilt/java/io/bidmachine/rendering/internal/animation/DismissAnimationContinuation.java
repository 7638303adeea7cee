/*
 * Holds the suspended state of AnimationController.dismissAnimation: the saved view, purpose
 * group, start and end actions, animator handle, last result and resume label. On resume it stores
 * the result and calls dismissAnimation again with null and false arguments, so that method must
 * read everything it needs from this object.
 */
package io.bidmachine.rendering.internal.animation;

import android.view.View;

import io.bidmachine.rendering.model.PurposeGroup;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissAnimationContinuation extends ContinuationImpl {
    public Runnable onStartAction;
    public Runnable onEndAction;
    public AnimatorHandle animatorHandle;
    public Object result;
    public int label;
    public View view;
    public PurposeGroup purposeGroup;
    public final AnimationController controller;

    public DismissAnimationContinuation(AnimationController animationController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = animationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit sets the label apart from a plain step number, marking this call as
        // a resume.
        this.label |= Integer.MIN_VALUE;
        return this.controller.dismissAnimation(null, null, false, null, null, this);
    }
}
