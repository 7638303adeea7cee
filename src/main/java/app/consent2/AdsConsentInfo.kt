package app.consent2

import app.consent.gdpr.AdsConsentState
import app.viewbinding.defaultPrefs
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState

/**
 * The consent of [manager]'s stores as it stands when this is made: ads may be personalized in the
 * EU once the GDPR ads consent is accepted, in the CCPA region unless the user opted out of the
 * sale, in the opt-in region once the user opted in, elsewhere always; never while Agate asks for
 * non-personalized ads or before the region is known. The IAB strings are those the consent
 * platform keeps in the default preferences.
 */
internal class AdsConsentInfo(manager: ConsentManager2) : ConsentInfo {

    override val region: ConsentRegion = manager.consentRegionDetector.getRegion()

    private val optInAccepted = manager.optInController.getState() == ConsentStatus.ACCEPTED

    private val personalized = !manager.isNpaByAgate() && when (region) {
        ConsentRegion.EU -> manager.gdprConsent.getState() == AdsConsentState.ACCEPTED
        ConsentRegion.US_CA -> manager.doNotSellStore.getState() != DoNotSellState.REJECTED
        ConsentRegion.OPT_IN -> optInAccepted
        ConsentRegion.OTHER -> true
        ConsentRegion.UNKNOWN -> false
    }

    private val prefs = manager.identification.application.defaultPrefs()

    override val tcfString: String? = prefs.getString("IABTCF_TCString", null)

    override val ccpaString: String? = prefs.getString("IABUSPrivacy_String", null)

    override fun isOptInRequired(): Boolean = region == ConsentRegion.OPT_IN

    override fun isOptInAccepted(): Boolean = optInAccepted

    override fun isGdprApplicable(): Boolean = region == ConsentRegion.EU

    override fun isCcpaApplicable(): Boolean = region == ConsentRegion.US_CA

    override fun isNetworkAllowed(network: String): Boolean = personalized

    override fun toString(): String = "ConsentInfo(region=$region, personalized=$personalized)"
}
