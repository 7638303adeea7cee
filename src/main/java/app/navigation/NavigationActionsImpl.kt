/*
 * Implements close2 by calling goBack on the given navigator; subclasses cannot override it.
 */
package app.navigation

import consent.navigation.ConsentNavigation

open class NavigationActionsImpl(
    val navigator: ConsentNavigation
) : NavigationActions {
    final override fun close2() {
        navigator.goBack()
    }
}
