/*
 * Action that unlocks an element's visibility when executed, after UnlockVisibilityAction's type
 * check.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.VisibilityChanger;

public final class UnlockVisibilityCallback implements Action {

    public final Object element;

    public UnlockVisibilityCallback(Object element) {
        this.element = element;
    }

    @Override
    public void execute() {
        // The cast depends on the earlier VisibilityChanger check and throws otherwise.
        VisibilityChanger.class.cast(element).unlock();
    }

}
