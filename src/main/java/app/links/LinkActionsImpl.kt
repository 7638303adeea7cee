/*
 * Routes link actions to the consent navigator: in-app pages open in its browser, the main and
 * settings screens map to the consent and consent-details screens, and external links become view
 * intents.
 */
package app.links

import android.content.Intent
import android.net.Uri
import app.navigation.MelraNoOpenMode
import app.navigation.NavigationActionsImpl
import consent.navigation.ConsentNavigation

class LinkActionsImpl(
    navigator: ConsentNavigation
) : NavigationActionsImpl(navigator), LinkActions {

    override fun openInAppPage(title: String, url: String) {
        navigator.openBrowser(title, url)
    }

    override fun showMainScreen() {
        navigator.openConsent(MelraNoOpenMode.DEFAULT)
    }

    override fun showSettings() {
        navigator.openConsentDetails()
    }

    override fun openExternalUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // NEW_TASK allows the view activity to start even from a non-activity context.
            this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        navigator.handleIntent(intent)
    }

}
