/*
 * Marks the HTML ad's MRAID view as hidden. With a visibility controller it pauses the
 * controller's timer and, if tracking has started, reports the view as not visible; without one,
 * the view recomputes its own visibility. ShowAdAction repeats these steps in reverse.
 */
package io.bidmachine.rendering.internal.adform.html;

import androidx.annotation.NonNull;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidVisibilityController;
import io.bidmachine.rendering.internal.Action;

public final class PauseAdAction implements Action {

    @NonNull
    public final AdformHtmlAd ad;

    public PauseAdAction(@NonNull AdformHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        MraidAdView mraidAdView = ad.mraidAdView;
        if (mraidAdView != null) {
            mraidAdView.visible = false;
            MraidVisibilityController controller = mraidAdView.visibilityController;
            if (controller != null) {
                controller.timer.pause();
                // Before the controller has started, only the timer is paused and
                // setVisible(false) is not called.
                if (controller.started.get()) {
                    controller.setVisible(false);
                }
            } else {
                mraidAdView.updateVisibility();
            }
        }
    }
}
