/*
 * Asks the HTML ad's MRAID view to close its expanded state; when there is no view, such as before
 * a load or after a destroy, it does nothing.
 */
package io.bidmachine.rendering.internal.adform.html;

import androidx.annotation.NonNull;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.internal.Action;

public final class CloseExpandedAction implements Action {

    @NonNull
    public final AdformHtmlAd ad;

    public CloseExpandedAction(@NonNull AdformHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        MraidAdView mraidAdView = ad.mraidAdView;
        if (mraidAdView != null) {
            mraidAdView.closeExpanded();
        }
    }
}
