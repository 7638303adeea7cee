/*
 * Action that sets the element's visibility lock flag when executed, after LockVisibilityAction
 * has checked its type.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.utils.VisibilityChanger;

public final class LockVisibilityCallback implements Action {

    public final Object element;
    public final boolean locked;

    public LockVisibilityCallback(Object element, boolean locked) {
        this.element = element;
        this.locked = locked;
    }

    @Override
    public void execute() {
        // The cast depends on the earlier VisibilityChanger check and throws otherwise.
        VisibilityChanger.class.cast(element).setLocked(locked);
    }

}
