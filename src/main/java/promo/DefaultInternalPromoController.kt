package promo

import configs.AppConfigs
import prefs.Preferences

/** The internal promo runs unless the game's config switches it off. */
class DefaultInternalPromoController(
    private val appConfigs: AppConfigs,
    private val preferences: Preferences,
) : InternalPromoController {

    override fun isEnabled(): Boolean = appConfigs.isInternalPromoEnabled()
}
