/*
 * Chooses which AdBase subclass drives an ad from its format, and falls back to plain AdBase for
 * unlisted formats. odcEnabled is read once, when the class loads.
 */
package com.lormetix.adn.event;

import com.lormetix.adn.config.RemoteConfig;
import com.lormetix.adn.adconfig.AdConfig2;
import com.lormetix.adn.script.RequestTracker;

public abstract class AdPresenter {
    public static final boolean odcEnabled = RemoteConfig.getInstance().getInt("odcenf", "", 0) == 1;

    public static AdBase create(AdConfig2 adConfig) {
        switch (adConfig.getFormat()) {
            default:
                return new AdBase(adConfig);
            case APPOPEN:
                return new PlayerAdController(adConfig);
            case REWARDVIDEOAD:
                // The alternative is chosen only when the remote switch is 1 and RequestTracker
                // reports not loaded.
                boolean usePlayable = odcEnabled && !RequestTracker.getInstance().isLoaded();
                return usePlayable ? new EndCardVideoPresenter(adConfig) : new VideoPresenter(adConfig);
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                boolean useWebView = odcEnabled && !RequestTracker.getInstance().isLoaded();
                return useWebView ? new EndCardPresenter(adConfig) : new ViewAdBase(adConfig);
        }
    }
}
