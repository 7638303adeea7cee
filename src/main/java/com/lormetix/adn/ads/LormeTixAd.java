package com.lormetix.adn.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for a loaded ad. Subclasses supply every value, and toString reads them through the
 * getters.
 */
public abstract class LormeTixAd {
    /**
     * Returns the revenue for this ad.
     */
    public abstract double getRevenue();

    /**
     * Returns the {@link LormeTixAdFormat} for this ad.
     */
    public abstract LormeTixAdFormat getFormat();

    /**
     * Returns the size (if applicable) of this ad.
     */
    public abstract LormeTixAdSize getSize();

    /**
     * Returns the ad unit id of this ad.
     */
    public abstract String getAdUnitId();

    /**
     * Returns the creative id for this ad (if applicable).
     */
    public abstract String getCreativeId();

    /**
     * Reports a won auction. clearingPrice is required and the other arguments may be null.
     */
    public abstract void sendWinNotification(
            @NonNull final Double clearingPrice,
            @Nullable final Double secondPrice,
            @Nullable final String network,
            @Nullable final LormeTixPlacementType placementType,
            @Nullable final LormeTixPriceStrategyType priceStrategyType
    );

    /**
     * Reports a lost auction. biddedPrice is required and the other arguments may be null.
     */
    public abstract void sendLossNotification(
            @NonNull final Double biddedPrice,
            @Nullable final String network,
            @Nullable LormeTixLossReason lossReason,
            @Nullable final String lossDetail,
            @Nullable final LormeTixPlacementType placementType,
            @Nullable final LormeTixPriceStrategyType priceStrategyType
    );

    /**
     * Human-readable representation of this LormeTixAd object.
     */
    @Override
    @NonNull
    public String toString() {
        // Size is not part of this text. A subclass getter that throws makes toString throw too.
        return "LormeTixAd{" +
                "format=" + getFormat() +
                ", adUnitId='" + getAdUnitId() + '\'' +
                ", revenue=" + getRevenue() +
                ", creativeId='" + getCreativeId() + '\'' +
                '}';
    }

    /**
     * Empty ad.
     *
     * The creative id on this object will always be an empty String, revenue will always be 0, the
     * ad unit id will always be the same as what was passed in.
     */
    public static class NoAd extends LormeTixAd {

        public final String adUnitId;

        public final LormeTixAdFormat format;

        /**
         * Arguments are not checked: a null format or adUnitId is stored and returned as given.
         */
        public NoAd(final LormeTixAdFormat format, final String adUnitId) {
            this.adUnitId = adUnitId;
            this.format = format;
        }

        @Override
        public double getRevenue() {
            return 0;
        }

        @Override
        public LormeTixAdFormat getFormat() {
            return format;
        }

        @Override
        public LormeTixAdSize getSize() {
            // Always 0x0, the same as LormeTixAdFormat.getSize.
            return LormeTixAdSize.UNSPECIFIED;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public String getCreativeId() {
            return "";
        }

        /**
         * Win and loss reports are ignored, so callers can report without first checking for NoAd.
         */
        @Override
        public void sendWinNotification(@NonNull Double clearingPrice, @Nullable Double secondPrice,
                @Nullable String network, @Nullable LormeTixPlacementType placementType, @Nullable LormeTixPriceStrategyType priceStrategyType) {
            // Do nothing.
        }

        @Override
        public void sendLossNotification(@NonNull Double biddedPrice, @Nullable String network,
                @Nullable LormeTixLossReason lossReason, @Nullable String lossDetail, @Nullable LormeTixPlacementType placementType, @Nullable LormeTixPriceStrategyType priceStrategyType) {
            // Do nothing.
        }
    }
}
