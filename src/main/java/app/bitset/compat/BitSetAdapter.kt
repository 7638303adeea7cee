/*
 * Passes a ConsentNavigation to NavigationActionsImpl and adds no members of its own.
 */
package app.bitset.compat

import app.navigation.NavigationActionsImpl
import consent.navigation.ConsentNavigation

class BitSetAdapter(
    consentNavigation: ConsentNavigation
) : NavigationActionsImpl(consentNavigation)
