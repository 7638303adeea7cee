/*
 * Action that hides its target when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Hideable;
import io.bidmachine.rendering.internal.Stoppable;

public final class RestoreCallback implements Action {

    public final Object target;

    public RestoreCallback(Stoppable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The target is typed Stoppable at construction but must also implement Hideable, or the
        // cast throws.
        Hideable.class.cast(target).hide();
    }

}
