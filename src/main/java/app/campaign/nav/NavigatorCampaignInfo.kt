/*
 * Supplies the inherited navigation actions with the given consent navigator and adds nothing
 * else.
 */
package app.campaign.nav

import app.navigation.NavigationActionsImpl
import consent.navigation.ConsentNavigator

internal class NavigatorCampaignInfo(
    navigator: ConsentNavigator,
) : NavigationActionsImpl(
    navigator = navigator,
)
