/*
 * Action that sets its VisibilityChanger visible; it always passes true, so it can only show,
 * never hide.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.VisibilityChanger;

public final class VisibilityRunnable implements Action {
    public final VisibilityChanger visibility;

    public VisibilityRunnable(VisibilityChanger value) {
        this.visibility = value;
    }

    @Override
    public final void execute() {
        this.visibility.setVisible(true);
    }
}
