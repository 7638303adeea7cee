/*
 * Accumulates how long a view stays visible at requiredVisiblePercent over repeated
 * checkVisibility calls, using timestamps supplied by the caller. Once the total reaches
 * thresholdMillis, taken from the setting "skepdu" with a default of 100, it records the shown
 * time once and calls reportImpression, which subclasses override. A lastCheckMillis of 0 means no
 * interval is open. Hiding or detaching resets it so gaps are not counted, while visibleMillis
 * keeps its total until resetTracking.
 */
package com.lormetix.adn.impression;

import android.view.View;

import com.lormetix.adn.model.AdInfo;
import com.lormetix.adn.settings.AdSettings;
import com.lormetix.adn.settings.RemoteConfig;
import com.lormetix.adn.tracking.AdEventReporter;
import com.lormetix.adn.tracking.StayTracker;
import com.lormetix.adn.tracking.WeakReference2;
import com.lormetix.adn.util.VisibilityUtils;

public abstract class ViewabilityTracker extends StayTracker {

    public final AdInfo ad;
    public final long thresholdMillis;
    public long visibleMillis;
    public long lastCheckMillis;
    /**
     * Stays 0 unless a subclass sets it after construction.
     */
    public int requiredVisiblePercent;
    public long shownAtMillis;
    public int trackingMode;

    public ViewabilityTracker(AdInfo adConfig, WeakReference2 viewRef) {
        super(viewRef);
        ad = adConfig;
        thresholdMillis = computeThreshold(adConfig);
    }

    /**
     * The two-argument constructor leaves trackingMode at 0, so isDirectMode is also true for
     * trackers built with it.
     */
    public ViewabilityTracker(AdInfo adConfig, int mode, WeakReference2 viewRef) {
        super(viewRef);
        ad = adConfig;
        trackingMode = mode;
        thresholdMillis = computeThreshold(adConfig);
    }

    public final long computeThreshold(AdInfo adConfig) {
        return AdSettings.getInt("skepdu", 100, adConfig.getAdFormat(), adConfig);
    }

    @Override
    public long getShownTime() {
        return shownAtMillis;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        lastCheckMillis = 0;
    }

    public void reportImpression() {
        if (isDirectMode()) {
            AdEventReporter.reportImpression(0, ad, getView());
        }
        AdEventReporter.reportEvent(ad, 6000202, null);
    }

    public boolean isDirectMode() {
        return trackingMode == 0;
    }

    public void resetTracking() {
        visibleMillis = 0;
        lastCheckMillis = 0;
    }

    @Override
    public boolean checkVisibility(long currentTimestamp) {
        if (!VisibilityUtils.isVisible(getView(), requiredVisiblePercent)) {
            lastCheckMillis = 0;
            return false;
        }
        if (lastCheckMillis <= 0) {
            lastCheckMillis = currentTimestamp;
            return false;
        }
        long deltaMillis = currentTimestamp - lastCheckMillis;
        visibleMillis += deltaMillis;
        lastCheckMillis = currentTimestamp;
        // With a threshold of 100, visible checks at 1000, 1060 and 1120 behave as follows. The
        // first only opens the interval, the second adds 60, and the third reaches 120 and returns
        // true. shownAtMillis comes from RemoteConfig's clock, not the passed timestamp. Every
        // later visible check calls reportImpression again.
        if (visibleMillis >= thresholdMillis) {
            if (shownAtMillis == 0) {
                shownAtMillis = RemoteConfig.getInstance().currentTimeMillis();
            }
            reportImpression();
            return true;
        }
        return false;
    }
}
