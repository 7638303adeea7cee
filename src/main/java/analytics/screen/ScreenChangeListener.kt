/*
 * Receives screen changes, where null means there is no current screen name.
 */
package analytics.screen

interface ScreenChangeListener {
    fun handleNewScreen(screen: String?)
}
