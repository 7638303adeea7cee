package app.consent5

import consent.link.GdprLinkTracker

/**
 * Tracking contract for the ad consent screens; every state argument is the overall consent state,
 * with null meaning a partial choice.
 */
interface ConsentEvents : GdprLinkTracker {

    /**
     * Sends a gdpr_ads_preferences_action event with the accept_all action.
     */
    fun acceptAll(state: Boolean?)

    /**
     * Sends a gdpr_ads_preferences_action event with an accept or reject action.
     */
    fun setConsentChoice(state: Boolean?, accept: Boolean)

    /**
     * Sends a gdpr_ads_partners_action event with an accept or reject action.
     */
    fun acceptPartners(state: Boolean?, accept: Boolean)

    /**
     * Sends a gdpr_ads_preferences_action event with the learn_more action.
     */
    fun learnMore()

    /**
     * Sends a gdpr_ads_preferences_action event with the save_and_exit action.
     */
    fun saveAndExit(state: Boolean?)
}
