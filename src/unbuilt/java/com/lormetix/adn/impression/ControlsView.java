/*
 * Adds a cover check and a second, longer visibility duration to the base viewability tracker.
 * Each check first fails when VisibilityUtils.checkCovered reports true. It then lets the base
 * class accumulate visible time and report the impression. Only after visibleSeconds of
 * accumulated visibility does it post onVisible to the view. The impression is reported once and
 * followed by onImpression, and both destroy and detaching remove any pending onVisible post.
 */
package com.lormetix.adn.impression;

import android.view.View;

import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.settings.AdSettings;
import com.lormetix.adn.tracking.AdEventReporter;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.VisibilityUtils;

public class ControlsView extends ViewabilityTracker {

    public Runnable onVisible;
    public Runnable onImpression;
    public boolean impressionFired;
    public final long durationMillis;
    public final AdInfo ad2;
    public final View view;

    public ControlsView(AdInfo adConfig, WeakReference2 viewRef, Runnable onVisibleCallback,
                        Runnable onImpressionCallback, View renderedView) {
        super(adConfig, viewRef);
        durationMillis = adConfig.getVisibleSeconds() * 1000L;
        // The required visible share comes from the setting "skbepra", with a default of 50.
        requiredVisiblePercent = AdSettings.getInt("skbepra", 50, adConfig.getAdFormat(), adConfig);
        onVisible = onVisibleCallback;
        onImpression = onImpressionCallback;
        ad2 = adConfig;
        view = renderedView;
    }

    @Override
    public boolean checkVisibility(long currentTimestamp) {
        View host = getView();
        if ((Boolean) VisibilityUtils.checkCovered(host, requiredVisiblePercent).first) {
            // Clearing the start time stops covered time from counting toward the next interval.
            lastCheckMillis = 0;
            return false;
        }
        boolean similar = super.checkVisibility(currentTimestamp);
        if (!similar) return false;
        // A zero or negative duration returns true as soon as the base threshold is met, without
        // posting onVisible. With 3 visible seconds the duration is 3000 ms, so 2500 ms
        // accumulated returns false and 3000 ms posts onVisible.
        if (durationMillis <= 0) return true;
        if (visibleMillis < durationMillis) {
            return false;
        }
        if (host == null) {
            return false;
        }
        host.post(onVisible);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        View host = getView();
        if (host != null) {
            host.removeCallbacks(onVisible);
        }
        super.onViewDetachedFromWindow(v);
    }

    @Override
    public void destroy() {
        View host = getView();
        if (host != null) {
            host.removeCallbacks(onVisible);
        }
        onVisible = null;
        onImpression = null;
        super.destroy();
    }

    @Override
    public void reportImpression() {
        // This overrides the base report, so the 6000202 event is not sent from here.
        if (impressionFired) {
            return;
        }
        AdEventReporter.reportImpression(0, ad2, view);
        impressionFired = true;
        onImpression.run();
    }
}
