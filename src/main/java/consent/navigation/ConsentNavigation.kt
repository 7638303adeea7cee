/*
 * Declares the navigation operations of the consent flow: opening its screens, an in-app browser
 * and privacy settings, launching intents, moving back or home, clearing history and exposing a
 * stream of Unit events.
 */
package consent.navigation

import android.content.Intent
import app.consent.ui.ConsentPage
import app.navigation.MelraNoOpenMode
import modes.PrivacySettingsMode
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData

interface ConsentNavigation {

    fun openBrowser(title: String, url: String)

    fun openConsent(mode: MelraNoOpenMode)

    fun goBack(): Boolean

    fun clear()

    fun openPage(page: ConsentPage)

    fun handleIntent(intent: Intent)

    fun openPrivacySettings(mode: PrivacySettingsMode)

    fun getEvents(): io.reactivex.subjects.PublishSubject<Unit>

    fun showHome()

    fun openAgateBlock()

    fun openConsentDetails()

    fun openPurposeDetails(purposeData: PurposeData)

    fun navigateToConsent()

    fun openPartners()

}
