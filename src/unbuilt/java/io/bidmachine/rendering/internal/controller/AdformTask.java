/*
 * Task whose run loads the wrapped AdformAd once.
 */
package io.bidmachine.rendering.internal.controller;

import androidx.annotation.NonNull;

import io.bidmachine.RenderLog;
import io.bidmachine.rendering.internal.adform.AdformAd;
import io.bidmachine.rendering.utils.taskmanager.Task;

public final class AdformTask extends Task {

    public final AdformAd adform;

    public AdformTask(@NonNull AdformAd adform) {
        this.adform = adform;
    }

    @Override
    public void run() {
        // Any Throwable from load, errors included, is logged through RenderLog and swallowed, so
        // it never escapes run.
        try {
            adform.load();
        } catch (Throwable t) {
            RenderLog.logError(t);
        }
    }
}
