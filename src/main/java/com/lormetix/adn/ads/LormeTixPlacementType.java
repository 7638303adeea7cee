package com.lormetix.adn.ads;

/**
 * Each value equals its ordinal here. REWARDED_VIDEO uses the same number as
 * LormeTixAdFormat.REWARDED.
 */
public enum LormeTixPlacementType {
    UNKNOWN(0),
    REWARDED_VIDEO(1),
    INTERSTITIAL(2),
    BANNER(3),
    NATIVE(4),
    APP_OPEN(5);

    public final int value;

    /**
     * Returns placement's numeric value.
     *
     * @return placement's numeric value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets placements values as an array.
     *
     * @return An array of all placements values.
     */
    public static LormeTixPlacementType[] allValues() {
        // Returns a new array on each call, in declaration order.
        return new LormeTixPlacementType[] {
                UNKNOWN, REWARDED_VIDEO, INTERSTITIAL, BANNER, NATIVE, APP_OPEN
        };
    }

    LormeTixPlacementType(int value) {
        this.value = value;
    }
}
