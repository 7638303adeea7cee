/*
 * Kind 0 casts target to PartnersViewModel and hands the String value to onLinkAction; every other
 * kind casts target to ConsentController, saves the region preference, then calls onRegionChanged.
 * Both branches return Unit.
 */
package melrano.partners

import app.consent.gdpr.ConsentController
import consent.applies.ConsentRegion

/** Shared body of two single-argument callbacks; [kind] selects which one runs. */
class PartnersCallback(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as PartnersViewModel
                val link = value as String
                viewModel.onLinkAction(link)
                return Unit
            }
            else -> {
                val consentController = target as ConsentController
                // EU stores 1; null or any other region stores 0.
                val regionValue = if ((value as ConsentRegion?) == ConsentRegion.EU) 1 else 0
                consentController.settings.regionPreference().set(regionValue)
                consentController.onRegionChanged()
                return Unit
            }
        }
    }
}
