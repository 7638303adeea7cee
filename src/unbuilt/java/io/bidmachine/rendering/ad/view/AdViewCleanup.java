/*
 * Clears an AdView's content by removing the views inside its container, then removing every child
 * of the AdView itself.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.Action;

public final class AdViewCleanup implements Action {
    public final io.bidmachine.rendering.ad.view.AdView adView;

    public AdViewCleanup(io.bidmachine.rendering.ad.view.AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void execute() {
        adView.container.removeAllViews();
        adView.removeAllViews();
    }
}
