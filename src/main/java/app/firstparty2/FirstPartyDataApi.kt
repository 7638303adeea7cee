package app.firstparty2

import ads.firstparty.Resettable

/**
 * First party data of an ad network.
 */
internal interface FirstPartyDataApi {
    /**
     * Is user data eligible.
     */
    var isEligible: Boolean

    /**
     * Is first party data enable/disabled.
     */
    var isEnabled: Boolean

    /**
     * Session data of the ad network.
     */
    val sessionData: Resettable
}
