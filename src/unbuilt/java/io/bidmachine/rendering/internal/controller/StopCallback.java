package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Dismissible;
import io.bidmachine.rendering.internal.Stoppable;

/**
 * When run, asks the target to dismiss itself.
 */
public final class StopCallback implements Action {

    public final Object target;

    public StopCallback(Stoppable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // Throws ClassCastException unless the target also implements Dismissible.
        Dismissible.class.cast(target).dismiss();
    }

}
