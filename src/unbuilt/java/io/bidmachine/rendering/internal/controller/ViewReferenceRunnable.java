/*
 * Action that destroys the AdView held by an AdViewRef if the reference still returns one, and
 * does nothing once it returns null.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.Action;

public final class ViewReferenceRunnable implements Action {
    public final AdViewCallback viewReference;

    public ViewReferenceRunnable(AdView.AdViewRef adViewReference) {
        this.viewReference = adViewReference;
    }

    @Override
    public final void execute() {
        // The cast always holds, because the only constructor stores an AdViewRef.
        AdView view = (AdView) ((AdView.AdViewRef) this.viewReference).reference.get();
        if (view != null) {
            AdView.destroy(view);
        }
    }
}
