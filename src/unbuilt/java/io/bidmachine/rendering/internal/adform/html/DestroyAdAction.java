/*
 * Tears down the HTML ad's MRAID view: it cancels the view's pending job, shuts down the bridge,
 * releases the visibility controller and then clears the ad's reference. PostDestroyAction posts
 * it to the UI thread.
 */
package io.bidmachine.rendering.internal.adform.html;

import androidx.annotation.NonNull;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.iab.mraid.MraidJobHolder;
import io.bidmachine.iab.mraid.MraidVisibilityController;
import io.bidmachine.rendering.internal.Action;

import app.coroutines4.c2_2;

public final class DestroyAdAction implements Action {

    @NonNull
    public final AdformHtmlAd ad;

    public DestroyAdAction(@NonNull AdformHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void execute() {
        AdformHtmlAd ad = this.ad;
        MraidAdView mraidAdView = ad.mraidAdView;
        if (mraidAdView != null) {
            MraidJobHolder jobHolder = mraidAdView.jobHolder;
            c2_2 job = jobHolder.job;
            if (job != null) {
                job.cancel(null);
            }
            // The job reference is cleared even when it was already null, so a later destroy finds
            // nothing to cancel.
            jobHolder.job = null;
            mraidAdView.bridge.shutdown();
            MraidVisibilityController controller = mraidAdView.visibilityController;
            if (controller != null) {
                controller.release();
            }
        }
        // Cleared even when the view was already null, so a second destroy does nothing and the
        // other actions then find no view and skip their work.
        ad.mraidAdView = null;
    }
}
