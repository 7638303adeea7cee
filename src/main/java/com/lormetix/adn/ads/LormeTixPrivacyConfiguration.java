package com.lormetix.adn.ads;

/**
 * Provides privacy settings for LormeTix.
 */
public final class LormeTixPrivacyConfiguration {

    /**
     * User consent data value.
     */
    public static boolean userConsent = false;

    /**
     * Age restricted user value.
     */
    public static boolean ageRestrictedUser = false;

    /**
     * Do Not Sell flag.
     */
    public static boolean doNotSell = false;

    /**
     * Non-personalized ads setting.
     */
    public static boolean nonPersonalizedAds = false;

    /**
     * Gets user consent data value.
     * @return user consent data value.
     */
    public static boolean hasUserConsent() { return userConsent; }

    /**
     * Gets age restricted user value.
     * @return age restricted user value.
     */
    public static boolean isAgeRestrictedUser() {
        // All four flags are process-wide statics that start as false until a setter runs.
        return ageRestrictedUser;
    }

    /**
     * Gets Do Not Sell flag.
     * @return Do Not Sell flag.
     */
    public static boolean isDoNotSell() {
        return doNotSell;
    }

    /**
     * Gets non-personalized ads setting.
     * @return true if non-personalized ads are requested, false otherwise.
     */
    public static boolean isNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    /**
     * Sets user consent data value.
     * @param userConsent user consent data value.
     */
    public static void setUserConsent(boolean userConsent) { LormeTixPrivacyConfiguration.userConsent = userConsent; }

    /**
     * Sets age restricted user value.
     * @param ageRestrictedUser age restricted user value.
     */
    public static void setAgeRestrictedUser(boolean ageRestrictedUser) {
        // These are plain static fields. A value set on one thread is not guaranteed visible on
        // another without outside synchronization.
        LormeTixPrivacyConfiguration.ageRestrictedUser = ageRestrictedUser;
    }

    /**
     * Sets Do Not Sell flag.
     * @param doNotSell Do Not Sell flag.
     */
    public static void setDoNotSell(boolean doNotSell) {
        // Only reads made after this call see the new value. Nothing here notifies code that read
        // the old one.
        LormeTixPrivacyConfiguration.doNotSell = doNotSell;
    }

    /**
     * Sets non-personalized ads setting.
     * @param nonPersonalizedAds non-personalized ads setting.
     */
    public static void setNonPersonalizedAds(boolean nonPersonalizedAds) {
        // Setting false again restores the default; there is no separate reset.
        LormeTixPrivacyConfiguration.nonPersonalizedAds = nonPersonalizedAds;
    }

}
