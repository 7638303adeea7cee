package app.links

import app.navigation.NavigationActions

/**
 * Navigation targets reachable from links on the consent screens.
 */
interface LinkActions : NavigationActions {

    /**
     * Opens the link with the given title inside the app.
     */
    fun openInAppPage(title: String, url: String)

    /**
     * Opens the main screen in the default mode.
     */
    fun showMainScreen()

    /**
     * Opens the settings screen.
     */
    fun showSettings()

    /**
     * Opens the link in an external app.
     */
    fun openExternalUrl(url: String)

}
