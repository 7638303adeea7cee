package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Dismissible;
import io.bidmachine.rendering.internal.Stoppable;

/**
 * When run, asks the target to dismiss itself, or to stop if it cannot be dismissed.
 */
public final class StopCallback implements Action {

    public final Object target;

    public StopCallback(Stoppable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // Targets that also implement Dismissible are dismissed; others are stopped.
        if (target instanceof Dismissible) {
            ((Dismissible) target).dismiss();
        } else {
            ((Stoppable) target).stop();
        }
    }

}
