/*
 * Contract with one operation, close2, for closing the current screen.
 */
package app.navigation

interface NavigationActions {
    fun close2()
}
