/*
 * Action posted by HideAction after its type check. It asks the target controller to hide the
 * element and supplies a DisableVisibilityCallback that performs setVisible(false).
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.VisibilityChanger;

public final class HideCallback implements Action {

    public final Object element;
    public final ElementRegistry targetController;
    public final Integer delay;

    public HideCallback(Object element,
                        @NonNull ElementRegistry targetController,
                        @Nullable Integer delay) {
        this.element = element;
        this.targetController = targetController;
        this.delay = delay;
    }

    @Override
    public void execute() {
        VisibilityChanger target = VisibilityChanger.class.cast(element);
        // Only the presence of a delay is forwarded, not its value; for example, delays of 300 and
        // 0 both give hasDelay true.
        boolean hasDelay = delay != null;
        DisableVisibilityCallback callback = new DisableVisibilityCallback(target);
        ElementRegistry.setVisibility(targetController, target, false, hasDelay, callback);
    }

}
