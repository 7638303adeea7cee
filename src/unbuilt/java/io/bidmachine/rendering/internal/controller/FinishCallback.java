/*
 * Action that calls finish on a ClickableElement when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.ClickableElement;

public final class FinishCallback implements Action {

    public final ClickableElement target;

    public FinishCallback(ClickableElement target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The field is already typed, so no cast is needed; a null target fails here.
        target.finish();
    }

}
