/*
 * Action that applies a volume to a Mutable element when executed, after UnmuteAction's type
 * check.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.Nullable;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.Mutable;

public final class UnmuteCallback implements Action {

    public final Object element;
    public final Integer volume;

    public UnmuteCallback(Object element, @Nullable Integer volume) {
        this.element = element;
        this.volume = volume;
    }

    @Override
    public void execute() {
        // The volume may be null and passes through unchanged, so setVolume alone decides what
        // null means.
        Mutable.class.cast(element).setVolume(volume);
    }
}
