/*
 * Finishes showing an ad, in this order: the controller attaches its views to the AdView and its
 * container, the view is marked attached, its helper starts, and notifyReady is called last.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.internal.controller.RenderController;

public final class AdViewReadyListener implements Action {
    public final RenderController controller;
    public final io.bidmachine.rendering.ad.view.AdView adView;

    public AdViewReadyListener(RenderController controller, io.bidmachine.rendering.ad.view.AdView adView) {
        this.controller = controller;
        this.adView = adView;
    }

    @Override
    public final void execute() {
        controller.attachViews(adView, adView.container);
        adView.attached = true;
        adView.helper.start();
        adView.notifyReady();
    }
}
