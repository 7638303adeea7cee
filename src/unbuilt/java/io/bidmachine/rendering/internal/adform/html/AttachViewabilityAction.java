/*
 * Hands the HTML ad's web view and a host container to the ad's viewability measurer. It does
 * nothing unless both the measurer and the MRAID view exist, so it only has an effect after a load
 * has stored the view.
 */
package io.bidmachine.rendering.internal.adform.html;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.bidmachine.iab.mraid.MraidAdView;
import io.bidmachine.rendering.internal.Action;
import io.bidmachine.rendering.measurer.ViewabilityMeasurer;

public final class AttachViewabilityAction implements Action {
    @NonNull
    public final AdformHtmlAd ad;
    @NonNull
    public final ViewGroup container;

    public AttachViewabilityAction(@NonNull AdformHtmlAd ad, @NonNull ViewGroup container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void execute() {
        MraidAdView adView = ad.mraidAdView;
        ViewabilityMeasurer measurer = ad.measurer;
        if (measurer != null && adView != null) {
            measurer.attachView(adView.getWebView(), container);
        }
    }
}
