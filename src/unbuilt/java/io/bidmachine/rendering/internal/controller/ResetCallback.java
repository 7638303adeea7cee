package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Hideable;
import io.bidmachine.rendering.internal.Resettable;

/**
 * When run, hides the target.
 */
public final class ResetCallback implements Action {

    public final Object target;

    public ResetCallback(Resettable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // Throws ClassCastException unless the target also implements Hideable.
        Hideable.class.cast(target).hide();
    }

}
