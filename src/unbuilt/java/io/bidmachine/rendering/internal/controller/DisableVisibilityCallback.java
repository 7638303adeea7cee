/*
 * Action that makes a VisibilityChanger invisible; HideCallback hands one to
 * ElementRegistry.setVisibility.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.VisibilityChanger;

public final class DisableVisibilityCallback implements Action {

    public final VisibilityChanger target;

    public DisableVisibilityCallback(VisibilityChanger target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // Always passes false, so this action only ever hides.
        target.setVisible(false);
    }

}
