package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Resettable;

/**
 * When run, resets the target.
 */
public final class ResetCallback implements Action {

    public final Object target;

    public ResetCallback(Resettable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The target is always a Resettable, as set by the constructor.
        ((Resettable) target).reset();
    }

}
