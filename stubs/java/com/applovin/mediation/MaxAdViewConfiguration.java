// Stand-in for the AppLovin MAX SDK's banner view configuration (not served to this build).
package com.applovin.mediation;

public class MaxAdViewConfiguration {
    public enum AdaptiveType { NONE, ANCHORED, INLINE }

    private final AdaptiveType adaptiveType;

    MaxAdViewConfiguration(AdaptiveType adaptiveType) { this.adaptiveType = adaptiveType; }

    public AdaptiveType getAdaptiveType() { return adaptiveType; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private AdaptiveType adaptiveType = AdaptiveType.NONE;

        public Builder setAdaptiveType(AdaptiveType type) { adaptiveType = type; return this; }
        public MaxAdViewConfiguration build() { return new MaxAdViewConfiguration(adaptiveType); }
    }
}
