/*
 * A viewability tracker for native ad views; its required visible share comes from the setting
 * "sknmer", with a default of 50.
 */
package com.lormetix.adn.impression;

import android.view.View;

import com.lormetix.adn.ads.nativead.NativeAdView;
import com.lormetix.adn.event.NativeAdPresenter;
import com.lormetix.adn.tracking.ViewTracker;
import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.nativeview.NativeViewState;
import com.lormetix.adn.session.AdSession;
import com.lormetix.adn.settings.AdSettings;
import com.lormetix.adn.tracking.AdEventReporter;
import com.lormetix.adn.tracking.WeakReference2;

public class NativeViewabilityTracker extends ViewabilityTracker {

    public final AdInfo ad3;
    public final NativeAdPresenter adListener;

    public boolean impressionFired;

    public NativeViewabilityTracker(AdInfo adConfig, WeakReference2 viewRef, NativeAdPresenter adEvent) {
        super(adConfig, viewRef);
        ad3 = adConfig;
        adListener = adEvent;
        requiredVisiblePercent = AdSettings.getInt("sknmer", 50, adConfig.getAdFormat(), adConfig);
    }

    @Override
    public void reportImpression() {
        if (impressionFired) return;
        View view = getView();
        AdSession adSession = ViewTracker.getInstance().getTracked(view);
        if (adSession != null) {
            adSession.onImpression(NativeViewState.of(
                    view instanceof NativeAdView ?  (NativeAdView)view : null,
                    adListener.getAdChoicesView(),
                    adListener.logoView));
        }
        AdEventReporter.reportImpression(0, ad3, view);
        impressionFired = true;
    }
}
