package consent.navigation2

import app.consent.ui.ConsentPage
import app.navigation.MelraNoOpenMode
import app.navigation.NavigationActions

/**
 * Consent navigation on top of NavigationActions, which it extends.
 */
interface ConsentRouter : NavigationActions {

    /**
     * Show given consent page.
     */
    fun showPage(page: ConsentPage)

    /**
     * Show web page.
     */
    fun openWebPage(title: String, url: String)

    /**
     * Change consent prefs mode.
     */
    fun setMode(mode: MelraNoOpenMode)

    /**
     * Close consent screen.
     */
    fun close()
}
