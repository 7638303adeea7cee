// Stand-in for the ironSource Ad Quality SDK's custom mediation revenue (not served to this build): what a paid event
// reports, built with its Builder.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityCustomMediationRevenue {
    private final ISAdQualityMediationNetwork mediationNetwork;
    private final ISAdQualityAdType adType;
    private final double revenue;

    private ISAdQualityCustomMediationRevenue(Builder builder) {
        mediationNetwork = builder.mediationNetwork;
        adType = builder.adType;
        revenue = builder.revenue;
    }


    public static class Builder {
        private ISAdQualityMediationNetwork mediationNetwork = ISAdQualityMediationNetwork.UNKNOWN;
        private ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;
        private double revenue;

        public Builder setMediationNetwork(ISAdQualityMediationNetwork network) { mediationNetwork = network; return this; }
        public Builder setAdType(ISAdQualityAdType type) { adType = type; return this; }
        public Builder setRevenue(double value) { revenue = value; return this; }
        public ISAdQualityCustomMediationRevenue build() { return new ISAdQualityCustomMediationRevenue(this); }
    }
}
