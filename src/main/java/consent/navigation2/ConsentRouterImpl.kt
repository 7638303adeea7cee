/*
 * Implements ConsentRouter by forwarding each call to one method of the ConsentNavigation
 * navigator, while the rest of NavigationActions comes from NavigationActionsImpl.
 */
package consent.navigation2

import app.consent.ui.ConsentPage
import app.navigation.MelraNoOpenMode
import app.navigation.NavigationActionsImpl
import consent.navigation.ConsentNavigation

/**
 * navigator is a plain constructor parameter passed to the superclass, so the navigator used in
 * the methods below is the inherited member.
 */
internal class ConsentRouterImpl(
    navigator: ConsentNavigation
) : NavigationActionsImpl(navigator), ConsentRouter {

    override fun showPage(page: ConsentPage) {
        navigator.openPage(page)
    }

    override fun openWebPage(title: String, url: String) {
        navigator.openBrowser(title, url)
    }

    override fun setMode(mode: MelraNoOpenMode) {
        navigator.openConsent(mode)
    }

    override fun close() {
        navigator.navigateToConsent()
    }
}
