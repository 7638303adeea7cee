/*
 * Makes the HTML ad's MRAID view visible and tells the ad it was shown; with no view it does
 * nothing and sends no notification. The visibility steps match PauseAdAction, except that the
 * timer is resumed instead of paused.
 */
package io.bidmachine.rendering.internal.adform.html;

import androidx.annotation.NonNull;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidVisibilityController;
import io.bidmachine.rendering.internal.Action;

public final class ShowAdAction implements Action {

    @NonNull
    public final AdformHtmlAd ad;

    public ShowAdAction(@NonNull AdformHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformHtmlAd ad = this.ad;
        MraidAdView mraidAdView = ad.mraidAdView;
        if (mraidAdView != null) {
            // The ready event is fired once, on the first show after the content has loaded.
            if (mraidAdView.shown.compareAndSet(false, true) && mraidAdView.loaded.get() && mraidAdView.readyEventFired.compareAndSet(false, true)) {
                mraidAdView.bridge.injectJavaScript("mraid.fireReadyEvent();");
            }
            mraidAdView.visible = true;
            MraidVisibilityController controller = mraidAdView.visibilityController;
            if (controller != null) {
                controller.timer.resume();
                if (controller.started.get()) {
                    controller.setVisible(true);
                }
            } else {
                mraidAdView.updateVisibility();
            }
            // notifyShown runs on every show that finds a view, not only the first.
            ad.notifyShown();
        }
    }
}
