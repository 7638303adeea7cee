/*
 * Action that clicks a stored element with stored click parameters; SimulateClickAction creates it
 * only after checking the element type.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.iab.utils.ClickParams;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.ClickableElement;

public final class ClickCallback implements Action {

    public final Object element;
    public final ClickParams clickParams;

    public ClickCallback(Object element, @NonNull ClickParams clickParams) {
        this.element = element;
        this.clickParams = clickParams;
    }

    @Override
    public void execute() {
        // The element is held as Object, so this cast depends on the caller having confirmed it is
        // a ClickableElement.
        ClickableElement.class.cast(element).click(clickParams);
    }

}
