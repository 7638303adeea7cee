/*
 * Maps each ad format to an int type and a string label, and converts back from either one.
 * fromInt matches on type and formatFromString matches on label, and both fall back to UNKNOWN
 * when nothing matches. getSize returns the 0x0 UNSPECIFIED size for every format.
 */
package com.lormetix.adn.ads;

import android.text.TextUtils;

/**
 * The LormeTixAdFormat represents the format in which an ad is displayed (ex: rewarded, interstitial, banner, etc).
 */
public enum LormeTixAdFormat {
    /**
     * Type numbers 0 to 5 match the values of LormeTixPlacementType in the same order.
     */
    UNKNOWN (0, Constants.UNKNOWN),
    REWARDED (1, Constants.REWARDED_LABEL),
    INTERSTITIAL (2, Constants.INTERSTITIAL_LABEL),
    BANNER (3, Constants.BANNER_LABEL),
    NATIVE(4, Constants.NATIVE_LABEL),
    APP_OPEN(5, Constants.APP_OPEN_LABEL);

    public static class Constants {

        public static final String UNKNOWN = "unknown";
        public static final String REWARDED_LABEL = "REWARDED";
        public static final String INTERSTITIAL_LABEL = "INTERSTITIAL";
        public static final String BANNER_LABEL = "BANNER";
        /**
         * NATIVE's label is "NATIVE_LABEL", not "NATIVE". So formatFromString("NATIVE") yields
         * UNKNOWN, and only "NATIVE_LABEL" maps to NATIVE.
         */
        public static final String NATIVE_LABEL = "NATIVE_LABEL";
        public static final String APP_OPEN_LABEL = "APP_OPEN";

    }

    public final String label;
    public final int type;

    LormeTixAdFormat(final int type, final String label) {
        this.type = type;
        this.label = label;
    }

    public LormeTixAdSize getSize() {
        return LormeTixAdSize.UNSPECIFIED;
    }

    /**
     * Linear scan over values(). An unmatched type such as 9 returns UNKNOWN rather than null or
     * an exception.
     */
    public static LormeTixAdFormat fromInt(int type) {
        for (LormeTixAdFormat lormeTixAdFormat: LormeTixAdFormat.values()) {
            if (lormeTixAdFormat.type == type) {
                return lormeTixAdFormat;
            }
        }
        return UNKNOWN;
    }

    /**
     * Each call builds a new array in declaration order, so a caller may modify it without
     * affecting others.
     */
    public static LormeTixAdFormat[] allValues() {
        return new LormeTixAdFormat[] {
                UNKNOWN, REWARDED, INTERSTITIAL, BANNER, NATIVE, APP_OPEN
        };
    }

    /**
     * A null or empty string is caught first, because switching on a null String throws
     * NullPointerException. Matching is exact and case-sensitive: "banner" gives UNKNOWN.
     */
    public static LormeTixAdFormat formatFromString(final String formatType) {
        if (TextUtils.isEmpty(formatType)) {
            return UNKNOWN;
        }

        switch (formatType) {
            case Constants.REWARDED_LABEL:
                return REWARDED;
            case Constants.INTERSTITIAL_LABEL:
                return INTERSTITIAL;
            case Constants.BANNER_LABEL:
                return BANNER;
            case Constants.APP_OPEN_LABEL:
                return APP_OPEN;
            case Constants.NATIVE_LABEL:
                return NATIVE;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Human-readable version of the object.
     */
    @Override
    public String toString() {
        return "LormeTixAdFormat{" +
                "label='" + label + '\'' +
                '}';
    }

}
