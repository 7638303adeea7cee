/*
 * Action that calls prepare on a ClickableElement when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.ClickableElement;

public final class ResumeCallback implements Action {

    public final ClickableElement target;

    public ResumeCallback(ClickableElement target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // Delegates to prepare; the field is typed, so no cast is involved.
        target.prepare();
    }

}
