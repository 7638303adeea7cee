/*
 * Action that hides its target when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.ClickableElement;
import io.bidmachine.rendering.internal.Hideable;

public final class FlushCallback implements Action {

    public final Object target;

    public FlushCallback(ClickableElement target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The constructor takes a ClickableElement, but the target must also implement Hideable or
        // this cast throws ClassCastException.
        Hideable.class.cast(target).hide();
    }

}
