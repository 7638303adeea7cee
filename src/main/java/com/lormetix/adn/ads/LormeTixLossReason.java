package com.lormetix.adn.ads;

/**
 * Values are not contiguous: 1 is unused and LOSS_TO_OTHER_BIDDER is 102. Use getValue, not
 * ordinal(), for the numeric code.
 */
public enum LormeTixLossReason {
    UNKNOWN(0),

    OVER_TIME(2),

    INVALID_BIDDING(3),

    NO_PRICE(4),

    /**
     * This ad lost an auction against another bidder.
     */
    LOSS_TO_OTHER_BIDDER(102);

    LormeTixLossReason(int which) {
        value = which;
    }

    /**
     * Retrieve the numeric value for a given {@link LormeTixLossReason}.
     *
     * @return the numeric value.
     */
    public int getValue() {
        return value;
    }

    /**
     * Gets the values as an array.
     *
     * @return an array of all {@link LormeTixLossReason} values.
     */
    public static LormeTixLossReason[] allValues() {
        // Returns a new array on each call, in declaration order.
        return new LormeTixLossReason[] {
                UNKNOWN, OVER_TIME, INVALID_BIDDING, NO_PRICE, LOSS_TO_OTHER_BIDDER
        };
    }

    public final int value;
}
