package app.lanvitec.adapter

import app.navigation.NavigationActions
import app.navigation.NavigationActionsImpl
import consent.navigation.ConsentNavigation

/**
 * [NavigationActions] backed by a [ConsentNavigation].
 */
class LanviTecAdapter(consentNavigationImpl: ConsentNavigation) :
    NavigationActionsImpl(consentNavigationImpl),
    NavigationActions
