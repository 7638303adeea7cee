package app.consent2

import consent.applies.ConsentRegion

/**
 * The consent state that the ad networks are initialized under and given: the region, whether the
 * user must opt in and whether they have, the IAB strings, and which networks may personalize ads.
 */
interface ConsentInfo {

    val region: ConsentRegion

    fun isOptInRequired(): Boolean

    fun isOptInAccepted(): Boolean

    /** The GDPR applies to the user. */
    fun isGdprApplicable(): Boolean

    /** The do-not-sell (CCPA) rules apply to the user. */
    fun isCcpaApplicable(): Boolean

    /** The IAB TCF consent string; null when none is stored. */
    val tcfString: String?

    /** The IAB US privacy string; null when none is stored. */
    val ccpaString: String?

    /** Whether [network] may show the user personalized ads. */
    fun isNetworkAllowed(network: String): Boolean
}
