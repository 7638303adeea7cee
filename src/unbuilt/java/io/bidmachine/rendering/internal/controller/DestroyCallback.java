/*
 * Action that dismisses its target when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Dismissible;
import io.bidmachine.rendering.internal.Resettable;

public final class DestroyCallback implements Action {

    public final Object target;

    public DestroyCallback(Resettable target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The target arrives as a Resettable but is dismissed, so it must also implement
        // Dismissible or the cast throws.
        Dismissible.class.cast(target).dismiss();
    }

}
