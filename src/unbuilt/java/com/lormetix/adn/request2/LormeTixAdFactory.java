/*
 * Adapts an AdResultInternal to the public LormeTixAd interface through an anonymous class that
 * forwards each call.
 */
package com.lormetix.adn.request2;

import com.lormetix.adn.ads.LormeTixAd;
import com.lormetix.adn.ads.LormeTixAdFormat;
import com.lormetix.adn.ads.LormeTixAdSize;
import com.lormetix.adn.ads.LormeTixLossReason;
import com.lormetix.adn.ads.LormeTixPlacementType;
import com.lormetix.adn.ads.LormeTixPriceStrategyType;
import com.lormetix.adn.model.AdResultInternal;
import com.lormetix.adn.util.LossNotifier;

public abstract class LormeTixAdFactory {

    /**
     * The returned ad keeps a reference to adResultInternal for its whole life. AdRequest2 also
     * stores the ad back on the config, so the two objects refer to each other.
     */
    public static LormeTixAd wrap(AdResultInternal adResultInternal) {
        // Every getter reads the wrapped object at call time, so it returns that object's current
        // values rather than a snapshot taken in wrap.
        return new LormeTixAd() {
            @Override
            public String getAdUnitId() {
                return adResultInternal.getAdUnitId();
            }

            @Override
            public String getCreativeId() {
                return adResultInternal.getCreativeId();
            }

            @Override
            public double getRevenue() {
                return adResultInternal.getRevenue();
            }

            @Override
            public LormeTixAdFormat getFormat() {
                return adResultInternal.getFormat();
            }

            @Override
            public LormeTixAdSize getSize() {
                // Size has no value of its own; it is always the size of the wrapped object's
                // current format.
                return adResultInternal.getFormat().getSize();
            }

            @Override
            public void sendWinNotification(Double biddingPrice, Double secondBiddingPrice, String network, LormeTixPlacementType lormeTixPlacementType, LormeTixPriceStrategyType lormeTixPriceStrategyType) {
                // Passes the ad's own win data and all caller arguments unchanged to
                // LossNotifier.sendWin.
                LossNotifier.sendWin(adResultInternal.getWinData(), biddingPrice, secondBiddingPrice, network, lormeTixPlacementType, lormeTixPriceStrategyType);
            }

            @Override
            public void sendLossNotification(Double biddingPrice, String network, LormeTixLossReason lormeTixLossReason, String externalNetworkId, LormeTixPlacementType lormeTixPlacementType, LormeTixPriceStrategyType lormeTixPriceStrategyType) {
                // Mirrors the win path, using the ad's loss data together with the loss reason and
                // the external network ID.
                LossNotifier.sendLoss(adResultInternal.getLossData(), biddingPrice, network, lormeTixLossReason, externalNetworkId, lormeTixPlacementType, lormeTixPriceStrategyType);
            }
        };
    }
}
