package melrano.navigation

import app.navigation.NavigationActionsImpl
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.navigation.ConsentNavigation

/** Where the ad-preferences and partners pages lead: the consent flow's navigation. */
class MelraNoRouter(navigator: ConsentNavigation) : NavigationActionsImpl(navigator) {

    /** The learn-more page of a purpose. */
    fun navigatePurposeDetails(purposeData: PurposeData) = navigator.openPurposeDetails(purposeData)

    /** Back to the consent page the preferences were opened from (or the end of the flow). */
    fun navigateToConsent() = navigator.navigateToConsent()

    /** The partners list. */
    fun openPartners() = navigator.openPartners()

    /** The partners' links. */
    val navigationActions: MelraNoRouter get() = this

    fun openUrl(title: String, url: String) = navigator.openBrowser(title, url)
}
