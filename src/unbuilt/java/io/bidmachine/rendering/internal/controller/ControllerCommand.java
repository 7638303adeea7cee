/*
 * Command contract notified with an ElementRegistry when the model changes to an AdformError, and
 * again when detached.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.model.AdformError;

public interface ControllerCommand {

    void onModelChanged(@NonNull ElementRegistry controller, @NonNull AdformError model);

    void onDetach(@NonNull ElementRegistry controller);

}
