/*
 * Action that starts an element with a string value when executed, after StartAction has checked
 * that the element is Startable.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Startable;

public final class StartCallback implements Action {

    public final Object element;
    public final String value;

    public StartCallback(Object element, @NonNull String value) {
        this.element = element;
        this.value = value;
    }

    @Override
    public void execute() {
        // The element is held as Object; this cast throws if it is not Startable.
        Startable.class.cast(element).start(value);
    }

}
