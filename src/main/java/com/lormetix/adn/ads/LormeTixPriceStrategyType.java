package com.lormetix.adn.ads;

/**
 * Each value equals its ordinal here; UNKNOWN is 0.
 */
public enum LormeTixPriceStrategyType {
    UNKNOWN(0),
    NO_BID_FLOOR(1),
    BID_FLOOR(2),
    BIDDING(3);

    public final int value;

    /**
     * Returns price strategy's numeric value.
     *
     * @return price strategy's numeric value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets price strategies values as an array.
     *
     * @return An array of all price strategies values.
     */
    public static LormeTixPriceStrategyType[] allValues() {
        // Returns a new array on each call, in declaration order.
        return new LormeTixPriceStrategyType[] {
                UNKNOWN, NO_BID_FLOOR, BID_FLOOR, BIDDING
        };
    }

    LormeTixPriceStrategyType(int value) {
        this.value = value;
    }
}
