/*
 * Action that dismisses its target when executed.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.ClickableElement;
import io.bidmachine.rendering.internal.Dismissible;

public final class DismissCallback implements Action {

    public final Object target;

    public DismissCallback(ClickableElement target) {
        this.target = target;
    }

    @Override
    public void execute() {
        // The constructor takes a ClickableElement; the target must also implement Dismissible for
        // this cast to succeed.
        Dismissible.class.cast(target).dismiss();
    }

}
